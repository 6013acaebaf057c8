/*
 * Maps each back-navigable page to an integer id, a string resource for its title and the fragment
 * class to show. A caller either holds a constant directly or turns a stored integer back into one
 * with getPageByValue, then reads getTitle and getClz to build the screen. Because each enum
 * constant is a single shared instance, the setters change the mapping for every caller in the
 * process, including what getPageByValue finds.
 */
package com.evsavo.app.bean;

import com.evsavo.app.ext.ui.NewWorkListFragment;
import com.evsavo.app.ext.ui.NewWorkPreferentialFragment;
import com.evsavo.app.ext.ui.NewWorkVideoFragment2;
import com.evsavo.app.ext.ui.PrivateletterFragment;
import com.evsavo.app.fragment.ChoiceSelectFriendsFragment;
import com.evsavo.app.fragment.CompleteWithdrawalsFragment;
import com.evsavo.app.fragment.ConfirmPwdFragment;
import com.evsavo.app.fragment.ExtractMoneyFragment;
import com.evsavo.app.fragment.ForgetFragment;
import com.evsavo.app.fragment.LocationListFragment;
import com.evsavo.app.fragment.LoginFragment;
import com.evsavo.app.fragment.MailboxFragment;
import com.evsavo.app.fragment.MailboxRedOpenFragment;
import com.evsavo.app.fragment.MyCareforFragment;
import com.evsavo.app.fragment.NewDreamMoneyFragment;
import com.evsavo.app.fragment.NewFriendFragment;
import com.evsavo.app.fragment.NewPersonalLetterFragment;
import com.evsavo.app.fragment.NewWorksDetailsFragment2;
import com.evsavo.app.fragment.PersonalInformationFragment;
import com.evsavo.app.fragment.PictureBrowseFragment;
import com.evsavo.app.fragment.RegisterAddFragment;
import com.evsavo.app.fragment.RegisterFragment;
import com.evsavo.app.fragment.ReleasePictureBrowseFragment;
import com.evsavo.app.fragment.ReleasedFragment;
import com.evsavo.app.fragment.ReportFragment;
import com.evsavo.app.fragment.RequestFollowFragment;
import com.evsavo.app.fragment.SearchCollectionFragment;
import com.evsavo.app.fragment.SearchFriendsFragment;
import com.evsavo.app.fragment.SearchLocalFriendsFragment;
import com.evsavo.app.fragment.SearchRecommendFragment;
import com.evsavo.app.fragment.SearchVideoFragment;
import com.evsavo.app.fragment.SelectDiscussionFragment;
import com.evsavo.app.fragment.SelectFriendsFragment2;
import com.evsavo.app.fragment.TypeNameFragment;
import com.tingfv.app.yidu.R;

/**
 * Ids run from 1 to 34 in declaration order with no repeats; keep them unique, since the lookup
 * returns the first constant whose id matches. Several constants reuse one title resource, for
 * example ids 15, 16 and 30 to 33 all use the search title.
 */
