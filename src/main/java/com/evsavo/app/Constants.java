/*
 * Holds static string constants for sharing and third-party SDK setup: the share title, body, link
 * and image, a descriptor, app ids and secrets for several platforms, a signing seed and an
 * account id.
 */
package com.evsavo.app;

public class Constants {

    public final static String SOCIAL_TITLE = "友盟社会化组件帮助应用快速整合分享功能";
    public final static String SOCIAL_CONTENT = "友盟社会化组件（SDK）让移动应用快速整合社交分享功能，我们简化了社交平台的接入，为开发者提供坚实的基础服务：（一）支持各大主流社交平台，（二）支持图片、文字、gif动图、音频、视频；@好友，关注官方微博等功能（三）提供详尽的后台用户社交行为分析。http://www.umeng.com/social";
    public final static String SOCIAL_LINK = "http://www.umeng.com/social";
    public final static String SOCIAL_IMAGE = "http://www.umeng.com/images/pic/banner_module_social.png";
    public static final String DESCRIPTOR = "com.umeng.share";

    public static final String DIDI_APPID = "DIDI_APP_ID_PLACEHOLDER";
    public static final String DIDI_SECRET = "DIDI_SECRET_PLACEHOLDER";

    public static final String SIGN_SEED = "SIGN_SEED_PLACEHOLDER";

    public static final String ACCOUNT_ID = "ACCOUNT_ID_PLACEHOLDER";
    public final static String TENCENT_OPEN_URL = "请移步官方网站 http://wiki.connect.qq.com/android_sdk使用说明, 查看相关说明.";
    private final static String TIPS = "请移步官方网站 ";
    private final static String END_TIPS = ", 查看相关说明.";
    /**
     * Built from the private TIPS and END_TIPS parts, so its wording matches TENCENT_OPEN_URL.
     * Those two parts are used nowhere else in this class.
     */
    public final static String PERMISSION_URL = TIPS + "http://wiki.connect.qq.com/openapi" + "权限申请" + END_TIPS;
    public final static String QQ_APPID = "QQ_APP_ID_PLACEHOLDER";
    public final static String QQ_APPKEY = "QQ_APP_KEY_PLACEHOLDER";
    public final static String WEICHAT_APPID = "WECHAT_APP_ID_PLACEHOLDER";
    public final static String WEICHAT_SECRET = "WECHAT_SECRET_PLACEHOLDER";

}
