/*
 * Collects a text entry plus up to nine photos and submits them through UserApi.TuCao. Picked
 * photos return from MultiImageSelectorActivity in onActivityResult. Each one is inserted before a
 * trailing add-item entry in mImageModels and uploaded at once, and the upload callback stores its
 * URL and status. The grid adapter calls back through mHandler with message codes for picking,
 * deleting, retrying and previewing, and a DeletePicEvent is turned into the same delete message.
 * The host activity's tvRight2 acts as the confirm button; it submits only when every picked image
 * has status 1, then finishes the activity.
 */
package com.evsavo.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.adapter.SelectImagesAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.SelectImageModel;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.ext.event.DeletePicEvent;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.party3.view.NoScrollGridView;
import com.evsavo.app.util.PhotoUitls;
import com.evsavo.app.util.QiniuHandler;
import com.evsavo.app.util.QiniuUtil;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 我要吐槽
 */
public class TuCaoFragment extends BaseFragment {

    /**
     * Both views are assigned by ButterKnife.inject in onCreateView and are package-private so the
     * generated injector can set them directly.
     */
    @InjectView(R.id.edt_content)
    EditText edtContent;
    @InjectView(R.id.select_photos)
    NoScrollGridView mGridView;


    private String txtContent;
    private SelectImagesAdapter mImageAdapter;
    /**
     * Shared with mImageAdapter, so every change must be followed by notifyDataSetChanged. It
     * holds the picks in order, then one add-item entry while any slot remains.
     */
    private List<SelectImageModel> mImageModels;
    /**
     * Request code that onActivityResult matches to recognise the picker's reply.
     */
    private final int REQUEST_IMAGE = 100;

