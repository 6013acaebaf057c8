/*
 * Second registration step: collects nickname, signature, gender and an optional avatar, then
 * registers with the phone, verification code, password and invite code handed over in the intent
 * extras. Avatar choice runs through a popup, then the camera (request 1) or gallery (request 2),
 * then a crop (request 0); the cropped file is shown as a thumbnail and uploaded, and its URL
 * lands in photoUrl. Registering sends an AES-encrypted query string, and on success logs in with
 * the same phone and password. Every login outcome then opens the main frame and finishes this
 * screen. getUploadTempFile must run before the crop result arrives, because it sets the path and
 * file that uploadNewPhoto reads.
 */
package com.evsavo.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.base.BaseActivity;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.ext.MainFrameActivity;
import com.evsavo.app.im.RongCloundLogin;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.FileUtil;
import com.evsavo.app.util.ImageUtils;
import com.evsavo.app.util.QiniuHandler;
import com.evsavo.app.util.QiniuUtil;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.TLog;
import com.evsavo.app.widget.AvatarView;
import com.evsavo.app.widget.SelectPicPopupWindow;
import com.tingfv.app.yidu.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import cz.msebera.android.httpclient.Header;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * 用户注册(第二步)
 */
@Deprecated
public class RegisterAddActivity extends BaseActivity {

    protected static final String TAG = RegisterAddActivity.class.getSimpleName();

    /**
     * Width and height in pixels requested from the crop activity, so the cropped avatar is 200 by
     * 200.
     */
    private static final int CROP = 200;

    @InjectView(R.id.et_username)
    EditText username;

    @InjectView(R.id.et_qianming)
    EditText et_qianming;

    @InjectView(R.id.btn_register)
    Button btnRegister;

    @InjectView(R.id.img_photo)
    AvatarView img_photo;

    @InjectView(R.id.male)
    RadioButton male;

    @InjectView(R.id.female)
    RadioButton female;

    private SelectPicPopupWindow menuWindow;

    private String phone;
    private String yzm;
    private String yqm;
    private String password;

    private File protraitFile;
    private String protraitPath;

    /**
     * Folder for cropped avatars, resolved once when the class loads; getUploadTempFile creates it
     * if needed.
     */
    private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yxtk/" + "Portrait/";
    // 拍照上传图片
    private Uri origUri;
    /**
     * Crop output location, assigned in getUploadTempFile together with protraitPath and
     * protraitFile.
     */
    private Uri cropUri;
    private String theLarge;

    /**
     * Sent as the photo value at registration; it stays empty until the upload callback supplies a
     * URL, so registering earlier sends an empty photo.
     */
    private String photoUrl = "";
    private boolean isChangePhoto = false;

    StringUtils utils = new StringUtils();

    private Bitmap protraitBitmap;

