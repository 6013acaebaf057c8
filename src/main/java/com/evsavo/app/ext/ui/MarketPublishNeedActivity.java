/*
 * Form for publishing a need. publish() checks the fields in a fixed order and stops at the first
 * empty or invalid one with a toast; otherwise it posts a PublishNeedModel and closes on success.
 * Pictures live in mImageModels, which the grid adapter shares and reports on through mHandler,
 * and a trailing add item stays there while mCanSelectCnt is above zero. Each picked picture
 * starts uploading at once, and publish refuses while any picture is not at upload status 1. City
 * and category come back through onActivityResult or a dialog callback, and the deadline comes
 * from a date dialog's handler.
 */
package com.evsavo.app.ext.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evsavo.app.adapter.SelectImagesAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.MarketApi;
import com.evsavo.app.bean.PublishNeedModel;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.SelectImageModel;
import com.evsavo.app.ext.core.base.BaseExtActivity;
import com.evsavo.app.party3.UI.view.BelongCategoryView;
import com.evsavo.app.party3.view.NoScrollGridView;
import com.evsavo.app.util.DateUtils;
import com.evsavo.app.util.DialogHelp;
import com.evsavo.app.util.QiniuHandler;
import com.evsavo.app.util.QiniuUtil;
import com.evsavo.app.util.StringUtils;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 我要（发布需求）：标题、详情、预算单价和单位、类别、城市、截止日期和图片，发布后关闭。
 */
@Deprecated
public class MarketPublishNeedActivity extends BaseExtActivity implements View.OnClickListener {

    private static final int REQUEST_IMAGE = 0x64;
    private static final int REQUEST_CITY = 256;
    private static final int RESULT_CITY = 1048832;
    private static final int REQUEST_TYPE_NAME = 2;
    /**
     * Nine pictures at most; this is the starting value of mCanSelectCnt.
     */
    private static final int MAX_IMAGE_CNT = 9;

    private EditText edtTitle;
    private EditText edtContent;
    private EditText edtPrice;
    private EditText edtUnit;
    private TextView selectCategloryButton;
    private TextView txtCity;
    private TextView txtLastTime;

    /** 截止日期（当天零点的毫秒数），未选时为 null */
    private Long mLastTime;
    /**
     * Slots left for pictures: it goes down by one per picked picture and up by one per deleted
     * one, and the picker gets it as its selection limit.
     */
    private int mCanSelectCnt = MAX_IMAGE_CNT;
    /**
     * Shared with mImageAdapter, so each change to this list is followed by notifyDataSetChanged.
     */
    private List<SelectImageModel> mImageModels = new ArrayList<SelectImageModel>();
    private SelectImagesAdapter mImageAdapter;

