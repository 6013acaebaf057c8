/*
 * Form screen for posting an offer: title, content, price, unit, category, a service city or
 * nationwide coverage, and up to nine photos. Photos are picked with MultiImageSelectorActivity
 * and uploaded one by one through QiniuUtil as soon as they arrive. They are kept in mImageModels
 * with an upload status and shown by SelectImagesAdapter, which sends add, delete and retry
 * requests back through mHandler. mCanSelectCnt and the trailing add tile in mImageModels must
 * stay in step. Publishing validates every field, requires every picked photo to be uploaded,
 * builds a PublishCanModel and sends it with MarketApi, closing the screen on success.
 */
package com.evsavo.app.ext.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evsavo.app.adapter.SelectImagesAdapter;
import com.evsavo.app.api.ApiHttpsClient;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.MarketApi;
import com.evsavo.app.bean.PublishCanModel;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.SelectImageModel;
import com.evsavo.app.ext.core.base.BaseExtActivity;
import com.evsavo.app.party3.UI.view.BelongCategoryView;
import com.evsavo.app.party3.view.NoScrollGridView;
import com.evsavo.app.util.QiniuHandler;
import com.evsavo.app.util.QiniuUtil;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 我能</br>
 */
@Deprecated
public class MarketPublishCanActivity extends BaseExtActivity {

