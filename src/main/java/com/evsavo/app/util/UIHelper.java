package com.evsavo.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.evsavo.app.AppContext;
import com.evsavo.app.bean.SimpleBackPage;
import com.evsavo.app.ext.ui.ImagesPreviewActivity;
import com.evsavo.app.ext.ui.MarketDetailsActivity;
import com.evsavo.app.ext.ui.MyCollectionFragment;
import com.evsavo.app.ext.ui.ShareFriendsActivity;
import com.evsavo.app.ui.DetailActivity;
import com.evsavo.app.ui.DreammoneyActivity;
import com.evsavo.app.ui.SimpleBackActivity;

/**
 * Navigation helpers of the older screens. Most pages open through the SimpleBackPage table in
 * SimpleBackActivity; the detail, market, share, preview and wallet screens start their own
 * activities. Login, report and web pages go through UIHelper2.
 */
public class UIHelper {

    public static void launcherActivity(Activity activity, Class<?> clz, Bundle extras) {
        Intent intent = new Intent(activity, clz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    /*********************************************  Me  ***************************************/

    public static void showMeSetting(FragmentActivity activity) {
        showSimpleBackPage(activity, SimpleBackPage.MESETTING, null);
    }

    /**
     * The bundle carries "Data": "1" sends the page's back button to the main screen.
     */
    public static void showBindingPhone(Context context, Bundle bundle) {
        showSimpleBackPage(context, SimpleBackPage.BINDING, bundle);
    }

    public static void showPersonalInfo(Context context) {
        showSimpleBackPage(context, SimpleBackPage.PERSONALINFO, null);
    }

    public static void showPersonalInfo(Fragment fragment, int requestCode) {
        showSimpleBackPageForResult(fragment, SimpleBackPage.PERSONALINFO, requestCode, null);
    }

    /**
     * The bundle carries "likelist", the chosen interests joined by "|".
     */
    public static void showLike(FragmentActivity activity, Bundle bundle) {
        showSimpleBackPage(activity, SimpleBackPage.LIKE, bundle);
    }

    /**
     * The bundle carries "userid".
     */
    public static void showUserInfo(Activity activity, Bundle bundle) {
        showSimpleBackPage(activity, SimpleBackPage.USERINFO, bundle);
    }

    public static void showChangePwdFragment(FragmentActivity activity) {
        showSimpleBackPage(activity, SimpleBackPage.CHAGGEPWD, null);
    }

    public static void showTuCao(FragmentActivity activity) {
        showSimpleBackPage(activity, SimpleBackPage.TUCAO, null);
    }

    public static void showMyInvitation(Context context) {
        showSimpleBackPage(context, SimpleBackPage.INVITATION, null);
    }

    public static void showComment(FragmentActivity activity) {
        showSimpleBackPage(activity, SimpleBackPage.COMMENT, null);
    }

    public static void showMyworks(FragmentActivity activity) {
        showSimpleBackPage(activity, SimpleBackPage.MYWORKS, null);
    }

    public static void showMyvermcie(FragmentActivity activity) {
        showSimpleBackPage(activity, SimpleBackPage.MYVERMICELLI, null);
    }

    /**
     * mode is MyCollectionFragment.MY_COLLECTION (1, favourites) or MY_LOVE (2, likes).
     */
    public static void showCollection(FragmentActivity activity, int mode) {
        Bundle bundle = new Bundle();
        bundle.putInt(MyCollectionFragment.EXTRA_MODE, mode);
        showSimpleBackPage(activity, SimpleBackPage.COLLECTION, bundle);
    }

    /*********************************************  Money  ***************************************/

    public static void showCashDetails(FragmentActivity activity) {
        showSimpleBackPage(activity, SimpleBackPage.CASH_DETAILS, null);
    }

    public static void showMyOrderFragment(FragmentActivity activity) {
        showSimpleBackPage(activity, SimpleBackPage.MYORDER, null);
    }

    public static void showPaypwdManager(FragmentActivity activity) {
        showSimpleBackPage(activity, SimpleBackPage.PAYPWDMANAGER, null);
    }

    public static void showValidatePayPwdFragment(FragmentActivity activity, Bundle bundle) {
        showSimpleBackPage(activity, SimpleBackPage.VALIDATEPAYPWD, bundle);
    }

    public static void showDreammoney(FragmentActivity activity) {
        launcherActivity(activity, DreammoneyActivity.class, null);
    }

    /*********************************************  Works  ***************************************/

    public static void showWorksDetail(FragmentActivity activity, String wid) {
        Bundle bundle = new Bundle();
        bundle.putString("wid", wid);
        launcherActivity(activity, DetailActivity.class, bundle);
    }

    /**
     * The bundle carries "wid". The comment list of a work is shown on its detail page.
     */
    public static void showCommentWorks(Context context, Bundle bundle) {
        AppContext.getInstance().gotoActivity(context, DetailActivity.class, bundle);
    }

    /**
     * The visibility page answers with result code 16; the bundle carries the current "type2" and
     * "name2".
     */
    public static void showWorksSecret(Activity activity, int requestCode, Bundle bundle) {
        showSimpleBackPageForResult(activity, SimpleBackPage.WORKSSECRET, requestCode, bundle);
    }

    public static void showMarketDetails(Context context, String workId, String fromClz) {
        Bundle bundle = new Bundle();
        bundle.putString(MarketDetailsActivity.EXTRA_WORK_ID, workId);
        bundle.putString(MarketDetailsActivity.EXTRA_FROM_CLZ, fromClz);
        AppContext.getInstance().gotoActivity(context, MarketDetailsActivity.class, bundle);
    }

    public static void showImagePreview(Activity activity, int position, String[] imageUrls) {
        Bundle bundle = new Bundle();
        bundle.putStringArray(ImagesPreviewActivity.EXTRA_IMAGE_URLS, imageUrls);
        bundle.putInt(ImagesPreviewActivity.EXTRA_CURRENT_POSTION, position);
        launcherActivity(activity, ImagesPreviewActivity.class, bundle);
    }

    /**
     * Web page in the WEBVIEWEXT page: url, the id of the shown object and the bar title.
     */
    public static void showWebView(Activity activity, String url, String objid, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("SHOW_URL", url);
        bundle.putString("OBJID", objid);
        bundle.putString("TITLE", title);
        showSimpleBackPage(activity, SimpleBackPage.WEBVIEWEXT, bundle);
    }

    /*********************************************  Friends  ***************************************/

    /**
     * Friend picker; the picked ids and names come back with result code 15 as "RETIDS" and
     * "RETNAMES".
     */
    public static void showFriendList2(Fragment fragment, int requestCode) {
        showSimpleBackPageForResult(fragment, SimpleBackPage.FRIENDLIST, requestCode, null);
    }

    public static void showFriendList3(Activity activity, int requestCode) {
        showSimpleBackPageForResult(activity, SimpleBackPage.FRIENDLIST, requestCode, null);
    }

    /**
     * Picker of the friends to share with; it answers with result code 15 and "RETIDS". The last
     * argument is not read by the picker (both callers pass "").
     */
    public static void showShareFriendList(Fragment fragment, int requestCode, String ids) {
        showSimpleBackPageForResult(fragment, SimpleBackPage.SHARE_MULTI_FRIEND_LIST, requestCode, null);
    }

    public static void showShareFriendList(Activity activity, int requestCode, String ids) {
        showSimpleBackPageForResult(activity, SimpleBackPage.SHARE_MULTI_FRIEND_LIST, requestCode, null);
    }

    /**
     * Share to the app's own friends: the share screen sends the work to the friends picked there.
     * objid is the work id, type the share type as a number string.
     */
    public static void showYxtkFriendList(Activity activity, String objid, String title, String content, String url,
                                          String thumbnail, String type) {
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_SHARE_TYPE", Integer.parseInt(type));
        bundle.putString("EXTRA_SHARE_TITLE", title);
        bundle.putString("EXTRA_SHARE_CONTENT", content);
        bundle.putString("EXTRA_SHARE_URL", url);
        bundle.putString("EXTRA_THUMB_URL", thumbnail);
        bundle.putString("EXTRA_MARKET_ID", objid);
        launcherActivity(activity, ShareFriendsActivity.class, bundle);
    }

    /*********************************************  SimpleBackActivity  ***************************************/

    /**
     * The page value goes under BUNDLE_KEY_PAGE and the page's arguments (may be null) under
     * BUNDLE_KEY_ARGS, as UIHelper2 does for SimpleBackActivity2.
     */
    private static void showSimpleBackPage(Context context, SimpleBackPage page, Bundle args) {
        AppContext.getInstance().gotoActivity(context, SimpleBackActivity.class, pageBundle(page, args));
    }

    private static void showSimpleBackPageForResult(Activity activity, SimpleBackPage page, int requestCode, Bundle args) {
        Intent intent = new Intent(activity, SimpleBackActivity.class);
        intent.putExtras(pageBundle(page, args));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Started from the fragment, so the result comes back to the fragment's onActivityResult.
     */
    private static void showSimpleBackPageForResult(Fragment fragment, SimpleBackPage page, int requestCode, Bundle args) {
        Intent intent = new Intent(fragment.getActivity(), SimpleBackActivity.class);
        intent.putExtras(pageBundle(page, args));
        fragment.startActivityForResult(intent, requestCode);
    }

    private static Bundle pageBundle(SimpleBackPage page, Bundle args) {
        Bundle bundle = new Bundle();
        bundle.putInt(SimpleBackActivity.BUNDLE_KEY_PAGE, page.getValue());
        bundle.putBundle(SimpleBackActivity.BUNDLE_KEY_ARGS, args);
        return bundle;
    }
}