public enum SimpleBackPage2 {
    /** 图像浏览器 */
    PICTURE_BROWSE(1, R.string.title_picture_browse, PictureBrowseFragment.class),
    /** 登录 */
    showLogin(2, R.string.login, LoginFragment.class),
    /** 注册 */
    REGISTER(3, R.string.register, RegisterFragment.class),
    /** 注册-添加 */
    REGISTER_ADD(4, R.string.register, RegisterAddFragment.class),
    /** 忘记密码 */
    FORGET(5, R.string.forgetpwd, ForgetFragment.class),
    /** 确认密码 */
    CONFIRM_PWD(6, R.string.forgetpwd, ConfirmPwdFragment.class),
    /** 发布作品 */
    RELEASED(7, R.string.released, ReleasedFragment.class),
    /** 选择添加标签/类型 */
    TYPE_NAME(8, R.string.title_select_label, TypeNameFragment.class),
    /** 发布图像浏览器 */
    RELEASED_PICTURE_BROWSE(9, R.string.title_picture_browse, ReleasePictureBrowseFragment.class),
    /** 举报 */
    REPORT(10, R.string.report, ReportFragment.class),
    /** 请求关注 */
    REQUEST_FOLLOW(11, R.string.request_follow, RequestFollowFragment.class),
    /** 作品详情 */
    showArticleDetail(12, R.string.title_works_details, NewWorksDetailsFragment2.class),
    /** 新朋友 */
    NEW_FRIEND(13, R.string.new_friend, NewFriendFragment.class),
    /** 选择好友 */
    SELECT_FRIENDS(14, R.string.title_select_friends, SelectFriendsFragment2.class),
    /** 搜索-视频 */
    SEARCH_VIDEO(15, R.string.actionbar_title_search, SearchVideoFragment.class),
    /** 搜索-文集 */
    SEARCH_COLLECTION(16, R.string.actionbar_title_search, SearchCollectionFragment.class),
    /** 个人信息 */
    PERSONAL_INFORMATION(17, R.string.title_personal_information, PersonalInformationFragment.class),
    /** 梦想币 */
    DREAM_MONEY(18, R.string.title_dream_money, NewDreamMoneyFragment.class),
    /** 搜索好友 */
    SEARCH_FRIENDS(19, R.string.add_friends, SearchFriendsFragment.class),
    /** 提取资金 */
    EXTRACT_MONEY(20, R.string.title_extract_money, ExtractMoneyFragment.class),
    /** 提取完成 */
    COMPLETE_WITHDRAWALS(21, R.string.title_result, CompleteWithdrawalsFragment.class),
    /** 我的关注 */
    MY_ATTENTION(22, R.string.title_following, MyCareforFragment.class),
    /** 通讯录好友(找本地朋友) */
    SEARCH_LOCAL_FRIENDS(23, R.string.search_local_friends, SearchLocalFriendsFragment.class),
    /** 位置 */
    LOCATION(24, R.string.oth_position, LocationListFragment.class),
    /** 新私信 */
    NEW_PERSONAL_LETTER(25, R.string.new_personal_letter, NewPersonalLetterFragment.class),
    /** 邮箱 */
    MAILBOX(26, R.string.title_mailbox, MailboxFragment.class),
    /** 邮箱 */
    MAILBOX_RED_OPEN(27, R.string.title_mailbox, MailboxRedOpenFragment.class),
    /**
     * 选择讨论
     */
    SELECT_DISCUSSION(28, R.string.title_select_discussion, SelectDiscussionFragment.class),
    /**
     * 选择好友
     */
    CHOICE_SELECT_FRIENDS(29, R.string.title_choice_select_friends, ChoiceSelectFriendsFragment.class),
    /** 搜索-推荐 */
    SEARCH_RECOMMEND(30, R.string.actionbar_title_search, SearchRecommendFragment.class),
    /**视频*/
    NEWWORKVIDEOFRAGMENT2(31, R.string.actionbar_title_search, NewWorkVideoFragment2.class),
    /**优惠*/
    NEWWORKPREFERENTIALFRAGMENT(32, R.string.actionbar_title_search, NewWorkPreferentialFragment.class),
    /** 文集*/
    NEWWORKLISTFRAGMENT(33, R.string.actionbar_title_search, NewWorkListFragment.class),
    /**
     * PRIVATE_LETTER, id 34, is the last constant; a new page goes after it with the next free id,
     * 35, and the closing semicolon moves to the new line.
     */
    PRIVATE_LETTER(34, R.string.actionbar_title_private_letter, PrivateletterFragment.class);


    /**
     * Integer id that getPageByValue compares; it is the only field the lookup looks at.
     */
    private int value;
    /**
     * Resource id of the title text, an R.string constant, not the text itself.
     */
    private int title;
    /**
     * Fragment class for this page, held as a Class object; no fragment instance is made here.
     */
    private Class<?> clz;

    /**
     * Runs once per constant when the enum is initialized, storing the three arguments as given.
     */
    private SimpleBackPage2(int value, int title, Class<?> clz) {
        this.value = value;
        this.title = title;
        this.clz = clz;
    }

    public int getTitle() {
        return title;
    }

    /**
     * Changes the title for this constant everywhere it is used, since there is one instance per
     * constant.
     */
    public void setTitle(int title) {
        this.title = title;
    }

    public Class<?> getClz() {
        return clz;
    }

    public void setClz(Class<?> clz) {
        this.clz = clz;
    }

    public int getValue() {
        return value;
    }

    /**
     * Changing an id also changes lookups: after PICTURE_BROWSE.setValue(40), getPageByValue(1)
     * returns null and getPageByValue(40) returns PICTURE_BROWSE.
     */
    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose id equals val. For
     * example 12 gives showArticleDetail, while 0, a negative number or anything above 34 matches
     * nothing and gives null, so callers must check the result before calling getTitle or getClz.
     * Each call copies the constants into a fresh array, so the cost grows with their number.
     */
    public static SimpleBackPage2 getPageByValue(int val) {
        for (SimpleBackPage2 pages : values()) {
            if (pages.getValue() == val)
                return pages;
        }
        return null;
    }
}