    /**
     * backAction opens the main frame before finishing only when this equals GUIDE.
     */
    private int fromType = 0;// 默认，从注册过来
    public static final int DEFUALT = 0;
    public static final int GUIDE = 1;// 从引导页过来

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registeradd;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    /**
     * The activity is the listener for both views, so their clicks arrive in onMyClick.
     */
    @Override
    public void initView() {
        img_photo.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The extra keys are case-sensitive and must match what the first step puts in: "phone",
        // "Yzm", "pwd" and "Yqm".
        Bundle bundle = getIntent().getExtras();
        phone = bundle.getString("phone");// 电话号码
        yzm = bundle.getString("Yzm");// 验证码
        password = bundle.getString("pwd");
        yqm = bundle.getString("Yqm");// 邀请码

        TLog.log("===phone==" + phone);
    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                handleRegister();
                break;
            case R.id.img_photo:// 拍照上传
                // The two labels map to tv_first (gallery) and tv_second (camera), which
                // itemsOnClick dispatches on.
                menuWindow = new SelectPicPopupWindow(this, itemsOnClick, "从手机相册中选择", "拍一张");
                // 显示窗口
                menuWindow.showAtLocation((View) RegisterAddActivity.this.findViewById(R.id.registeradd), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * 完成注册
     */
    private void handleRegister() {
        // Clicks are blocked before validation so a repeated tap cannot send twice; the validation
        // branch, onMessage and onFailure make the button clickable again.
        String name = username.getText().toString();
        String qianming = et_qianming.getText().toString();
        btnRegister.setClickable(false);
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(qianming)) {
            AppContext.showToast(R.string.check_null);
            btnRegister.setClickable(true);
            return;
        }
        // Gender code 1 when male is checked, otherwise 2, which also covers neither button being
        // checked.
        int gender = 0;
        if (male.isChecked()) {
            gender = 1;
        } else {
            gender = 2;
        }
        showWaitDialog(R.string.progress_login);
        String key = AppContext.getAesKey();
        // The password goes in as its MD5 digest, and the other values are joined as key=value
        // pairs with &, then encrypted with the app's AES key before sending.
        String content = AesUtils
                .aesEncode(key, "phone=" + phone + "&password=" + AesUtils.Md5(password) + "&youcode="
                        + yqm + "&authcode=" + yzm + "&nickname=" + name + "&photo=" + photoUrl + "&sex=" + gender
                        + "&signature=" + qianming);
        btnRegister.setEnabled(false);
        // The reply arrives in mHandler, which restores the button and on success chains to
        // loginSystem.
        UserApi.regUser(content, mHandler);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through backAction, which finishes the activity and, when coming from the
        // guide, opens the main frame first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backAction();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void backAction() {
        if (fromType == GUIDE) {
            Intent intent = new Intent(RegisterAddActivity.this, MainFrameActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * onSuccess leaves the button unclickable, since the login that follows always ends by
     * finishing this activity.
     */
    private final AsyncHttpResponseHandler mHandler = new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
        @Override
        public void onSuccess(Result entity) {
            hideWaitDialog();
            btnRegister.setEnabled(true);
            loginSystem();// 注册成功后调用 登录操作
        }

        @Override
        public void onMessage(int errorCode, String errorMessage) {// 完善不成功
            hideWaitDialog();
            btnRegister.setEnabled(true);
            btnRegister.setClickable(true);
            AppContext.showToast(errorMessage);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
            super.onFailure(statusCode, headers, responseBytes, error);
            btnRegister.setEnabled(true);
            hideWaitDialog();
            btnRegister.setClickable(true);
        }

    };

    /**
     * 登陆系统
     */
    public void loginSystem() {
        // Logs in with the same phone and password from the extras, encoding them as the
        // registration does: MD5 password, then AES over the query string.
        String phone = this.phone;
        String password = this.password;
        String param = "phone=" + phone + "&password=" + AesUtils.Md5(password);
        String key = AppContext.getAesKey();
        param = AesUtils.aesEncode(key, param);
        UserApi.login(param, loginSystemHandler);
    }

    /**
     * All three outcomes call redirectTo, but only success stores the login through AppContext and
     * starts the IM login.
     */
    private AsyncHttpResponseHandler loginSystemHandler = new YxtkAsyncHttpResponseHandler<UserResult>(UserResult.class) {
        @Override
        public void onSuccess(UserResult entity) {

            // The stored "user.password" property is blanked before the returned user is applied.
            AppContext.getInstance().setProperty("user.password", "");
            AppContext.getInstance().initLogin(entity);
            redirectTo();

            // 直接登录融云
            RongCloundLogin login = new RongCloundLogin();
            login.initIMLogin(true, false);
        }

        @Override
        public void onMessage(int errorCode, String errorMessage) {
            // 跳转至主页
            redirectTo();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
            // 登录失败也跳转至主页
            redirectTo();
        }
    };

    private void redirectTo() {
        Intent intent = new Intent(RegisterAddActivity.this, MainFrameActivity.class);
        // If MainFrameActivity is already in the task, the activities above it are cleared, and
        // this one finishes as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 清空指定activity页面
        startActivity(intent);
        finish();
    }

    private View.OnClickListener itemsOnClick = new MyOnClickListener() {

        @Override
        public void onMyClick(View v) {
            // The popup is dismissed before dispatching, so it is gone whichever action runs.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.tv_first:// 从相册选择
                    startImagePick();
                    break;
                case R.id.tv_second:// 拍照
                    startTakePhoto();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 拍照获取图片,并将源图片保存至指定路径下,保存指定名称
     */
    private void startTakePhoto() {
        // savePath stays empty when external storage is not mounted, which the check below turns
        // into a toast and an early return.
        String savePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 保存照片的指定路径(目录)
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yxtk/Camera/";
            File savedir = new File(savePath);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        }
        if (StringUtils.isEmpty(savePath)) {
            AppContext.showToastShort("无法保存照片，请检查SD卡是否挂载");
            return;
        }
        // 照片的原始资源地址
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // Names follow yxtk_yyyyMMddHHmmss.jpg, so two photos taken within the same second get the
        // same file name.
        String fileName = "yxtk_" + timeStamp + ".jpg";
        File out = new File(savePath, fileName);
        Uri uri = Uri.fromFile(out);
        // Kept in a field because the camera result comes back later in onActivityResult, and
        // onSaveInstanceState preserves it in case the activity is recreated meanwhile.
        origUri = uri;
        theLarge = savePath + fileName;// 该照片的绝对路径

        TLog.log("拍照头像位置：" + theLarge + "uri:" + uri + "origUri:" + origUri);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 1);
    }

    /**
     * 拍照后裁切
     *
     * @param data 原始图片
     */
    private void startActionCrop(Uri data) {
        // Null input is only logged, leaving the avatar unchanged.
        if (data == null) {
            KJLoger.debug("拍照:　拍照后剪切图片为空!");
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        // getUploadTempFile also sets protraitPath and protraitFile, which uploadNewPhoto reads
        // when request 0 returns.
        intent.putExtra("output", getUploadTempFile(data));
        intent.putExtra("crop", "true");
        // A 1:1 aspect with equal output size gives a square CROP by CROP image, scaled up when
        // the source is smaller.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP);
        intent.putExtra("outputY", CROP);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, 0);
    }

    // 从相册选取图片
    private void startImagePick() {
        // Below KitKat the content chooser is used, otherwise a pick from external images; both go
        // through a chooser with request code 2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        }
    }

    /**
     * 获取系统图库 或者 拍照：剪切图片保存路径
     */
    private Uri getUploadTempFile(Uri uri) {
        // Returns null after a toast when storage is not mounted; otherwise it makes sure
        // FILE_SAVEPATH exists.
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            AppContext.showToast("无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // The source path is read first as a non-standard URI and, when that gives nothing,
        // resolved as a standard content URI.
        String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);
        // 如果是标准Uri
        if (StringUtils.isEmpty(thePath)) {
            thePath = ImageUtils.getAbsoluteImagePath(RegisterAddActivity.this, uri);
        }
        String ext = FileUtil.getFileFormat(thePath);
        // The crop keeps the source's format, so a png source gives yxtk_crop_<timestamp>.png, and
        // an empty format falls back to jpg.
        ext = StringUtils.isEmpty(ext) ? "jpg" : ext;
        // 照片命名
        String cropFileName = "yxtk_crop_" + timeStamp + "." + ext;
        // 裁剪头像的绝对路径
        protraitPath = FILE_SAVEPATH + cropFileName;
        protraitFile = new File(protraitPath);
        cropUri = Uri.fromFile(protraitFile);
        return this.cropUri;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only origUri is kept, so a camera result that returns to a recreated activity can still
        // be cropped.
        outState.putParcelable("origUri", origUri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        origUri = savedInstanceState.getParcelable("origUri");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request codes: 1 is the camera, 0 is the crop result, 2 is the gallery pick; the early
        // returns skip the super call.
        switch (requestCode) {
            case 1:// 拍照获取图片
                if (resultCode != RESULT_OK || origUri == null) {
                    return;
                }
                TLog.log("==========================请求照相机 origUri" + origUri);
                // 拍照后剪切
                startActionCrop(origUri);
                break;
            case 0:// 裁剪图片后结果
                if (resultCode != RESULT_OK) {
                    return;
                }
                uploadNewPhoto();
                break;
            case 2:// 从相册选取图片
                // Only a missing result Intent stops this branch; a null URI inside it is then
                // rejected by startActionCrop.
                if (data == null) {
                    return;
                }
                startActionCrop(data.getData());// 选图后裁切
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 头像压缩上传七牛
     */
    private void uploadNewPhoto() {
        // The wait dialog opens first, and each early exit hides it.
        showWaitDialog("正在上传头像...");
        if (StringUtils.isEmpty(protraitPath) || !protraitFile.exists()) {
            AppContext.showToast("图像不存在，上传失败");
            hideWaitDialog();
            return;
        }
        // A 128 by 128 thumbnail is only for the on-screen preview; the full cropped file is what
        // gets uploaded.
        protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, 128, 128);
        if (protraitBitmap == null) {
            hideWaitDialog();
            return;
        }
        img_photo.setImageBitmap(protraitBitmap);
        // A fresh UUID is the storage key, so each upload gets a new key rather than replacing an
        // earlier one.
        String fileKey = StringUtils.getUUID();
        QiniuUtil.upLoad(protraitFile, fileKey, new QiniuHandler() {

            @Override
            public void onSuccess(String url) {
                // Runs when the upload succeeds, storing the URL that handleRegister will send.
                isChangePhoto = true; // 修改头像状态
                photoUrl = url; // 获取图片地址
                hideWaitDialog();
            }
        });
    }
}
