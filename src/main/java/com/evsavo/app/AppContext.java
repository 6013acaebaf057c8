/*
 * Application object that starts the shared services when the process launches and acts as the
 * global access point for configuration and the logged-in user's data. onCreate records the
 * singleton and then calls init(). init() sets up the HTTPS client, the message sender and
 * logging. It starts RongIM only in the app's own process or the push process, and registers the
 * custom message types only in the app's own process. The map, analytics and speech SDKs start in
 * every process. User profile and tokens are kept as properties through AppConfig: saveUserInfo
 * and updateUserInfo write them, getLoginUser and isLogin read them, and Logout removes them.
 * Flags such as first start, remember password, version code, AES key and current city go through
 * the inherited set and getPreferences.
 */
package com.evsavo.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.request.target.ViewTarget;
import com.iflytek.cloud.SpeechUtility;
import com.evsavo.app.api.ApiHttpsClient;
import com.evsavo.app.base.BaseApplication;
import com.evsavo.app.bean.BaseUserEntity;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.cache.DataCleanManager;
import com.evsavo.app.im.RCMessageSender;
import com.evsavo.app.im.RongCloudContext;
import com.evsavo.app.im.RongCloudEvent;
import com.evsavo.app.im.message.CardMessage;
import com.evsavo.app.im.message.CardMessageProvider;
import com.evsavo.app.im.message.SysActionMessage;
import com.evsavo.app.im.message.SysActionMessageProvider;
import com.evsavo.app.im.message.YDFriendRequestMessage;
import com.evsavo.app.im.message.YDImageMessageItemProvider;
import com.evsavo.app.im.message.YDJoyMessage;
import com.evsavo.app.im.message.YDJoyMessageProvider;
import com.evsavo.app.im.message.YDMailMessage;
import com.evsavo.app.im.message.YDMailMessageProvider;
import com.evsavo.app.im.message.YDMarketMessage;
import com.evsavo.app.im.message.YDMarketMessageProvider;
import com.evsavo.app.im.message.YDOrderMessage;
import com.evsavo.app.im.message.YDOrderMessageProvider;
import com.evsavo.app.im.message.YDPacketMessage;
import com.evsavo.app.im.message.YDPacketMessageProvider;
import com.evsavo.app.im.message.YDPrivateMailRequestMessage;
import com.evsavo.app.im.message.YDPrivateMailRequestMessgeProvider;
import com.evsavo.app.im.message.YDProductMessage;
import com.evsavo.app.im.message.YDProductMessageProvider;
import com.evsavo.app.im.message.YDPromotionMessage;
import com.evsavo.app.im.message.YDPromotionMessageProvider;
import com.evsavo.app.im.message.YDRmbRedMessage;
import com.evsavo.app.im.message.YDRmbRedMessageProvider;
import com.evsavo.app.im.message.YDRobRedMessage;
import com.evsavo.app.im.message.YDRobRedMessageProvider;
import com.evsavo.app.im.message.YDWorkMessage;
import com.evsavo.app.im.message.YDWorkMessageProvider;
import com.evsavo.app.im.robot.CustVoiceMsg;
import com.evsavo.app.im.robot.CustVoiceMsgProvider;
import com.evsavo.app.util.MethodsCompat;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.TLog;
import com.tingfv.app.yidu.R;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

import java.util.Properties;
import java.util.UUID;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapConfig;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * 全局应用程序类：用于保存和调用全局应用配置及访问网络数据
 */
public class AppContext extends BaseApplication {
    public static final int PAGE_SIZE = 20;// 默认分页大小

    public static boolean playVideoWithoutWifi = false;// 是否允许非wifi环境播放视频。静态变量

    /**
     * Assigned in onCreate, so getInstance returns null for any caller that runs before the
     * application has been created.
     */
    private static AppContext instance;

    /**
     * Cached copy of the stored "user.uid". Only setLoginUid refreshes it. saveUserInfo and Logout
     * leave it unchanged, so call setLoginUid after a login to keep the two in step.
     */
    private int loginUid;
    private double latitude;
    private double lontitude;

    /**
     * Concatenation with "" gives Double.toString output, e.g. 120.5 becomes "120.5". Before
     * setLatAndLon is called, the result is "0.0".
     */
    public String getLontitude() {
        return "" + lontitude;
    }

    public String getLatitude() {
        return "" + latitude;
    }

    /**
     * Latitude comes first and longitude second. Both are held in memory only and are lost when
     * the process restarts.
     */
    public void setLatAndLon(double Latitude, double Longtitude) {
        this.latitude = Latitude;
        this.lontitude = Longtitude;
    }

