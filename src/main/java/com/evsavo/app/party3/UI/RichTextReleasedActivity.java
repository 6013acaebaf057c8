/*
 * Composes an illustrated post (title plus rich HTML body) and publishes it through WorksApi.
 * Clicks on the location, category, visibility, invitation and camera views either open a dialog
 * or start another screen, and onActivityResult copies each returned value into a String field.
 * Every picked photo is inserted into the editor at once and uploaded in the background; map holds
 * the keys of uploads still running. Publishing needs a non-blank title and body, and goes ahead
 * only when map is empty. On success the screen broadcasts a refresh action and finishes.
 */
package com.evsavo.app.party3.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.party3.UI.view.BelongCategoryView;
import com.evsavo.app.party3.UI.view.RichEditor;
import com.evsavo.app.party3.UI.view.ShowPhotosView;
import com.evsavo.app.party3.base.BaseActivity;
import com.evsavo.app.party3.utils.FileManagerUtils;
import com.evsavo.app.party3.utils.LogUtils;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.PhotoUitls;
import com.evsavo.app.util.QiniuHandler;
import com.evsavo.app.util.QiniuUtil;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.TLog;
import com.evsavo.app.util.UIHelper;
import com.evsavo.app.widget.ContainsEmojiEditText;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 *
 *         Description: 圖文發布創作界面
 */
public class RichTextReleasedActivity extends BaseActivity {

    private TextView position;
    private TextView belongCategory;
    private CheckBox circleFriends;

    private RelativeLayout rlWeCanSee;
    private TextView canSeeType;

    private TextView invitationSee;
    private RichEditor richEditor;
    private ImageView takingPictures;
    private ContainsEmojiEditText title;


    /**
     * Local path of the current photo: the camera callback in addImages sets it before the camera
     * result arrives, and the gallery branch overwrites it with the resolved file path.
     */
    private String imgUrl = "";
    private int textSize = 18;

    /**
     * Holds the editor's latest HTML, updated by the text-change listener; the publish check and
     * the request read this copy rather than asking the editor.
     */
    private String htmlInfo = "";
    private String address = "";
    /**
     * The visibility fields (friendid, friendtype, friendname) come from request 16; invitation
     * holds the ids returned by request 15. All start empty and are sent as empty strings if never
     * set.
     */
    private String friendid = "";
    private String friendtype = "";
    private String friendname = "";
    private String invitation = "";

    /**
     * Belongs to this screen only, so a new screen starts with no category picked.
     */
    private String typeName = "";

    private ShowPhotosView showPhotosView;
    private HashMap<String, String> imageMap = new HashMap<>();
    private List<String> list = new ArrayList<>();

