/*
 * Collects the profile part of sign-up (avatar, nickname, signature and gender) after earlier
 * steps have passed the phone, password, verification code and invite code in the arguments.
 * Tapping the avatar offers the gallery or the camera; either result goes to the system crop
 * screen, and the cropped file is uploaded to Qiniu so its URL can go into the registration
 * request. Registering sends all fields AES-encrypted. On success, the same phone and password are
 * used to log in, which stores login state, starts IM login and posts events before the activity
 * closes. Photo state such as origUri, protraitPath, protraitFile and photoUrl is handed from step
 * to step through onActivityResult.
 */
package com.evsavo.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.ext.MainFrameActivity;
import com.evsavo.app.ext.event.RegisterAndLoginEvent;
import com.evsavo.app.ext.event.RegisterEvent;
import com.evsavo.app.im.RongCloundLogin;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.DialogHelp;
import com.evsavo.app.util.FileUtil;
import com.evsavo.app.util.ImageUtils;
import com.evsavo.app.util.QiniuHandler;
import com.evsavo.app.util.QiniuUtil;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.TLog;
import com.evsavo.app.util.TranslucentStatusUtils;
import com.evsavo.app.widget.AvatarView;
import com.evsavo.app.widget.SelectPicPopupWindow;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import io.rong.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.kymjs.kjframe.utils.KJLoger;

/**
 * 注册信息
 *
 */
public class RegisterAddFragment extends BaseFragment implements View.OnClickListener {
    protected static final String TAG = RegisterAddFragment.class.getSimpleName();
    /**
     * Folder on external storage where cropped avatars are written; the path is built once when
     * the class loads.
     */
    private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yxtk/Portrait/";
    private SelectPicPopupWindow menuWindow;
    /**
     * Edge length in pixels requested from the crop screen for its square output.
     */
    private static final int CROP = 200;
    /**
     * Absolute path of the latest camera shot; it is only logged here.
     */
    private String theLarge;
    private Bitmap protraitBitmap;
    private String protraitPath;
    private File protraitFile;
    private Uri origUri;
    private Uri cropUri;
    /**
     * Qiniu result for the uploaded avatar; it stays empty when no avatar is uploaded, so the
     * request then sends an empty photo value.
     */
    private String photoUrl = "";
    private boolean isChangePhoto = false;
    private String phone;
    private String password;
    private String yzm;
    StringUtils utils = new StringUtils();
    private String yqm;
    /**
     * Tells backAction whether to open MainFrameActivity before closing: GUIDE does, DEFUALT does
     * not. The value is read from the FROM_TYPE argument.
     */
    private int fromType = DEFUALT;
    public static final int DEFUALT = 0;
    public static final int GUIDE = 1;

    @InjectView(R.id.img_photo)
    AvatarView img_photo;
    @InjectView(R.id.et_username)
    EditText username;
    @InjectView(R.id.et_qianming)
    EditText et_qianming;
    @InjectView(R.id.male)
    RadioButton male;
    @InjectView(R.id.female)
    RadioButton female;
    @InjectView(R.id.btn_register)
    Button btnRegister;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TranslucentStatusUtils.special(getActivity(), view.findViewById(R.id.registeradd), true, false);
        // 底部留出导航栏高度
        int bottomPadding = TranslucentStatusUtils.getNavigationBarHeight(getActivity());
        if (bottomPadding > 0) {
            View foot = view.findViewById(R.id.foot);
            ViewGroup.LayoutParams lp = foot.getLayoutParams();
            lp.height = bottomPadding;
        }

