/*
 * Runs the launch screen. It builds a device-description string, starts the cache, and schedules a
 * hand-off after 1500 ms to either the guide pages or MainFrameActivity, passing along any fields
 * parsed from an incoming data URI. When MainFrameActivity is not already open, it also fetches
 * the server config to set the API host, registers the device on first start or on error 518, and
 * reconnects IM if logged in. It also plays a bundled splash video on the injected SurfaceView.
 * When MainFrameActivity is already open, it opens the linked detail page at once, cancels the
 * delayed hand-off and finishes.
 */
package com.evsavo.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import butterknife.InjectView;

import com.evsavo.app.api.ApiHttpsClient;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.KeyEntity;
import com.evsavo.app.bean.ParamsModel;
import com.evsavo.app.core.BaseActivity;
import com.evsavo.app.ext.MainFrameActivity;
import com.evsavo.app.im.RongCloundLogin;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.StrangerLimitUtil;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.TDevice;
import com.evsavo.app.util.TranslucentStatusUtils;
import com.evsavo.app.util.UIHelper2;
import com.evsavo.zippackage.CacheInit;
import com.tingfv.app.yidu.R;

public class AppStart extends BaseActivity {

    /**
     * Filled in by AppStart$$ViewInjector; initVideo reads its holder, so it must be bound before
     * that call.
     */
    @InjectView(R.id.mVideoPlayer)
    SurfaceView mVideoPlayer;

    private final String TAG = AppStart.class.getSimpleName();

    /**
     * The five scheme fields are written after the delayed runnable is posted. The runnable only
     * runs on the main thread once onCreate has returned, so it sees them. They are empty strings
     * when no data URI arrived, and null for any query key the URI lacks.
     */
    private String mSidFromScheme;//scheme跳转对应的sid
    private String mWtypeFromScheme;//scheme跳转对应的workstype
    private String mUrlFromScheme;//scheme跳转对应的url
    private String mTitleFromScheme;//scheme跳转对应的title
    private String mThumbFromScheme;//scheme跳转对应的thumb