    /**
     * Keys of image uploads that have not finished. Each key is added when its upload starts and
     * removed on success or failure, so an empty map means no upload is pending.
     */
    private Map<String, String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oth_activity_rich_text_released);
        position = (TextView) findViewById(R.id.position);
        belongCategory = (TextView) findViewById(R.id.belongCategory);
        rlWeCanSee = (RelativeLayout) findViewById(R.id.rlWeCanSee);
        canSeeType = (TextView) findViewById(R.id.canSeeType);
        invitationSee = (TextView) findViewById(R.id.invitationSee);
        richEditor = (RichEditor) findViewById(R.id.editor);
        takingPictures = (ImageView) findViewById(R.id.taking_pictures);
        title = (ContainsEmojiEditText) findViewById(R.id.title);

        getTitleActionBar().setTitleBar("图文发布");
        getTitleActionBar().setImgLeft(R.drawable.oth_icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishactivity(RichTextReleasedActivity.this);
            }
        });
        getTitleActionBar().setTvRight1("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: the title and body are validated first, and only then is the
                // pending-upload count checked.
                if (isCheckData()) {

                    // Nothing is queued while uploads run: the user sees the wait toast and must
                    // tap publish again after the map drains.
                    if (map.size() == 0) {
                        showWaitDialog("发布中");
                        // The "1" argument and the several empty strings are passed as fixed
                        // values; the location comes from the app-wide longitude and latitude
                        // together with the picked address.
                        WorksApi.saveWorksInfo(title.getText().toString(), invitation, "", "1", "", typeName, htmlInfo, AppContext.getInstance().getLontitude(), AppContext.getInstance().getLatitude(), address, friendtype, friendid, "", "", mOKHandler);
                        TLog.log("标题：" + title.getText().toString() + "\n内容：" + htmlInfo + "\n地址：" + address + "\n类别：" + typeName + "\n可看：" + friendtype + "\n谁可看" + friendid + "\n邀请谁看" + invitation+"经纬度"+AppContext.getInstance().getLontitude(),  AppContext.getInstance().getLatitude());
                    }
                    if (map.size() != 0) {
                        AppContext.showToast("发布中请稍后......");
                    }
                }
            }
        });
        richEditor.setEditorHeight(200);
        richEditor.setPlaceholder("文字");
        // textSize (18) is used only here, as the editor's font size.
        richEditor.setEditorFontSize(textSize);
        richEditor.setTextColor(getResources().getColor(R.color.oth_text_hint));
        // Keeps htmlInfo in step with the editor, so an edit that clears the body makes the
        // publish check fail again.
        richEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                LogUtils.i(text);
                htmlInfo = text;
            }
        });
        // The activity itself is registered as the listener for these five views; onMyClick tells
        // them apart by view id.
        position.setOnClickListener(this);
        belongCategory.setOnClickListener(this);
        rlWeCanSee.setOnClickListener(this);
        invitationSee.setOnClickListener(this);
        takingPictures.setOnClickListener(this);
        map = new HashMap<>();
    }

    /**
     * Checks the title first, so when both fields are blank only the title toast appears. "   "
     * counts as blank for both fields.
     */
    private boolean isCheckData() {
        if (title.getText().toString().trim().length() <= 0) {
            ToastUtil.showToast(getApplicationContext(), "请输入标题");
            return false;
        }
        if (htmlInfo.trim().length() <= 0) {
            ToastUtil.showToast(getApplicationContext(), "请输入文字");
            return false;
        }
        return true;
    }

    /**
     * A new ShowPhotosView is built on every tap and anchored to the position view. The keyboard
     * is hidden first so it does not cover the picker.
     */
    private void addImages() {
        hideKeyboard();
        showPhotosView = new ShowPhotosView(RichTextReleasedActivity.this);
        showPhotosView.showView(position);
        showPhotosView.setPhotosClickListener(new ShowPhotosView.PhotosClickListener() {
            @Override
            public void selectImages(int listSize) {
            }

            @Override
            public void letCamera(String path, int code) {
                // Stores the camera's target path so the request-100 branch can find the photo
                // later, since that result is read from this field rather than from the returned
                // intent.
                imgUrl = path;
            }
        });
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Hides the keyboard for both editable views, because either the title or the editor may
        // hold focus.
        InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(title.getWindowToken(), 0);
        manager.hideSoftInputFromWindow(richEditor.getWindowToken(), 0);
    }

    /**
     * Shared response handler for the publish request. All three outcomes dismiss the wait dialog
     * shown before the call.
     */
    private AsyncHttpResponseHandler mOKHandler = new YxtkAsyncHttpResponseHandler<Result>(Result.class) {

        @Override
        public void onSuccess(Result entity) {
            try {
                hideWaitDialog();
                Intent intent = new Intent();
                intent.setAction("action_refresh_mecenter");
                // The broadcast lets other screens listening for "action_refresh_mecenter" reload
                // after the post is saved.
                sendBroadcast(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMessage(int status, String msg) {
            hideWaitDialog();
            // A server message is shown as it arrives and the screen stays open, so the user can
            // retry.
            AppContext.showToast(msg);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBytes, Throwable error) {

            hideWaitDialog();
            LogUtils.e("onFailure", error.getMessage());
            AppContext.showToast("操作失败,请检查网络是否异常");
        }
    };


    @Override
    public void onMyClick(View v) {
        Bundle bundle;
        switch (v.getId()) {

            case R.id.position:
                // Request code 1; the chosen place returns in the "name" extra, which case 1 below
                // handles.
                launcherActivityForResult(RichTextReleasedActivity.this, PositionActivity.class, null, 1);
                break;
            case R.id.belongCategory:
                // The category is chosen in an in-screen dialog rather than another activity, so
                // it arrives through this callback and not through onActivityResult.
                BelongCategoryView belongCategoryView = new BelongCategoryView(RichTextReleasedActivity.this,0);
                belongCategoryView.showDiaolge();
                belongCategoryView.setTypeOnClickListener(new BelongCategoryView.TypeOnClickListener() {
                    @Override
                    public void getType(String type) {
                        typeName = type;
                        belongCategory.setText(typeName);
                        LogUtils.i(richEditor.getHtml());
                    }
                });
                break;
            case R.id.rlWeCanSee:
                // Passes the current visibility type and name, so the picker can show the earlier
                // choice when reopened.
                bundle = new Bundle();
                bundle.putString("type2", friendtype);
                bundle.putString("name2", friendname);
                UIHelper.showWorksSecret(RichTextReleasedActivity.this, 16, bundle);

                break;
            case R.id.invitationSee:
                UIHelper.showFriendList3(RichTextReleasedActivity.this, 15);
                break;
            case R.id.taking_pictures:
                addImages();
                break;

        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLog.log("=====" + requestCode + "=======" + resultCode + "=======");
        // Results are matched by request code. Apart from 16 and 100, the result code is not checked.
        switch (requestCode) {
            // The "name" extra becomes both the address sent with the post and the label on the
            // position view.
            case 1:
                if (data != null) {
                    LogUtils.i(data.getStringExtra("name"));
                    address = data.getStringExtra("name");
                    position.setText(address);
                }
                break;

            case 2:
                if (data != null) {
                    typeName = data.getStringExtra("typeName");
                    belongCategory.setText(typeName);
                }
                break;

            case 15:
                TLog.log("==========15");
                if (data != null) {

                    Bundle bundle = data.getExtras();
                    // RETIDS goes into the request and RETNAMES only into the label.
                    String ids = bundle.getString("RETIDS");
                    String names = bundle.getString("RETNAMES");
                    invitationSee.setText(names);
                    invitation = ids;
                }
                break;
            case 16:
                // Only result code 16 is accepted here; a RESULT_OK or cancel from this request
                // leaves the earlier visibility unchanged.
                if (data != null && resultCode == 16) {
                    LogUtils.i(data.getStringExtra("friendname"));
                    friendtype = data.getStringExtra("type");
                    friendid = data.getStringExtra("friendid");
                    friendname = data.getStringExtra("friendname");
                    canSeeType.setText(data.getStringExtra("friendname"));
                }
                break;
            case 100://照相

                // The camera leaves no data intent, so the photo is found through the path stored
                // in imgUrl. An empty path skips the whole branch.
                if (resultCode == RESULT_OK && !TextUtils.isEmpty(imgUrl)) {
                    imgUrl = PhotoUitls.saveRoatePhoto(imgUrl);
                    // A fresh UUID names the upload, marks the image in the editor and ends its
                    // public URL; for example, with KEY_FILE_URL "base/" and key k, the URL is
                    // "base/k".
                    final String key2 = StringUtils.getUUID();
                    String qiniuUrl2 = AppContext.getInstance().getProperty("KEY_FILE_URL");
                    String httpurl2 = qiniuUrl2 + key2;
                    // The key is registered before the upload starts, so a callback that fires
                    // quickly still finds it to remove.
                    map.put(key2, key2);
                    QiniuUtil.upLoadCompress(imgUrl, key2, new QiniuHandler() {
                        @Override
                        public void onSuccess(String url) {
                            map.remove(key2);
                        }

                        @Override
                        public void onFail(int errorCode) {
                            // A failed upload removes its image from the editor by the same key,
                            // so the post never points at a file that was not stored.
                            map.remove(key2);
                            richEditor.deleteImage(key2);
                        }
                    });
                    LogUtils.i("path" + imgUrl);
                    // Inserts the image with both its local path and its future remote URL, so the
                    // user sees it at once while the upload runs.
                    richEditor.insertImage(imgUrl, "img", key2, httpurl2);
                }
                break;
            case 101://相册
                if (data != null) {
                    TLog.log("================选择照片");
                    // The gallery returns a content URI, which is resolved to a file path before
                    // it is rotated and uploaded; from there on the steps match the camera branch.
                    imgUrl = FileManagerUtils.getInstance().getPath(this, data.getData());
                    imgUrl = PhotoUitls.saveRoatePhoto(imgUrl);
                    TLog.log("================" + imgUrl);
                    final String key = StringUtils.getUUID();
                    map.put(key, key);
                    String qiniuUrl = AppContext.getInstance().getProperty("KEY_FILE_URL");
                    String httpurl = qiniuUrl + key;
                    QiniuUtil.upLoadCompress(imgUrl, key, new QiniuHandler() {
                        @Override
                        public void onSuccess(String url) {
                            map.remove(key);
                        }

                        @Override
                        public void onFail(int errorCode) {
                            map.remove(key);
                            richEditor.deleteImage(key);
                        }
                    });
                    LogUtils.i("path" + imgUrl);
                    richEditor.insertImage(imgUrl, "img", key, httpurl);
                }
                break;
        }
    }
}