        getActivity().findViewById(R.id.titleBar).setVisibility(View.GONE);
        // Arguments are read before the click listeners are attached, so handleRegister and
        // loginSystem always see the passed values.
        initData();
        img_photo.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_registeradd;
    }

    public void initData() {
        // getArguments must not be null here; each missing string key leaves its field null.
        Bundle bundle = this.getArguments();
        phone = bundle.getString("phone");
        yzm = bundle.getString("Yzm");
        password = bundle.getString("pwd");
        yqm = bundle.getString("Yqm");
        fromType = getArguments().getInt("FROM_TYPE", DEFUALT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                handleRegister();
                break;
            case R.id.img_photo: // 上传头像
                // Hides the keyboard first so it does not cover the popup.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The first item is the gallery and the second the camera, matching tv_first and
                // tv_second in itemsOnClick.
                menuWindow = new SelectPicPopupWindow(getActivity(), itemsOnClick, "从手机相册中选择", "拍一张");
                menuWindow.showAtLocation((View) this.getActivity().findViewById(R.id.registeradd), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 注册
     */
    private void handleRegister() {
        String name = username.getText().toString();
        String qianming = et_qianming.getText().toString();
        // Clicks are blocked from here on; they are allowed again when a field is empty or when
        // the server replies with an error or the request fails.
        btnRegister.setClickable(false);
        // Both nickname and signature must be filled; gender starts at 1 and becomes 2 whenever
        // the male button is not checked.
        if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(qianming)) {
            int gender = 1;
            if (male.isChecked()) {
                gender = 1;
            } else {
                gender = 2;
            }
            DialogHelp.getWaitDialog(getActivity(), "正在登录");

            String key = AppContext.getAesKey();
            // The password is sent as its MD5 hash, each value is URL-encoded, and the whole query
            // string is AES-encrypted with the app key, e.g. phone=...&password=<md5>&...&sex=1.
            String param = AesUtils.aesEncode(key, "phone=" + Uri.encode(phone) + "&password=" + Uri.encode(AesUtils.Md5(password))
                    + "&youcode=" + Uri.encode(yqm) + "&authcode=" + Uri.encode(yzm) + "&nickname=" + Uri.encode(name)
                    + "&photo=" + Uri.encode(photoUrl) + "&sex=" + Uri.encode(gender + "") + "&signature=" + Uri.encode(qianming));

            btnRegister.setEnabled(false);
            // The server's reply arrives on mHandler.
            UserApi.regUser(param, mHandler);
        } else {
            AppContext.showToast(R.string.check_null);
            btnRegister.setClickable(true);
        }
    }

    /**
     * 返回动作
     */
    private void backAction() {
        // From the guide flow the main screen is opened before this activity finishes, so the user
        // lands there rather than on the previous screen.
        if (fromType == GUIDE) {
            Intent intent = new Intent(getActivity(), MainFrameActivity.class);
            startActivity(intent);
        }
        AppManager.getAppManager().finishActivity(getActivity());
    }


    private final AsyncHttpResponseHandler mHandler = new YxtkAsyncHttpResponseHandler<Result>(Result.class) {

        @Override
        public void onSuccess(Result entity) {
            // 注册成功
            hideWaitDialog();
            // Registration alone does not log in; loginSystem logs in right away with the same
            // phone and password.
            btnRegister.setEnabled(true);
            loginSystem();
        }

        @Override
        public void onMessage(int errorCode, String errorMessage) {
            // On a rejection from the server, the button is re-enabled and made clickable again,
            // and the server's message is shown.
            hideWaitDialog();
            btnRegister.setEnabled(true);
            btnRegister.setClickable(true);
            AppContext.showToast(errorMessage);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // The base handler runs first; then the button is enabled again.
            super.onFailure(statusCode, headers, responseBody, error);
            btnRegister.setEnabled(true);
            hideWaitDialog();
            btnRegister.setClickable(true);
        }
    };

    /**
     * Success stores an empty password and the pay-password status, sets up the login and IM,
     * then posts RegisterAndLoginEvent. Errors post the event with the credentials and false.
     * onFinish runs after either outcome: it posts RegisterEvent and closes the activity.
     */
    private AsyncHttpResponseHandler loginSystemHandler = new YxtkAsyncHttpResponseHandler<UserResult>(UserResult.class) {

        @Override
        public void onSuccess(UserResult entity) {

            AppContext.set("user.password", "");
            AppContext.set("user.paypwdstatus", entity.getPaypwdstatus());
            AppContext.getInstance().initLogin(entity);
            new RongCloundLogin().initIMLogin(true, false);
            EventBus.getDefault().post(new RegisterAndLoginEvent());
        }

        @Override
        public void onMessage(int errorCode, String errorMessage) {
            EventBus.getDefault().post(new RegisterAndLoginEvent(phone, password, false));
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            EventBus.getDefault().post(new RegisterAndLoginEvent(phone, password, false));
        }

        @Override
        public void onFinish() {
            EventBus.getDefault().post(new RegisterEvent());
            AppManager.getAppManager().finishActivity(getActivity());
        }
    };

    public void loginSystem() {

        // Builds the same phone and hashed-password pair used for registration and encrypts it
        // with the same key; the reply goes to loginSystemHandler.
        String phoneNumber = phone;
        String password = this.password;
        String param = "phone=" + Uri.encode(phoneNumber) + "&password=" + Uri.encode(AesUtils.Md5(password));
        String key = AppContext.getAesKey();
        UserApi.login(AesUtils.aesEncode(key, param), loginSystemHandler);

    }


    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new MyOnClickListener() {
        @Override
        public void onMyClick(View v) {
            // The popup is dismissed before the picker starts, so it is gone when the result
            // returns.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.tv_first:
                    startImagePick();
                    break;
                case R.id.tv_second:
                    startTakePhoto();
                    break;
                default:
                    break;
            }
        }
    };

    private void startTakePhoto() {
        String savePath = "";
        // 判断是否挂载了SD卡
        String storageState = Environment.getExternalStorageState();
        // savePath stays empty when external storage is not mounted, and the next check turns that
        // into a toast and an early return.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yxtk/Camera/";
            File savedir = new File(savePath);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        }

        // 没有挂载SD卡，无法保存文件
        if (StringUtils.isEmpty(savePath)) {
            AppContext.showToastShort("无法保存照片，请检查SD卡是否挂载");
            return;
        }

        // Names the shot by the current time to the second, so two shots in the same second get
        // the same file name.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String fileName = "yxtk_" + timeStamp + ".jpg";// 照片命名
        File out = new File(savePath, fileName);
        Uri uri = Uri.fromFile(out);
        // Kept so that onActivityResult can crop this file after request 1 returns, since the
        // camera writes to the given uri and returns no data.
        origUri = uri;

        theLarge = savePath + fileName;// 该照片的绝对路径

        TLog.log("拍照头像位置：" + theLarge + "uri:" + uri + "origUri:" + origUri);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 1 marks a camera result in onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * 裁剪照片
     *
     * @param data
     */
    private void startActionCrop(Uri data) {
        // A null uri, e.g. from a gallery result that has no data uri, stops here without
        // launching the cropper.
        if (data == null) {
            KJLoger.debug("拍照:　拍照后剪切图片为空!");
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        // The crop output target comes from getUploadTempFile, which also sets protraitPath and
        // protraitFile for uploadNewPhoto.
        intent.putExtra("output", this.getUploadTempFile(data));
        intent.putExtra("crop", "true");
        // 宽高比
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", CROP);
        intent.putExtra("outputY", CROP);
        intent.putExtra("scale", true);

        intent.putExtra("scaleUpIfNeeded", true);// 去黑边

        // Request code 0 marks a crop result.
        startActivityForResult(intent, 0);
    }

    /**
     * 选择照片
     */
    private void startImagePick() {
        // Before KitKat a GET_CONTENT chooser is used; from KitKat on, a PICK on external images
        // is used. Both report back with request code 2.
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

    private Uri getUploadTempFile(Uri uri) {
        String storageState = Environment.getExternalStorageState();
        // Creates the avatar folder when storage is mounted; otherwise shows a toast and returns
        // null.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            AppContext.showToast("无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }

        // 时间戳+原格式尾缀
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // First tries to read the uri as a plain file path, then falls back to resolving it
        // through the content provider.
        String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);

        // 如果是标准Uri
        if (StringUtils.isEmpty(thePath)) {
            thePath = ImageUtils.getAbsoluteImagePath(getActivity(), uri);
        }
        String ext = FileUtil.getFileFormat(thePath);
        // Keeps the source's extension, or jpg when none is found, e.g. a .png source gives
        // yxtk_crop_<timestamp>.png.
        ext = StringUtils.isEmpty(ext) ? "jpg" : ext;
        // 照片命名
        String cropFileName = "yxtk_crop_" + timeStamp + "." + ext;
        // 裁剪头像的绝对路径
        protraitPath = FILE_SAVEPATH + cropFileName;
        protraitFile = new File(protraitPath);

        // cropUri and protraitFile point at the same file, so the cropper writes exactly what
        // uploadNewPhoto later reads.
        cropUri = Uri.fromFile(protraitFile);
        return this.cropUri;
    }

    private void uploadNewPhoto() {
        DialogHelp.getWaitDialog(getActivity(), "正在上传头像...");

        // 获取头像缩略图
        if (!StringUtils.isEmpty(protraitPath) && protraitFile.exists()) {
            // A 128 by 128 thumbnail appears in the avatar view right away, while the full cropped
            // file is what gets uploaded.
            protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, 128, 128);
        } else {
            AppContext.showToast("图像不存在，上传失败");
            this.hideWaitDialog();
            return;
        }
        if (protraitBitmap != null) {
            img_photo.setImageBitmap(protraitBitmap);
            // A fresh UUID is used as the Qiniu key for each upload.
            String fileKey = StringUtils.getUUID();
            QiniuUtil.upLoad(protraitFile, fileKey, new QiniuHandler() {
                @Override
                public void onSuccess(String result) {
                    isChangePhoto = true;
                    // Stored for handleRegister, which sends it as the photo field.
                    photoUrl = result;
                    hideWaitDialog();
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0 is the crop, 1 the camera and 2 the gallery. Cases that return early skip the
        // super call, while handled cases and unknown codes pass through to it.
        switch (requestCode) {
            case 0:
                if (resultCode != android.app.Activity.RESULT_OK) {
                    return;
                }
                uploadNewPhoto();
                break;
            case 1:
                // The camera result carries no data; the file it wrote is found through origUri.
                if (resultCode == android.app.Activity.RESULT_OK) {
                    if (origUri != null) {
                        TLog.log("==========================请求照相机 origUri" + origUri);
                        this.startActionCrop(origUri);// 拍照后裁剪
                        break;
                    }
                }
                return;
            case 2:
                // The gallery returns the picked image's uri in data.
                if (data != null) {
                    this.startActionCrop(data.getData());// 选图后裁剪
                    break;
                }
                return;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Unregisters from the EventBus before the base teardown runs.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