    /**
     * Matched against requestCode in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST = 0;

    /**
     * Held only so onDestroy can release it; it stays null on the branch where MainFrameActivity
     * already exists, because initVideo never runs there.
     */
    private MediaPlayer mMediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "AppStart start up");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TranslucentStatusUtils.special(this, null, false, false);
        }


        // Runtime permission checks only apply from API 23. Below that the permission is granted
        // at install, so the device string is built directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
                // Without the permission the device id is left empty; a grant fills it in.
                remenberDeviceInfo();
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST);
            } else {
                remenberDeviceInfo();
            }
        } else {
            remenberDeviceInfo();
        }
        CacheInit.getInstance().initCache(getApplicationContext());

        // A main-looper handler is used so the hand-off runs on the UI thread. The same handler
        // instance is cleared below when the existing MainFrameActivity path skips the hand-off.
        final Handler startHandler = new Handler(Looper.getMainLooper());
        startHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "AppStart goto main");
                Intent intent = new Intent(AppStart.this, MainFrameActivity.class);
                if (!StringUtils.isEmpty(mSidFromScheme)) {
                    intent.putExtra("extra_sid_from_scheme", mSidFromScheme);
                    intent.putExtra("extra_wtype_from_scheme", mWtypeFromScheme);
                    intent.putExtra("extra_url_from_scheme", mUrlFromScheme);
                    intent.putExtra("extra_title_from_scheme", mTitleFromScheme);
                    intent.putExtra("extra_thumb_from_scheme", mThumbFromScheme);
                }
                // The property is compared as text, so only a stored value of exactly "false", or
                // no value, shows the guide. In that case the scheme extras put on intent are not
                // passed on.
                if (mAppContext.getProperty("SP_KEY_GUIDE_SHOWED", "false").equals("false")) {
                    UIHelper2.startGuidePages(AppStart.this);
                } else {
                    AppStart.this.startActivity(intent);
                }

                // Finishes the splash screen whichever screen was started, so back does not return
                // to it.
                AppManager.getAppManager().finishActivity(AppStart.this);
            }
        }, 1500);

        //跳转详情
        String urlString = getIntent().getDataString();
        if (!StringUtils.isEmpty(urlString)) {
            try {
                Uri uri = Uri.parse(urlString);
                mSidFromScheme = uri.getQueryParameter("wid");
                mWtypeFromScheme = uri.getQueryParameter("workstype");
                mUrlFromScheme = uri.getQueryParameter("shareurl");
                mTitleFromScheme = uri.getQueryParameter("title");
                mThumbFromScheme = uri.getQueryParameter("thumb");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mSidFromScheme = "";
            mWtypeFromScheme = "";
            mUrlFromScheme = "";
            mTitleFromScheme = "";
            mThumbFromScheme = "";
        }

        // A non-null result means the main screen is already running. Startup work is skipped, and
        // the deep link is opened directly.
        Activity activity = AppManager.getAppManager().getActivity(MainFrameActivity.class);
        if (activity == null) {
            YXTKApi.getConfig(new YxtkAsyncHttpResponseHandler<ParamsModel>(ParamsModel.class) {
                @Override
                public void onSuccess(ParamsModel data) {
                    super.onSuccess(data);
                    if (!StringUtils.isEmpty(data.getApiurl())) {
                        ApiHttpsClient.HOST = data.getApiurl();
                        ApiHttpsClient.DEFUALT_HOST = data.getApiurl().replace("https://", "").replace("/", "");
                        // Registration is called only after HOST has been updated from the config.
                        if (AppContext.isFristStart()) {// 如果第一次启动，先注册设备
                            deviceReg();
                        }
                    }
                }




                @Override
                public void onMessage(int errorCode, String errorMessage) {
                    super.onMessage(errorCode, errorMessage);
                    if (errorCode == 518) {// 错误码518时重新注册设备
                        deviceReg();
                    }
                }
            });

            StrangerLimitUtil.refreshStrangerAndFriendList(this);
            if (mAppContext.isLogin()) {// 已登录时重新连接IM服务器
                new RongCloundLogin().initIMLogin(false, false);
            }
            // Video setup only happens here; the other branch finishes immediately and never plays
            // it.
            initVideo();
        } else {
            // Both the raw data string and a wid value are needed. A workstype of "6" opens the
            // news web view, and any other value, including null, opens works details.
            if (!StringUtils.isEmpty(urlString) && !StringUtils.isEmpty(mSidFromScheme)) {
                if ("6".equals(mWtypeFromScheme)) {
                    UIHelper2.showWebViewForNews(AppStart.this, "智能小益",
                            mTitleFromScheme, mSidFromScheme, mThumbFromScheme,
                            mUrlFromScheme, -1, "MainFrameActivity", true, true, TAG, true);
                } else {
                    UIHelper2.showWorksDetails(AppStart.this, mSidFromScheme, TAG, -1, true);
                }
            }

            // Passing null removes every pending runnable on this handler, so the delayed launch
            // cannot start a second MainFrameActivity.
            startHandler.removeCallbacksAndMessages(null);
            AppManager.getAppManager().finishActivity(this);
        }

    }

    /**
     * Handles the deviceReg reply. It decodes the returned aeskey with AesUtils under the fixed
     * key string, then stores the result and the returned device id in AppContext for later use.
     */
    private YxtkAsyncHttpResponseHandler regiserDeviceHandler = new YxtkAsyncHttpResponseHandler<KeyEntity>(KeyEntity.class) {
        @Override
        public void onSuccess(KeyEntity entity) {
            String aeskey = AesUtils.aesDecode("AES_KEY_PLACEHOLDER", entity.getAeskey());
            AppContext.getInstance().setAesKey(aeskey);
            AppContext.getInstance().setProperty("KEY_DEVICE_ID", entity.getDeviceid());
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.app_start;
    }


    /**
     * 注册设备
     */
    private void deviceReg() {
        String encodeString = AppContext.getInstance().getDeviceStr();
        // Reads the string stored by remenberDeviceInfo, which onCreate always calls before any
        // config reply can trigger this.
        String regKey = AesUtils.aesEncodeMd5("AES_KEY_PLACEHOLDER", encodeString);
        YXTKApi.deviceReg(regKey, regiserDeviceHandler);
    }

    private void remenberDeviceInfo() {
        String udid = TDevice.getDeviceId(this);
        String bundleid = TDevice.getPackageName();
        String devicetype = "android";
        String sysname = TDevice.getMobileName();
        String sysversion = TDevice.getOsVersion();
        String resolution = TDevice.getResolution(this);
        String language = TDevice.getCurCountryLan();

        // Values are concatenated unencoded in query-string form. A null value from TDevice
        // appears as the text null, for example deviceid=null when the phone-state permission is
        // missing.
        String encodeString = "deviceid=" + udid + "&bundleid=" + bundleid + "&devicetype=" + devicetype + "&sysname=" + sysname + "&sysversion=" + sysversion + "&resolution=" + resolution + "&language=" + language;
        AppContext.getInstance().setDeviceStr(encodeString);
    }

    private void initVideo() {
        final MediaPlayer mediaPlayer = new MediaPlayer();
        mMediaPlayer = mediaPlayer;
        final SurfaceHolder holder = mVideoPlayer.getHolder();
        // The push-buffer type has to be set before the surface is created for MediaPlayer output.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The player can only attach once the surface exists, so data source and
                // preparation are deferred to this callback rather than done in initVideo.
                mediaPlayer.setDisplay(holder);
                try {
                    AssetFileDescriptor fd = getAssets().openFd("splash.mp4");
                    mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                    fd.close();
                    // Preparation is asynchronous, so playback starts in onPrepared rather than
                    // right after this call. Any failure opening the asset is only logged, and the
                    // splash screen then shows no video.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Releasing frees the native player. Nulling it makes a repeated onDestroy a no-op.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST:
                // grantResults can be empty when the request is interrupted, so length is checked
                // before reading index 0. On grant the device string is rebuilt with the
                // now-readable id.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    remenberDeviceInfo();
                } else {
                    ToastUtil.showCustomToast("请去应用管理开启权限");
                }
                break;
            default:
                break;
        }
    }

}