    /**
     * These view fields are filled by ButterKnife.inject in onCreate and are null before that
     * call.
     */
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.tvLeft)
    TextView tvLeft;
    @InjectView(R.id.edt_title)
    EditText edtTitle;
    @InjectView(R.id.edt_content)
    EditText edtContent;
    @InjectView(R.id.edt_price)
    EditText edtPrice;
    @InjectView(R.id.edt_unit)
    EditText edtUnit;
    @InjectView(R.id.select_categlory_button)
    TextView selectCategloryButton;
    @InjectView(R.id.select_service_zone)
    ImageView selectServiceZone;
    @InjectView(R.id.select_city_view)
    View selectCityView;
    @InjectView(R.id.txt_city)
    TextView txtCity;
    @InjectView(R.id.select_photos)
    NoScrollGridView mGridView;

    /**
     * 0x64 is 100; onActivityResult matches this request with the literal 0x64.
     */
    private final int REQUEST_IMAGE = 0x64;// 选择照片
    /**
     * Free photo slots: starts at 9, drops by the number picked and rises by one per delete. A
     * value of 9 means no photo is chosen, and 0 means the grid is full and the add tile has been
     * removed.
     */
    private int mCanSelectCnt = 9;// 可以选择的图片数量
    private final int MAX_IMAGE_CNT = 9;// 最多可以传的图片数量
    /**
     * Picked photos in order, followed by one add tile while free slots remain.
     */
    private List<SelectImageModel> mImageModels;
    private SelectImagesAdapter mImageAdapter;

    // 处理图片的添加、删除和重新上传
    final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Hides the keyboard, then opens the picker with camera enabled and a limit of
                // mCanSelectCnt images; the result returns with REQUEST_IMAGE.
                case SelectImagesAdapter.MESSAGE_ADD:
                    hideKeyboard();
                    Intent intent = new Intent(MarketPublishCanActivity.this, MultiImageSelectorActivity.class);
                    // 是否显示调用相机拍照
                    intent.putExtra("show_camera", true);
                    // 允许选择的最大数量
                    intent.putExtra("max_select_count", mCanSelectCnt);
                    // 选择模式（多选）
                    intent.putExtra("select_count_mode", 1);
                    startActivityForResult(intent, REQUEST_IMAGE);
                    break;
                // After removing the photo a slot is freed, and setAddItem puts the add tile back
                // if it had been dropped. For example, with 9 photos and 0 slots, a delete leaves
                // 8 photos, 1 slot and the tile appended again.
                case SelectImagesAdapter.MESSAGE_DELETE:
                    SelectImageModel deleteModel = (SelectImageModel) msg.obj;
                    mImageModels.remove(deleteModel);
                    mImageAdapter.notifyDataSetChanged();
                    mCanSelectCnt++;
                    setAddItem();
                    break;
                // Status 0 makes the adapter show the photo as pending again before the same local
                // path is re-uploaded.
                case SelectImagesAdapter.MESSAGE_UPDATE:
                    SelectImageModel updateModel = (SelectImageModel) msg.obj;
                    updateModel.setUploadStatus(0); // 重新开始上传
                    mImageAdapter.notifyDataSetChanged();
                    updateImageToService(updateModel);
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_publish_can);
        // inject needs the views from setContentView, so it must come after that call.
        ButterKnife.inject(this);

        tvTitle.setText("发布.我能");
        tvLeft.setText("取消");
        tvLeft.setVisibility(View.VISIBLE);
        // The tag records the service range: "0" means a specific city, and "1" means nationwide.
        // doPublishClick reads it both for validation and as the value it sends.
        selectServiceZone.setTag("0");

        edtPrice.setFilters(new InputFilter[]{lengthfilter});

        initSelectImages();
    }

    /**
     * Closes at once only when title and content are both empty; the other fields are not
     * considered. Otherwise a dialog lets the user discard the edits or stay.
     */
    @OnClick(R.id.tvLeft) public void doReturnClick(View v) {
        if (StringUtils.isEmpty(edtTitle.getText().toString()) && StringUtils.isEmpty(edtContent.getText().toString())) {
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("警告：").setMessage("是否放弃本次编辑内容？").setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    MarketPublishCanActivity.this.finish();
                }
            }).setPositiveButton("点错了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * 选择类别
     */
    @OnClick(R.id.select_categlory_button) public void doSelectCategloryButtonClick(View v) {
        // The chosen type is written into the button text, which doPublishClick later reads as the
        // category.
        BelongCategoryView dialog = new BelongCategoryView(this, 1);
        dialog.showDiaolge();
        dialog.setTypeOnClickListener(new BelongCategoryView.TypeOnClickListener() {
            @Override
            public void getType(String type) {
                selectCategloryButton.setText(type);
            }
        });
    }

    /**
     * 选点，以及勾选全国接受
     */
    @OnClick(R.id.select_service_zone) public void doSelectServiceZoneClick(View v) {
        // v is selectServiceZone itself. Switching "0" to "1" marks nationwide and hides the city
        // picker, and switching back shows the picker again.
        if (v.getTag().toString().equals("0")) {
            selectServiceZone.setImageResource(R.drawable.bg_market_selected);
            selectServiceZone.setTag("1");
            selectCityView.setVisibility(View.GONE);
        } else {
            selectServiceZone.setImageResource(R.drawable.bg_market_select);
            selectServiceZone.setTag("0");
            selectCityView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 发布
     */
    @OnClick(R.id.btn_publish) public void doPublishClick(View v) {
        String title = edtTitle.getText().toString();
        if (StringUtils.isEmpty(title)) {
            toast("请填写标题");
            return;
        }

        String content = edtContent.getText().toString();
        if (StringUtils.isEmpty(content)) {
            toast("请填写服务内容");
            return;
        }

        String price = edtPrice.getText().toString();
        if (StringUtils.isEmpty(price)) {
            toast("请填写价格");
            return;
        }

        String unit = edtUnit.getText().toString();
        if (StringUtils.isEmpty(unit)) {
            toast("请填写单位");
            return;
        }

        String categlory = selectCategloryButton.getText().toString();
        if (StringUtils.isEmpty(categlory)) {
            toast("请选取类别");
            return;
        }

        String flag = selectServiceZone.getTag().toString();
        String city = txtCity.getText().toString();
        // A city is required only when the range is city-specific.
        if (flag.equals("0") && StringUtils.isEmpty(city)) {
            toast("请选择服务城市");
            return;
        }

        // 因为max_select_cnt为9时长度为0，所有无法作为服务器接收的判断条件
        if (mCanSelectCnt == 9) {
            toast("请上传至少一张照片");
            return;
        }

        // 判断当前选择图片中，已经成功上传的图片个数是否和当前集合的长度一致
        int count = 0;
        // Counts photos whose upload finished (status 1); status 0 is pending and -1 is failed.
        for (int i = 0; i < mImageModels.size(); i++) {
            if (mImageModels.get(i).getUploadStatus() == 1) {
                count += 1;
            }
        }

        // 本地选择的图片和远程返回的图片个数不一致
        // mImageModete里多一个数据是因为最后面添加了一个‘+’
        if ((mCanSelectCnt == 0 && count != mImageModels.size()) || (mCanSelectCnt > 0 && count != mImageModels.size() - 1)) {
            toast("请检查选取的照片是否存在错误");
            return;
        }

        PublishCanModel publishCanModel = new PublishCanModel();

        publishCanModel.setIcan_title(title);
        publishCanModel.setIcan_content(content);
        // The price is converted to hundredths: "12.5" gives 1250. Math.round absorbs floating
        // error, since 100 * 0.29 is 28.999999999999996 and rounds to 29. The input filter keeps
        // the text numeric, so a value such as "5." parses to 5.0.
        publishCanModel.setIcan_unit_price(Math.round(100 * Double.valueOf(price)));
        publishCanModel.setIcan_unit(unit);
        if (flag.equals("0")) {
            publishCanModel.setIcan_city(city);
        } else {
            publishCanModel.setIcan_city("全国");
        }
        publishCanModel.setIcan_categlory(categlory);
        // Sends the tag as 0 for city-specific or 1 for nationwide.
        publishCanModel.setIcan_service_range(Integer.valueOf(flag));
        publishCanModel.setIcan_product_url("www.taobao.com");

        StringBuilder photos = new StringBuilder();
        // Only uploaded photos have a URL, so the add tile and any unfinished entries are skipped.
        // URLs are joined with "|" and the trailing bar is cut, for example "a|b|" becomes "a|b".
        for (int i = 0; i < mImageModels.size(); i++) {
            if (!StringUtils.isEmpty(mImageModels.get(i).getImgUrl())) {
                photos.append(mImageModels.get(i).getImgUrl() + "|");
            }
        }
        if (photos.length() > 0) {
            publishCanModel.setIcan_photos(photos.substring(0, photos.length() - 1));
        }

        // Only success is handled here, by closing the screen.
        MarketApi.publishCan(publishCanModel, new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
            @Override
            public void onSuccess(Result data) {
                MarketPublishCanActivity.this.finish();
            }
        });
    }

    /**
     * 选城点击后，跳转到城市列表界面
     */
    @OnClick(R.id.select_city_view) public void doSelectCityViewClick(View v) {
        // Request code 256 is matched in onActivityResult, where the city name is read from
        // RESULT_CITY.
        gotoActivityForResult(CityListActivity.class, 256);
    }

    @OnClick(R.id.publish_rule_button) void publishRuleButton(View view) {
        // The rules page address is built from ApiHttpsClient.HOST.
        String url = MessageFormat.format("http://{0}/html/fbgz.html", ApiHttpsClient.HOST);
        UIHelper2.showWebViewExt(this, url);
    }

    private void initSelectImages() {
        // The adapter shares this list, so any change to it has to be followed by
        // notifyDataSetChanged.
        mImageModels = new ArrayList<>();
        setAddItem();

        mImageAdapter = new SelectImagesAdapter(this, mImageModels, mHandler);
        mGridView.setAdapter(mImageAdapter);
    }

    /**
     * Appends the add tile only when none is present, so repeated calls never duplicate it and it
     * always lands at the end.
     */
    private void setAddItem() {
        boolean hasAddItem = false;
        for (int i = 0; i < mImageModels.size(); i++) {
            if (mImageModels.get(i).isAddItem()) {
                hasAddItem = true;
                break;
            }
        }
        if (!hasAddItem) {
            SelectImageModel addModel = new SelectImageModel();
            addModel.setAddItem(true);
            mImageModels.add(addModel);
        }
    }

    // 上传图片到七牛
    private void updateImageToService(final SelectImageModel model) {
        // Uploads a compressed copy under a fresh UUID key. The callbacks update the same model
        // object, setting status 1 with the URL or -1 on failure, and doPublishClick checks that
        // status.
        QiniuUtil.upLoadCompress(model.getImgPath(), StringUtils.getUUID(), new QiniuHandler() {
            @Override
            public void onSuccess(String imgUrl) {
                super.onSuccess(imgUrl);
                model.setImgUrl(imgUrl);
                model.setUploadStatus(1); // 上传成功
                mImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int statusCode) {
                super.onFail(statusCode);
                model.setUploadStatus(-1); // 上传失败
                mImageAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 256:
                // The city result is accepted only with this exact result code.
                if (resultCode == 1048832) {
                    String cityName = data.getStringExtra("RESULT_CITY");
                    txtCity.setText(cityName);
                }
                break;
            case 0x64:// 选择照片
                if (resultCode == RESULT_OK) {
                    ArrayList<String> ls = data.getStringArrayListExtra("select_result");
                    if (ls != null && ls.size() > 0) {
                        // Slots shrink by the number of images returned, to match the entries
                        // added below.
                        mCanSelectCnt -= ls.size();
                        for (String l : ls) {
                            SelectImageModel model = new SelectImageModel();
                            model.setAddItem(false);
                            model.setImgPath(l);
                            model.setUploadStatus(0); // 初始状态为0
                            // Inserting at size-1 places each photo just before the add tile, so
                            // the tile stays last.
                            mImageModels.add(mImageModels.size() - 1, model);
                            mImageAdapter.notifyDataSetChanged();

                            // 开始进行选中图片的上传
                            updateImageToService(model);
                        }

                        // Nine photos plus the tile make 10 entries, so the tile at index 9 is
                        // dropped, matching mCanSelectCnt of 0. For example, 6 photos with 3 slots
                        // plus 3 picked give 10 entries.
                        if (mImageModels.size() == 10) {
                            mImageModels.remove(9);
                        }
                    }
                }
                break;
            case 2:
                // Sets the category from typeName without checking resultCode.
                String type = data.getStringExtra("typeName");
                selectCategloryButton.setText(type);
                break;
        }
    }

    // 监听editText输入，小数点后最多两位
    InputFilter lengthfilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning "" rejects the whole insertion and returning null accepts it unchanged. An
            // empty source, as in a deletion, is always accepted.
            if (!"".equals(source.toString())) {
                String[] str = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "."};
                List<String> strs = Arrays.asList(str);
                // Any character other than a digit or "." rejects the insertion, including pasted
                // text.
                for (int i = start; i < end; i++) {
                    if (!strs.contains(String.valueOf(source.charAt(i)))) {
                        return "";
                    }
                }
                String temp = dest.toString();
                // A lone "." is refused when the field is empty or already has a dot, so the text
                // cannot start with a dot or hold two dots.
                if (source.toString().equals(".") && (temp.contains(".") || StringUtils.isEmpty(temp))) {
                    return "";
                }
                // Builds the text as it would look with source inserted at dstart. For example,
                // "12.3" plus "4" gives "12.34", which passes, while a further "5" gives "12.345"
                // and is rejected.
                StringBuffer buffer = new StringBuffer(dest.toString());
                buffer.insert(dstart, source);
                String nu = buffer.toString();
                // The limit -1 keeps a trailing empty part, so "12." splits into "12" and "" and
                // is allowed. More than two parts means a second dot.
                String[] nuParts = nu.split("\\.", -1);
                if (nuParts.length > 2 || nuParts.length > 1 && nuParts[1].length() > 2) {
                    return "";
                }
            }
            return null;
        }
    };

    // 隐藏软键盘
    private void hideKeyboard() {
        // Hides the soft keyboard from the title, content and price fields before the picker
        // opens; edtUnit is not among them.
        InputMethodManager imm = (InputMethodManager) getSystemService(MarketPublishCanActivity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtTitle.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(edtContent.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(edtPrice.getWindowToken(), 0);
    }
}