    // what 0 打开图片选择，1 删除一张，2 重新上传一张（obj 为该图片）
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // The picker opens with the camera option and a limit of the remaining slots; its
                // result comes back in onActivityResult under REQUEST_IMAGE.
                case SelectImagesAdapter.MESSAGE_ADD:
                    Intent intent = new Intent(MarketPublishNeedActivity.this, MultiImageSelectorActivity.class);
                    intent.putExtra("show_camera", true);
                    intent.putExtra("max_select_count", mCanSelectCnt);
                    intent.putExtra("select_count_mode", 1);
                    startActivityForResult(intent, REQUEST_IMAGE);
                    break;
                // remove(Object) drops the tapped model. Freeing a slot lets setAddItem append the
                // add item again if it was removed when the limit was reached.
                case SelectImagesAdapter.MESSAGE_DELETE:
                    mImageModels.remove(msg.obj);
                    mCanSelectCnt++;
                    setAddItem();
                    mImageAdapter.notifyDataSetChanged();
                    break;
                // A failed picture is set back to uploading before the retry, so the grid stops
                // showing the error while the new upload runs.
                case SelectImagesAdapter.MESSAGE_UPDATE:
                    SelectImageModel model = (SelectImageModel) msg.obj;
                    model.setUploadStatus(0);
                    mImageAdapter.notifyDataSetChanged();
                    upload(model);
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_activity_market_publish_need);

        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.screens_publish_need_title);
        edtTitle = (EditText) findViewById(R.id.edt_title);
        edtContent = (EditText) findViewById(R.id.edt_content);
        edtPrice = (EditText) findViewById(R.id.edt_price);
        edtUnit = (EditText) findViewById(R.id.edt_unit);
        selectCategloryButton = (TextView) findViewById(R.id.select_categlory_button);
        txtCity = (TextView) findViewById(R.id.txt_city);
        txtLastTime = (TextView) findViewById(R.id.txt_last_time);

        findViewById(R.id.tvLeft).setOnClickListener(this);
        findViewById(R.id.btn_publish).setOnClickListener(this);
        selectCategloryButton.setOnClickListener(this);
        findViewById(R.id.select_city_view).setOnClickListener(this);
        findViewById(R.id.select_last_time_view).setOnClickListener(this);

        // The add item goes in before the adapter is built, so the first grid shows only the add
        // cell.
        setAddItem();
        mImageAdapter = new SelectImagesAdapter(this, mImageModels, mHandler);
        ((NoScrollGridView) findViewById(R.id.select_photos)).setAdapter(mImageAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                cancel();
                break;
            case R.id.select_categlory_button:
                BelongCategoryView dialog = new BelongCategoryView(this, BelongCategoryView.MARKET);
                dialog.showDiaolge();
                dialog.setTypeOnClickListener(new BelongCategoryView.TypeOnClickListener() {
                    @Override
                    public void getType(String type) {
                        selectCategloryButton.setText(type);
                    }
                });
                break;
            case R.id.select_city_view:
                gotoActivityForResult(CityListActivity.class, REQUEST_CITY);
                break;
            case R.id.select_last_time_view:
                // The dialog opens on the day already chosen, or with no preset day when none has
                // been picked.
                DialogHelp.dateDialog(mLastTime == null ? null : DateUtils.dayOfYMD(mLastTime), false,
                        new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                // The chosen day arrives as a Long in the message's obj; publish
                                // requires this value to be set.
                                mLastTime = (Long) msg.obj;
                                txtLastTime.setText(DateUtils.getStringDate(mLastTime));
                                return false;
                            }
                        }));
                break;
            case R.id.btn_publish:
                publish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    private void cancel() {
        // If title and content are both empty, the screen closes without asking, even when other
        // fields are filled.
        if (StringUtils.isEmpty(edtTitle.getText().toString()) && StringUtils.isEmpty(edtContent.getText().toString())) {
            finish();
            return;
        }
        // Only the negative button discards the input and finishes; the positive button just
        // dismisses the dialog.
        new AlertDialog.Builder(this).setTitle("警告：").setMessage("是否放弃本次编辑内容？")
                .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).setPositiveButton("点错了", null).show();
    }

    private void publish() {
        String title = edtTitle.getText().toString();
        if (StringUtils.isEmpty(title)) {
            toast("请填写标题");
            return;
        }
        String content = edtContent.getText().toString();
        if (StringUtils.isEmpty(content)) {
            toast("请填写需求内容");
            return;
        }
        String price = edtPrice.getText().toString();
        long unitPrice;
        // Double.valueOf throws on empty or non-numeric text, which is caught to show the price
        // prompt. Rounding instead of truncating keeps a product that falls just below 1999 at
        // 1999 for an input of 19.99.
        try {
            // 价格以分为单位发送，例如 12.5 发送 1250
            unitPrice = Math.round(100 * Double.valueOf(price));
        } catch (Exception e) {
            toast("请填写价格");
            return;
        }
        String unit = edtUnit.getText().toString();
        if (StringUtils.isEmpty(unit)) {
            toast("请填写单位");
            return;
        }
        // The category is whatever text the dialog or onActivityResult last put on the button; an
        // empty button means none was chosen.
        String categlory = selectCategloryButton.getText().toString();
        if (StringUtils.isEmpty(categlory)) {
            toast("请选取类别");
            return;
        }
        String city = txtCity.getText().toString();
        if (StringUtils.isEmpty(city)) {
            toast("请选择城市");
            return;
        }
        if (mLastTime == null) {
            toast("请选择截止日期");
            return;
        }

        // Uploaded URLs are joined with "|", so two pictures give "u1|u2". The add item is
        // skipped, and any picture still uploading or failed blocks publishing.
        StringBuilder photos = new StringBuilder();
        for (SelectImageModel model : mImageModels) {
            if (model.isAddItem()) {
                continue;
            }
            if (model.getUploadStatus() != 1) {
                toast("请检查选取的照片是否存在错误");
                return;
            }
            if (photos.length() > 0) {
                photos.append("|");
            }
            photos.append(model.getImgUrl());
        }

        PublishNeedModel model = new PublishNeedModel();
        model.setIget_title(title);
        model.setIget_content(content);
        model.setIget_unit_price(unitPrice);
        model.setIget_unit(unit);
        model.setIget_categlory(categlory);
        model.setIget_city(city);
        model.setIget_last_time(mLastTime);
        // With no pictures, the photos field is left unset instead of being sent as an empty
        // string.
        if (photos.length() > 0) {
            model.setIget_photos(photos.toString());
        }

        // Only onSuccess is overridden here, and it closes the screen.
        MarketApi.publishNeed(model, new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
            @Override
            public void onSuccess(Result data) {
                MarketPublishNeedActivity.this.finish();
            }
        });
    }

    /**
     * 不足九张时在末尾保留一个“+”。
     */
    private void setAddItem() {
        // Returns early if an add item is already present, so repeated calls never add a second
        // one.
        for (SelectImageModel model : mImageModels) {
            if (model.isAddItem()) {
                return;
            }
        }
        // At zero slots no add item is added, which keeps the grid at nine pictures.
        if (mCanSelectCnt > 0) {
            SelectImageModel addModel = new SelectImageModel();
            addModel.setAddItem(true);
            mImageModels.add(addModel);
        }
    }

    // 上传图片到七牛：0 上传中，1 成功，-1 失败
    private void upload(final SelectImageModel model) {
        // Each upload gets a fresh UUID as its key. The callbacks update the same model object
        // that sits in mImageModels, so the grid shows the new status after the notify.
        QiniuUtil.upLoadCompress(model.getImgPath(), StringUtils.getUUID(), new QiniuHandler() {
            @Override
            public void onSuccess(String imgUrl) {
                super.onSuccess(imgUrl);
                model.setImgUrl(imgUrl);
                model.setUploadStatus(1);
                mImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int statusCode) {
                super.onFail(statusCode);
                model.setUploadStatus(-1);
                mImageAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city is taken only with RESULT_CITY; any other result code leaves the current city
        // unchanged.
        if (requestCode == REQUEST_CITY && resultCode == RESULT_CITY) {
            txtCity.setText(data.getStringExtra("RESULT_CITY"));
        } else if (requestCode == REQUEST_TYPE_NAME && data != null) {
            // 类别选“其他”时由 EditTypeActivity 填写
            selectCategloryButton.setText(data.getStringExtra("typeName"));
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The picked paths come in the "select_result" list; a null list means there is
            // nothing to add.
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            if (paths == null) {
                return;
            }
            for (String path : paths) {
                SelectImageModel model = new SelectImageModel();
                model.setAddItem(false);
                model.setImgPath(path);
                model.setUploadStatus(0);
                // 新图片放在“+”之前
                mImageModels.add(mImageModels.size() - 1, model);
                // Each new picture uses up one slot and starts uploading at once.
                mCanSelectCnt--;
                upload(model);
            }
            // When the last slot is used, the add item, still last in the list, is removed.
            if (mCanSelectCnt <= 0) {
                mImageModels.remove(mImageModels.size() - 1);
            }
            mImageAdapter.notifyDataSetChanged();
        }
    }
}