    /**
     * Stored in the inherited preference store, not in the AppConfig properties.
     * appandShareBase64Str reads "KEY_DEVICE_ID" from the properties instead, so it does not see
     * this value.
     */
    public void setDeviceStr(String DeviceStr) {
        this.set("SHARE_DEVICE_STRING", DeviceStr);
    }

    public String getDeviceStr() {
        return this.get("SHARE_DEVICE_STRING", "");
    }

    /**
     * The singleton is set before init() so getInstance is non-null while the SDKs start. The
     * default uncaught-exception handler is installed only after init(), so an exception thrown
     * during init does not reach it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("AppStart", "AppContext onCreate");
        // Glide keeps its request on a view under this tag id. Setting it here, before any image
        // load, leaves View.setTag free for app use.
        ViewTarget.setTagId(R.id.glide_tag);
        instance = this;
        init();
        // 设置全局异常捕捉
        Thread.setDefaultUncaughtExceptionHandler(AppException
                .getAppExceptionHandler(this));
    }

    /**
     * 初始化
     */
    private void init() {
        // The HTTPS client and message sender are set up first, before any of the SDK
        // initialisation that follows.
        ApiHttpsClient.initHttpsClient();
        RCMessageSender.init();
        // 开启KJ框架调试日志
        KJLoger.openDebutLog(true);
        TLog.DEBUG = false;


        // 图片缓存修改地址
        BitmapConfig.CACHEPATH = "YXTK/imagecache";

        // getCurProcessName queries ActivityManager on each call, and this method calls it several
        // times. It can return null, and null fails every comparison below.
        KJLoger.debug("setup init curProcess:" + getCurProcessName(getApplicationContext()));
		/*
		 * 融云初始化操作，只需要在主进程中初始化一次SDK
	     *
	     * 通常在 Application#onCreate() 中初始化 SDK，会触发多次初始化动作。
	     *  从而导致多次回调 ConnectionStatusListener。
	     *
	     * 请判断进程名，如果是应用程序所在的包名，进行初始化。
	     */
        if ("com.tingfv.app.yidu".equals(getCurProcessName(getApplicationContext())) || "io.rong.push".equals(getCurProcessName(getApplicationContext()))) {
            // Reached only in the app's own process or the push process. Any other process, or an
            // unresolved (null) name, skips RongIM setup entirely, which avoids repeated
            // initialisation and duplicate connection callbacks.
            KJLoger.debug("setup initCurProcessName:" + getCurProcessName(getApplicationContext()));
            RongIM.init(this);
            RongCloudEvent.init(this);
            RongCloudContext.init(this);
            // The push process stops after the basic init. Custom message types and their display
            // templates are registered only in the app's own process.
            if ("com.tingfv.app.yidu".equals(getCurProcessName(getApplicationContext()))) {
                KJLoger.debug("setup init RongCloudEvent:" + getCurProcessName(getApplicationContext()));
                // One try block covers every registration. An exception from any call skips all
                // registrations after it, is printed, and is not rethrown, so startup continues
                // with a partial set.
                try {
                    //自定义消息体
                    RongIM.registerMessageType(SysActionMessage.class);
                    //自定义消息模版
                    RongIM.registerMessageTemplate(new SysActionMessageProvider());

                    // Each message class is registered before its template provider, and each
                    // pairs with a provider of the matching name.
                    RongIM.registerMessageType(YDPromotionMessage.class);
                    RongIM.registerMessageTemplate(new YDPromotionMessageProvider());

                    RongIM.registerMessageType(YDWorkMessage.class);
                    RongIM.registerMessageTemplate(new YDWorkMessageProvider());

					//自定义消息体
                    RongIM.registerMessageType(YDFriendRequestMessage.class);

                    // The friend-request type registered just above has no template provider,
                    // unlike the others.
                    RongIM.registerMessageType(YDPacketMessage.class);
                    RongIM.registerMessageTemplate(new YDPacketMessageProvider());

                    RongIM.registerMessageType(YDRobRedMessage.class);
                    RongIM.registerMessageTemplate(new YDRobRedMessageProvider());

                    RongIM.registerMessageType(YDOrderMessage.class);
                    RongIM.registerMessageTemplate(new YDOrderMessageProvider());

                    RongIM.registerMessageType(YDMarketMessage.class);
                    RongIM.registerMessageTemplate(new YDMarketMessageProvider());

                    RongIM.registerMessageType(YDProductMessage.class);
                    RongIM.registerMessageTemplate(new YDProductMessageProvider());

                    RongIM.registerMessageType(YDMailMessage.class);
                    RongIM.registerMessageTemplate(new YDMailMessageProvider());

                    RongIM.registerMessageType(YDRmbRedMessage.class);
                    RongIM.registerMessageTemplate(new YDRmbRedMessageProvider());

                    RongIM.registerMessageType(YDJoyMessage.class);
                    RongIM.registerMessageTemplate(new YDJoyMessageProvider());

                    RongIM.registerMessageType(CustVoiceMsg.class);
                    RongIM.registerMessageTemplate(new CustVoiceMsgProvider());

                    RongIM.registerMessageType(CardMessage.class);
                    RongIM.registerMessageTemplate(new CardMessageProvider());

                    // The provider class name is used exactly as it is spelled in its own file.
                    RongIM.registerMessageType(YDPrivateMailRequestMessage.class);
                    RongIM.registerMessageTemplate(new YDPrivateMailRequestMessgeProvider());

                    //自定义图片消息,用于群发看图页面显示图片
                    RongIM.registerMessageTemplate(new YDImageMessageItemProvider());

                } catch (Exception e) {
                    e.printStackTrace();
                } // 注册自定义消息
            }
        }

        // From here on, the code runs in every process, including ones that skipped the RongIM
        // setup.
        SDKInitializer.initialize(this);
        //设置在线统计
        MobclickAgent.updateOnlineConfig(this);

        //提供数据加密支持
        AnalyticsConfig.enableEncrypt(true);

        //自动捕获异常
        MobclickAgent.setCatchUncaughtExceptions(true);

        //科大讯飞sdk初始化
        StringBuffer param = new StringBuffer();
        // The speech parameters form one string of key=value pairs separated by commas, e.g. an
        // app id entry followed by ",engine_mode=msc,force_login=true".
        param.append("appid=YOUR_IFLYTEK_APP_ID");
        param.append(",");
        param.append("engine_mode=" + "msc");
        param.append(",");
        param.append("force_login=true");
        SpeechUtility.createUtility(AppContext.this, param.toString());
    }