    /**
     * Remaining free slots: lowered by the number of picks and raised by one per delete. It is
     * passed to the picker as max_select_count.
     */
    private int mCanSelectCnt = 9; //最大上传9张
    private final int MAX_IMAGE_CNT = 9; //最大上传9张

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tucao, container, false);
        // Injection must come before initView, which reads edtContent and mGridView.
        ButterKnife.inject(this, view);
        // Registers for DeletePicEvent delivery to onEventMainThread; it is paired with unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tucao;
    }

    public void initView() {
        // The confirm button lives in the host activity's layout, not in this fragment's view.
        TextView tvRight2 = (TextView) getActivity().findViewById(R.id.tvRight2);
        tvRight2.setVisibility(View.VISIBLE);
        tvRight2.setText("确定");
        tvRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtContent = edtContent.getText().toString();
                if (StringUtils.isEmpty(txtContent)) {
                    ToastUtil.showCustomToast("您还没有输入任何吐槽哦");
                } else {
                    //检查是否所有图片已上传成功
                    int uploadCnt = 0;
                    // Counts the entries whose upload has finished successfully.
                    for (int i = 0; i < mImageModels.size(); i++) {
                        if (mImageModels.get(i).getUploadStatus() == 1) {
                            uploadCnt++;
                        }
                    }
                    // With 3 picks and 6 slots left, the list has 4 entries (3 plus the add item),
                    // so uploadCnt must be 3. At 9 picks the add item is gone, so uploadCnt must
                    // equal size. A text-only post has just the add item, so 0 equals 1 - 1 and
                    // passes.
                    if ((mCanSelectCnt == 0 && uploadCnt != mImageModels.size())
                            || (mCanSelectCnt > 0 && uploadCnt != mImageModels.size() - 1)) {
                        ToastUtil.showCustomToast("请检查选取的照片是否存在错误");
                    } else {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < mImageModels.size(); i++) {
                            if (!StringUtils.isEmpty(mImageModels.get(i).getImgUrl())) {//除去最后一张默认的null
                                sb.append(mImageModels.get(i).getImgUrl() + "|");
                            }
                        }
                        String picUrl = "";
                        // Drops the trailing separator: "a|b|" becomes "a|b". With no uploaded
                        // images, picUrl stays empty.
                        if (sb.length() > 0) {
                            picUrl = sb.substring(0, sb.length() - 1);
                        }
                        UserApi.TuCao(txtContent,picUrl, mTuCaoHandler);
                        // The activity closes right after the request is sent, without waiting for
                        // the response.
                        getActivity().finish();
                    }
                }
            }
        });
        initSelectImages();
    }


    /**
     * Parses the reply into UserResult. Only the success path is handled, and any exception there
     * is caught and printed.
     */
    private final AsyncHttpResponseHandler mTuCaoHandler = new YxtkAsyncHttpResponseHandler<UserResult>(UserResult.class) {
        @SuppressWarnings("deprecation")
        @Override
        public void onSuccess(UserResult entity) {
            try {
                AppContext.showToastShort("成功");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectList = data.getStringArrayListExtra("select_result");
            if (selectList != null && selectList.size() > 0) {
                // Slots are reduced by the whole batch before the entries are inserted.
                mCanSelectCnt -= selectList.size();
                for (String ls : selectList) {
                    SelectImageModel sim = new SelectImageModel();
                    sim.setAddItem(false);
                    PhotoUitls.getimage(ls);
                    sim.setImgPath(ls);
                    sim.setUploadStatus(0);
                    // Inserting at size - 1 keeps the add item last: [A, add] plus B gives [A, B,
                    // add].
                    mImageModels.add(mImageModels.size() - 1, sim);
                    mImageAdapter.notifyDataSetChanged();
                    // Each image starts uploading as soon as it is added, with status 0 until the
                    // callback changes it.
                    updateImageToService(sim);
                }
                // At nine picks the list has ten entries, with the add item at index 9. It is
                // dropped so no add tile remains.
                if (mImageModels.size() == 10) {
                    mImageModels.remove(9);
                }
            }
        }
    }

    /**
     * Starts a fresh list holding only the add item. The adapter receives mHandler so taps in the
     * grid come back as messages.
     */
    private void initSelectImages() {
        mImageModels = new ArrayList<SelectImageModel>();
        setAddItem();
        mImageAdapter = new SelectImagesAdapter(getActivity(), mImageModels, mHandler, false);
        mGridView.setAdapter(mImageAdapter);

    }

    /**
     * Appends an add item only when none is present, so calls after each delete never create a
     * second one. After a delete from a full list, this restores the add item at the end.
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
            SelectImageModel sim = new SelectImageModel();
            sim.setAddItem(true);
            mImageModels.add(sim);
        }
    }

    //上传状态: 0 上传中, 1 成功, -1 失败
    private void updateImageToService(SelectImageModel model) {
        // Uploads a compressed copy under a random UUID key. Both callbacks update the same model
        // object the grid shows, and the URL stored on success is what the confirm button joins.
        QiniuUtil.upLoadCompress(model.getImgPath(), StringUtils.getUUID(), new QiniuHandler(){
            @Override
            public void onSuccess(String url) {
                super.onSuccess(url);
                model.setImgUrl(url);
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

    /**
     * Codes: 0 opens the picker, 1 deletes the model in obj, 2 retries the upload of the model in
     * obj, and 3 previews the photo at the Integer position in obj.
     */
    final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    hideKeyboard();
                    Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
                    // 是否显示拍摄图片
                    intent.putExtra("show_camera", true);
                    // 最大可选择图片数量
                    intent.putExtra("max_select_count", mCanSelectCnt);
                    // 选择模式
                    intent.putExtra("select_count_mode", 1);
                    startActivityForResult(intent, REQUEST_IMAGE);
                    break;
                case 1:
                    SelectImageModel deleteModel = (SelectImageModel) message.obj;
                    // Removes by object, then frees a slot and restores the add item if it had
                    // been dropped.
                    mImageModels.remove(deleteModel);
                    mImageAdapter.notifyDataSetChanged();
                    mCanSelectCnt++;
                    setAddItem();
                    break;
                case 2:
                    SelectImageModel updateModel = (SelectImageModel) message.obj;
                    // Marks the model as uploading again before repeating the upload.
                    updateModel.setUploadStatus(0);
                    mImageAdapter.notifyDataSetChanged();
                    updateImageToService(updateModel);
                    break;
                case 3:
                    int position = (Integer) message.obj;
                    String[] paths = mImageAdapter.getPhotos();

                    UIHelper2.showReleasePictureBrowse(getActivity(), paths, position, true);
                    break;
            }
            return false;
        }
    });

    /**
     * Matches on the local image path, not the uploaded URL. The delete is posted as a message
     * instead of removing the entry here, because removing during this for-each loop would throw
     * ConcurrentModificationException.
     */
    public void onEventMainThread(DeletePicEvent event) {
        if (event.getPicurl() != null) {
            for (SelectImageModel model : mImageModels) {
                if (model.getImgPath() != null) {
                    if (model.getImgPath().equals(event.getPicurl())) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = model;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the text field's window token, so the view must still be attached.
        imm.hideSoftInputFromWindow(edtContent.getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onCreateView, so no events reach a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
