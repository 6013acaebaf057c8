/*
 * Composes and submits a post made of text with emoji, a category, an optional location and up to
 * nine photos, each of which starts uploading as soon as it is picked. mImageModels backs the
 * photo grid and ends with an "add" entry while fewer than nine photos are chosen. The grid
 * adapter reports adds, deletes, retries and previews through mHandler. Category, location and
 * delete requests arrive as EventBus events, so the fragment registers in onViewCreated and
 * unregisters in onDestroy. The activity's confirm button sends the post only once every chosen
 * photo has uploaded, joining their upload keys into one string.
 */
package com.evsavo.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.evsavo.app.AppContext;
import com.evsavo.app.adapter.SelectImagesAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.bean.LocationModel;
import com.evsavo.app.bean.SelectImageModel;
import com.evsavo.app.bean.WorkReleaseEntity;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.events.LocationEvent;
import com.evsavo.app.events.RefreshIndexWorksEvent;
import com.evsavo.app.ext.event.DeletePicEvent;
import com.evsavo.app.ext.event.TypeChoiceEvent;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.party3.view.NoScrollGridView;
import com.evsavo.app.util.QiniuHandler;
import com.evsavo.app.util.QiniuUtil;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class ReleasedFragment extends BaseFragment implements EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener, TextView.OnEditorActionListener {

    @InjectView(R.id.tv_type_name)
    TextView tvTypeName;

    @InjectView(R.id.edt_content)
    EditText edtContent;

    @InjectView(R.id.ll_label)
    LinearLayout ll_label;

    @InjectView(R.id.ll_address)
    LinearLayout llAddress;

    @InjectView(R.id.ll_release)
    RelativeLayout llrelease;

    @InjectView(R.id.tv_address)
    TextView tvAddress;

    @InjectView(R.id.img_expression)
    ImageButton imgExpression;

    @InjectView(R.id.img_classifying)
    ImageButton imgClassifying;

    @InjectView(R.id.select_photos)
    NoScrollGridView mGridView;

    @InjectView(R.id.emojicons)
    View emojicons;

    private SelectImagesAdapter mImageAdapter;

    /**
     * Chosen photos in pick order, followed by one add entry while mCanSelectCnt is above zero. A
     * photo entry has status 0 while uploading, 1 once uploaded with its storage key in imgUrl,
     * and -1 after a failed upload.
     */
    private List<SelectImageModel> mImageModels;

    private final int REQUEST_IMAGE = 100;

    /**
     * Drops by the number of photos picked and rises by one per delete, so it stays MAX_IMAGE_CNT
     * minus the photo count; it is also the picker's selection limit.
     */
    private int mCanSelectCnt = 9; // 剩余可选图片数量

    private final int MAX_IMAGE_CNT = 9; // 最多可以选择的照片数量

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_release;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // The confirm button lives in the host activity's layout, so the activity must contain
        // tvRight2.
        TextView txtRight = (TextView) getActivity().findViewById(R.id.tvRight2);
        txtRight.setText("确定");
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setOnClickListener(new MyOnClickListener() {
            // Set once a request is sent so repeated taps cannot post twice; cleared again in the
            // raw success and failure callbacks below.
            private boolean clickFlag;

            @Override
            public void onMyClick(View v) {
                if (clickFlag) {
                    return;
                }
                String content = edtContent.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    ToastUtil.showCustomToast("请输入描述");
                    return;
                }
                int count = 0;
                for (int i = 0; i < mImageModels.size(); i++) {
                    if (mImageModels.get(i).getUploadStatus() == 1) {
                        count++;
                    }
                }
                String imgUrl = "";
                // Every photo must be uploaded. With nine photos there is no add entry, so all
                // entries must count; otherwise the last entry is the add entry and is left out.
                // Example: three photos with two uploaded give size 4 and count 2, and 2 != 3
                // shows the error toast.
                if ((mCanSelectCnt == 0 && count != mImageModels.size())
                        || (mCanSelectCnt > 0 && count != mImageModels.size() - 1)) {
                    ToastUtil.showCustomToast("请检查选取的照片是否存在错误");
                    return;
                }
                clickFlag = true;
                StringBuilder sb = new StringBuilder();
                // Only entries with an upload key are joined, with "|" between them and the
                // trailing one cut off: keys k1 and k2 give "k1|k2", and no photos give an empty
                // string.
                for (int i = 0; i < mImageModels.size(); i++) {
                    if (!StringUtils.isEmpty(mImageModels.get(i).getImgUrl())) {
                        sb.append(mImageModels.get(i).getImgUrl() + "|");
                    }
                }
                if (sb.length() > 0) {
                    imgUrl = sb.substring(0, sb.length() - 1);
                }
                String address = tvAddress.getText().toString();
                // Both placeholder texts mean no location was chosen, so an empty address is sent.
                if ("不再显示".equals(address) || "所在位置".equals(address)) {
                    address = "";
                }
                WorksApi.saveWorksInfo("", "", "", "2", content, tvTypeName.getText().toString(), "", AppContext.getInstance().getLontitude(),
                        AppContext.getInstance().getLatitude(), address, "", "", imgUrl, "", new YxtkAsyncHttpResponseHandler<WorkReleaseEntity>(WorkReleaseEntity.class) {
                            @Override
                            public void onSuccess(WorkReleaseEntity data) {
                                // getActivity() returns null if the response arrives after the
                                // fragment has detached; the catch keeps that from crashing.
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction("action_refresh_mecenter");
									getActivity().sendBroadcast(intent);
                                    ToastUtil.showToast(getActivity(), "发布成功");
                                    getActivity().finish();
                                    EventBus.getDefault().post(new RefreshIndexWorksEvent());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                clickFlag = false;
                                super.onFailure(i, headers, bytes, throwable);
                            }

                            @Override
                            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                clickFlag = false;
                                super.onSuccess(i, headers, bytes);
                            }
                        });
            }
        });
        // Creates mImageModels with its add entry; the submit handler and the event handlers index
        // into this list.
        initSelectImages();

    }


    @OnClick(R.id.img_expression)
    void expressionOnClick() {
        // Showing the emoji panel also closes the soft keyboard; a second tap hides the panel
        // without reopening the keyboard.
        if (emojicons.getVisibility() == View.GONE) {
            emojicons.setVisibility(View.VISIBLE);
            hideKeyboard();
        } else {
            emojicons.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.img_classifying)
    void typeNameOnClick() {
        UIHelper2.showTypeName(getActivity());
    }

    @OnClick(R.id.edt_content)
    void contentOnClick() {
        // Tapping the text field closes the emoji panel so typing returns to the keyboard.
        if (emojicons.getVisibility() == View.VISIBLE) {
            emojicons.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ll_address)
    void addressOnClick() {
        UIHelper2.showLocation(mContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the picker started from mHandler case 0; a cancelled pick changes nothing.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // Get the result list of select image paths
            ArrayList<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            if (paths != null && paths.size() > 0) {
                mCanSelectCnt -= paths.size();
                for (String ls : paths) {
                    SelectImageModel model = new SelectImageModel();
                    model.setAddItem(false);
                    model.setImgPath(ls);
                    model.setUploadStatus(0);
                    // Each photo is inserted at size - 1, just before the add entry, and starts
                    // uploading at once. Example: [add] with three picks becomes [a, b, c, add]
                    // and mCanSelectCnt drops to 6.
                    mImageModels.add(mImageModels.size() - 1, model);
                    mImageAdapter.notifyDataSetChanged();
                    updateImageToService(model);
                }
                // Nine photos leave ten entries, and index 9 is then the add entry; it is removed
                // because nothing more can be picked.
                if (mImageModels.size() == MAX_IMAGE_CNT + 1) {
                    mImageModels.remove(MAX_IMAGE_CNT);
                }
            }
        }
    }

    private void initSelectImages() {
        mImageModels = new ArrayList<SelectImageModel>();
        setAddItem();
        mImageAdapter = new SelectImagesAdapter(getActivity(), mImageModels, mHandler, false);
        mGridView.setAdapter(mImageAdapter);
    }


    /**
     * Dispatches grid actions by msg.what: 0 opens the picker, 1 deletes the entry in msg.obj, 2
     * retries its upload and 3 previews the photo at the position in msg.obj. Returning false
     * leaves the message unconsumed.
     */
    final Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 添加图片
                    hideKeyboard();
                    // The picker's limit is mCanSelectCnt, so the photo total cannot pass
                    // MAX_IMAGE_CNT.
                    Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
                    // 是否显示调用相机拍照
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                    // 最大可选择图片数量
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, mCanSelectCnt);
                    // 选择模式
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
                    startActivityForResult(intent, REQUEST_IMAGE);
                    break;
                case 1: // 删除图片
                    SelectImageModel deleteModel = (SelectImageModel) msg.obj;
                    mImageModels.remove(deleteModel);
                    mImageAdapter.notifyDataSetChanged();
                    // After a delete one more photo can be picked, and setAddItem restores the add
                    // entry if the list had been full.
                    mCanSelectCnt += 1;
                    //  更新最后添加按钮
                    setAddItem();
                    break;

                case 2: // 重新上传图片
                    SelectImageModel updateModel = (SelectImageModel) msg.obj;
                    // Resetting to 0 shows the entry as uploading again before the new attempt
                    // starts.
                    updateModel.setUploadStatus(0);
                    mImageAdapter.notifyDataSetChanged();
                    // 刷新图片数据状态
                    updateImageToService(updateModel);
                    break;

                case 3: // 浏览图片
                    int position = (Integer) msg.obj;
                    String[] photos = mImageAdapter.getPhotos();
                    UIHelper2.showReleasePictureBrowse(getActivity(), photos, position, true);
                    break;

                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Appends an add entry only when none exists, so calling it after every delete never creates a
     * second one.
     */
    private void setAddItem() {
        boolean hasAddItem = false;
        for (int i = 0; i < mImageModels.size(); i++) {
            if (mImageModels.get(i).isAddItem()) {
                hasAddItem = true;
                break;
            }
        }
        if (hasAddItem == false) {
            SelectImageModel addModel = new SelectImageModel();
            addModel.setAddItem(true);
            mImageModels.add(addModel);
        }
    }


    private void updateImageToService(final SelectImageModel model) {
        // Each photo is compressed and uploaded under a fresh UUID key. The callbacks update this
        // same model object, and notifyDataSetChanged redraws the grid.
        QiniuUtil.upLoadCompress(model.getImgPath(), StringUtils.getUUID(), new QiniuHandler() {
            @Override
            public void onSuccess(String key) {
                super.onSuccess(key);
                // The key goes into imgUrl, and status 1 marks the photo as ready for submit.
                model.setImgUrl(key);
                model.setUploadStatus(1);
                mImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int status) {
                super.onFail(status);
                model.setUploadStatus(-1);
                mImageAdapter.notifyDataSetChanged();
            }
        });

    }


    public void onEventMainThread(DeletePicEvent event) {

        // The delete goes ahead only if the entry at the given index still holds the same path. It
        // runs through mHandler case 1 so that mCanSelectCnt and the add entry are updated along
        // with it.
        if (event.getPicurl() != null && mImageModels.size() >= event.getSubscript()) {
            if (mImageModels.get(event.getSubscript()).getImgPath() != null && mImageModels.get(event.getSubscript()).getImgPath().equals(event.getPicurl())) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = mImageModels.get(event.getSubscript());
                mHandler.sendMessage(msg);
            }
        }
    }


    public void onEventMainThread(TypeChoiceEvent event) {
        // An empty type hides the label row; any other value is shown and later sent as the post's
        // category.
        if ("".equals(event.type)) {
            ll_label.setVisibility(View.GONE);
        } else {
            ll_label.setVisibility(View.VISIBLE);
            tvTypeName.setText(event.type);
        }

    }

    public void onEventMainThread(LocationEvent event) {
        LocationModel model = event.model;
        // This choice gets the hint colour; the submit handler then sends it as an empty address.
        if (model.getName().equals("不再显示")) {
            tvAddress.setText(model.getName());
            tvAddress.setTextColor(getActivity().getResources().getColor(R.color.hint_color));
            llAddress.setBackgroundResource(R.drawable.ic_address_bg);
        } else {
            tvAddress.setText(model.getName());
            tvAddress.setTextColor(getActivity().getResources().getColor(R.color.cash_blue));
            llAddress.setBackgroundResource(R.drawable.ic_address_blue_bg);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtContent.getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor action to the field's default handling.
        return false;
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Emoji picked in the panel are written into the content field, and the backspace handler
        // below deletes from the same field.
        EmojiconsFragment.input(edtContent, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(edtContent);
    }
}