    /**
     * 获取当前进程的进程名，找不到时返回null
     */
    public static String getCurProcessName(Context context) {

        // Finds this process's name by matching its pid against the running processes. It returns
        // null when no entry matches.
        int pid = android.os.Process.myPid();

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : manager.getRunningAppProcesses()) {
            KJLoger.debug("appProcess.pid:  " + appProcess.pid + "  PID:" + pid);
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Only stores the user through saveUserInfo. It does not update loginUid.
     */
    public void initLogin(UserResult user) {
        saveUserInfo(user);
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Loads the whole property set on every call, just to test one key.
     */
    public boolean containsProperty(String key) {
        Properties props = getProperties();
        return props.containsKey(key);
    }

    public void setProperties(Properties ps) {
        AppConfig.getAppConfig(this).set(ps);
    }

    public Properties getProperties() {
        return AppConfig.getAppConfig(this).get();
    }

    public void setProperty(String key, String value) {
        AppConfig.getAppConfig(this).set(key, value);
    }

    public String getProperty(String key) {
        return AppConfig.getAppConfig(this).get(key);
    }

    /**
     * An empty result counts as missing. For example, a stored "" with default "0" returns "0".
     */
    public String getProperty(String key, String defaultValue) {
        String res = AppConfig.getAppConfig(this).get(key);
        return !StringUtils.isEmpty(res) ? res : defaultValue;
    }

    public void removeProperty(String... key) {
        AppConfig.getAppConfig(this).remove(key);
    }

    /**
     * Creates a random UUID on first use and saves it, so later calls return the same id. An empty
     * stored value is treated as absent and replaced.
     */
    public String getAppId() {
        String uniqueID = getProperty("APP_UNIQUEID");
        if (StringUtils.isEmpty(uniqueID)) {
            uniqueID = UUID.randomUUID().toString();
            setProperty("APP_UNIQUEID", uniqueID);
        }
        return uniqueID;
    }

    /**
     * Never returns null. If the package lookup fails, it returns an empty PackageInfo whose
     * versionCode is 0, so setVersionCode would then store 0.
     */
    public PackageInfo getPackageInfo() {
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        if (info == null) {
            info = new PackageInfo();
        }
        return info;
    }

    /**
     * 保存个人资料到配置文件
     *
     * @param user
     */
    public void saveUserInfo(final UserResult user) {
        // Inside the anonymous Properties subclass, setProperty resolves to Properties.setProperty
        // on the new object, not to AppContext.setProperty. All the keys are collected first and
        // then written in one set call. getUserinfo() must be non-null. The token and RC token are
        // stored without the empty check, and a Properties value cannot be null.
        setProperties(new Properties() {
            {
                setProperty("user.uid", String.valueOf(user.getUserinfo().getUid()));
                setProperty("user.name", !StringUtils.isEmpty(user.getUserinfo().getNickname()) ? user.getUserinfo().getNickname() : "");
                setProperty("user.phone", !StringUtils.isEmpty(user.getUserinfo().getPhone()) ? user.getUserinfo().getPhone() : "");
                setProperty("user.photo", !StringUtils.isEmpty(user.getUserinfo().getPhoto()) ? user.getUserinfo().getPhoto() : "");
                setProperty("user.sex", !StringUtils.isEmpty(user.getUserinfo().getSex()) ? user.getUserinfo().getSex() : "");
                setProperty("KEY_USER_TOKEN", user.getToken());
                setProperty("KEY_RCTOKEN", user.getRctoken());
            }
        });
    }

    /**
     * 更换登录用户信息
     *
     * @param user
     */
    public void updateUserInfo(final BaseUserEntity user) {
        // Writes the profile and the password but no tokens, so login state under "KEY_USER_TOKEN"
        // is unaffected. String.valueOf turns a null reference into the text "null" instead of "".
        setProperties(new Properties() {
            {
                setProperty("user.uid", String.valueOf(user.getUid()));
                setProperty("user.name", !StringUtils.isEmpty(user.getNickname()) ? user.getNickname() : "");
                setProperty("user.phone", !StringUtils.isEmpty(user.getPhone()) ? user.getPhone() : "");
                setProperty("user.photo", !StringUtils.isEmpty(user.getPhoto()) ? user.getPhoto() : "");
                setProperty("user.sex", String.valueOf(user.getSex()));
                setProperty("user.password", String.valueOf(user.getPassword()));
            }
        });
    }

    /**
     * 获取app保存的用户信息
     *
     * @return
     */

    public BaseUserEntity getLoginUser() {
        // Builds a new entity from the stored properties on each call. The uid is converted with 0
        // as the fallback, so 0 is returned when no user is saved.
        BaseUserEntity user = new BaseUserEntity();
        user.setUid(StringUtils.toInt(getProperty("user.uid"), 0));
        user.setNickname(getProperty("user.name"));
        user.setPhoto(getProperty("user.photo"));
        user.setSex(getProperty("user.sex"));
        user.setPhone(getProperty("user.phone"));
        user.setPassword(getProperty("user.password"));
        return user;
    }

    public int getLoginUid() {
        return loginUid;
    }

    /**
     * 从配置中读取并设置当前登录用户的UID
     */
    public void setLoginUid() {
        this.loginUid = StringUtils.toInt(getProperty("user.uid"), 0);
    }

    /**
     * 用户是否登录
     *
     * @return
     */
    public boolean isLogin() {
        // Login is decided only by the presence of a token. A stored uid without a token counts as
        // logged out.
        String token = getProperty("KEY_USER_TOKEN", "");
        return !StringUtils.isEmpty(token);
    }

    /**
     * 用户注销
     */
    public void Logout() {
        // Removes the credentials and profile keys one by one, then logs out of RongIM, then
        // broadcasts the logout action so that registered receivers can react. loginUid and any
        // "temp" keys are left as they are.
        removeProperty("KEY_USER_TOKEN");
        removeProperty("KEY_RCTOKEN");
        removeProperty("user.uid");
        removeProperty("user.name");
        removeProperty("user.phone");
        removeProperty("user.photo");
        removeProperty("user.sex");
        removeProperty("user.password");
        RongIM.getInstance().logout();
        Intent intent = new Intent("net.yxtk.action.LOGOUT");
        sendBroadcast(intent);
    }

    /**
     * 登出融云
     */
    public void logoutRongIM() {
        // Sends the same logout broadcast as Logout but keeps the stored credentials, so isLogin
        // stays true afterwards.
        RongIM.getInstance().logout();
        Intent intent = new Intent("net.yxtk.action.LOGOUT");
        sendBroadcast(intent);
    }

    /**
     * 清除app缓存
     */
    public void clearAppCache() {

        // Clears the databases and the internal cache first. The external cache dir is cleared
        // only from API 8 (FROYO) up.
        DataCleanManager.cleanDatabases(this);
        DataCleanManager.cleanInternalCache(this);
        // 2.2版本才有将应用缓存转移到sd卡的功能
        if (isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
            DataCleanManager.cleanCustomCache(MethodsCompat
                    .getExternalCacheDir(this));
        }

        // 清除以temp开头的临时配置项
        Properties props = getProperties();
        // Matches keys by prefix. For example, "tempDraft" is removed and "userTemp" is kept.
        for (Object key : props.keySet()) {
            String _key = key.toString();
            if (_key.startsWith("temp"))
                removeProperty(_key);
        }
        // The image cache of the KJ bitmap loader is cleared last.
        new KJBitmap().cleanCache();
    }

    /**
     * 是否加载显示文章图片
     */
    public static void setLoadImage(boolean flag) {
        set("KEY_LOAD_IMAGE", flag);
    }

    /**
     * 兼容性版本判断
     *
     * @return
     */
    public static boolean isMethodsCompat(int VersionCode) {
        // Compares the running API level with the one given. For example, API 21 against FROYO (8)
        // returns true.
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        return currentVersion >= VersionCode;
    }

    /**
     * 是否第一次启动
     */
    public static boolean isFristStart() {
        // Returns true until setFristStart(false) has been stored.
        return getPreferences().getBoolean("KEY_FIRST_START", true);
    }

    /**
     * 设置是否第一次启动
     *
     * @param frist
     */
    public static void setFristStart(boolean frist) {
        set("KEY_FIRST_START", frist);
    }

    /**
     * 是否记住密码
     *
     * @return
     */
    public static boolean isRemember() {
        return getPreferences().getBoolean("KEY_REMEMBER_PWD", false);
    }

    /**
     * 设置是否记住密码
     *
     * @param remember
     * @return 保存后的值
     */
    public static boolean setRemember(boolean remember) {
        set("KEY_REMEMBER_PWD", remember);
        // Reads the flag back after writing it, so the return value is the stored state.
        return getPreferences().getBoolean("KEY_REMEMBER_PWD", remember);
    }

    /**
     * 获取版本信息
     *
     * @return
     */
    public static int getVersionCode() {
        // Returns 0 until setVersionCode has stored the installed versionCode.
        return getPreferences().getInt("VERSION_CODE", 0);
    }

    public void setVersionCode() {
        set("VERSION_CODE", getPackageInfo().versionCode);
    }

    public void setAesKey(String aesKey) {
        set("KEY_AESKEY", aesKey);
    }

    /**
     * Returns "" when no key has been stored through setAesKey.
     */
    public static String getAesKey() {
        return getPreferences().getString("KEY_AESKEY", "");
    }

    /**
     * Builds "token=<token>&deviceid=<id>" from the properties, Base64-encodes it without line
     * breaks, then URI-encodes it so that '+', '/' and '=' are safe in a query. share_url is used
     * unless it is empty; in that case real_url must be non-null. For example, "p" becomes
     * "p?fromyxtk=…" and "p?a=1" becomes "p?a=1&fromyxtk=…".
     */
    public String appandShareBase64Str(String share_url, String real_url) {
        String fromStr = "token=" + AppContext.getInstance().getProperty("KEY_USER_TOKEN") + "&deviceid=" + AppContext.getInstance().getProperty("KEY_DEVICE_ID");
        String fromyxtk = Uri.encode(Base64.encodeToString(fromStr.getBytes(), Base64.NO_WRAP));
        String url = TextUtils.isEmpty(share_url) ? real_url : share_url;
        //已经有?无需再加
        if (url.indexOf("?") > -1) {
            url += "&fromyxtk=" + fromyxtk;
        } else {
            url += "?fromyxtk=" + fromyxtk;
        }
        return url;
    }

    /**
     * MultiDex.install must run here, before onCreate, so that classes in secondary dex files can
     * load when init() touches them.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Falls back to a fixed city name when none has been saved.
     */
    public String getCurrentCity() {
        return getPreferences().getString("KEY_CURRENT_CITY", "杭州市");
    }

    public void setCurrentCity(String currentCity) {
        set("KEY_CURRENT_CITY", currentCity);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as this Application, start the
     * activity.
     */
    public void gotoActivity(Context context, Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(context, clz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * No NEW_TASK flag is set here, because starting a new task would return a cancelled result at
     * once instead of the real one.
     */
    public void gotoActivityForResult(Activity activity, Class<?> clz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, clz);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated environments, never on production devices, so
        // this disconnect does not run on a real phone.
        super.onTerminate();
        RongIM.getInstance().disconnect();
    }
}
