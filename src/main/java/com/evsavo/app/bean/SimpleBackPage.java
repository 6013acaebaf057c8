/*
 * Maps each page number to a title string resource and the class to show for it, so a page can be
 * passed around as an int and turned back into its title and class. getPageByValue scans values()
 * for the matching number. The numbers have gaps, for example there is no 4, so they are not
 * ordinal() positions; titles repeat, as PERSONALINFO and USERINFO both use personal_info, so only
 * the value identifies a page.
 */
package com.evsavo.app.bean;

import com.evsavo.app.ext.ui.CashDetailsFragment;
import com.evsavo.app.ext.ui.JokeViewFragment;
import com.evsavo.app.ext.ui.ModifyPayPwdFragment;
import com.evsavo.app.ext.ui.MyCollectionFragment;
import com.evsavo.app.ext.ui.PaypwdManager;
import com.evsavo.app.ext.ui.TrafficStatisticsFragment;
import com.evsavo.app.ext.ui.WebViewExtFragment;
import com.evsavo.app.fragment.AboutAppFragment;
import com.evsavo.app.fragment.BindingPhoneFragment;
import com.evsavo.app.fragment.ChangePwdFragment;
import com.evsavo.app.fragment.CommentFragment;
import com.evsavo.app.fragment.MeSettingFragment;
import com.evsavo.app.fragment.MyBackPayPwdFragment;
import com.evsavo.app.fragment.MyInvitationFragment;
import com.evsavo.app.fragment.MyVerificationPayPwdFragment;
import com.evsavo.app.fragment.MylikeFragment;
import com.evsavo.app.fragment.MyorderFragment;
import com.evsavo.app.fragment.MyvermicelliFragment;
import com.evsavo.app.fragment.MyworksFragment;
import com.evsavo.app.fragment.PersonalInfoFragment;
import com.evsavo.app.fragment.TuCaoFragment;
import com.evsavo.app.fragment.UserFollowFragment;
import com.evsavo.app.fragment.UserInfoFragment;
import com.evsavo.app.fragment.WorksSecretFragment;
import com.evsavo.app.im.fragment.FriendMultiChoiceFragment;
import com.evsavo.app.im.fragment.ShareFriendMultiChoiceFragment;
import com.evsavo.app.ui.ExtractMoneyActivity;
import com.tingfv.app.yidu.R;

public enum SimpleBackPage {

	PERSONALINFO(2, R.string.personal_info, PersonalInfoFragment.class),
	
	TUCAO(3, R.string.tucao_app, TuCaoFragment.class),	
	ABOUTAPP(5, R.string.about_app, AboutAppFragment.class),
	MESETTING(7, R.string.actionbar_title_setting, MeSettingFragment.class),
	INVITATION(10, R.string.invitation_friend, MyInvitationFragment.class),
	COMMENT(11, R.string.comment_ans, CommentFragment.class),
	LIKE(12, R.string.add_like, MylikeFragment.class),
	CHAGGEPWD(13, R.string.change_pwd, ChangePwdFragment.class),
	EXTRACTMONEY(14, R.string.extractmoney, ExtractMoneyActivity.class),
	COLLECTION(18, R.string.favorite, MyCollectionFragment.class),
	MYWORKS(19, R.string.user_production, MyworksFragment.class),
	MYVERMICELLI(20, R.string.follower, MyvermicelliFragment.class),
	USERINFO(21, R.string.personal_info, UserInfoFragment.class),
	USERFOLLOW(22, R.string.following, UserFollowFragment.class),

	FRIENDLIST(24, R.string.friends_table, FriendMultiChoiceFragment.class),
	
	WORKSSECRET(27, R.string.secret, WorksSecretFragment.class),
	
	BINDING(28, R.string.b_phone, BindingPhoneFragment.class),
	
	SHARE_MULTI_FRIEND_LIST(30, R.string.friends_table, ShareFriendMultiChoiceFragment.class),
	CASH_DETAILS(31, R.string.title_cash, CashDetailsFragment.class),
	MYORDER(32, R.string.my_orders, MyorderFragment.class),
	/**
	 * The title here comes from the in.srain.cube library's R class rather than the app's own, so
	 * it resolves to that library's app_name string.
	 */
	WEBVIEWEXT(33, in.srain.cube.R.string.app_name, WebViewExtFragment.class),
	TRAFFIC(34, R.string.traffic, TrafficStatisticsFragment.class),
	JOKE(35, R.string.joke, JokeViewFragment.class),
	PAYPWDMANAGER(36, R.string.paypwdmanager, PaypwdManager.class),
	MODIFYPAYPWD(37, R.string.modifypaypwd, ModifyPayPwdFragment.class),
	
	BACKPAYPWD(38, R.string.backpaypwd, MyBackPayPwdFragment.class),
	VALIDATEPAYPWD(39, R.string.modifypaypwd, MyVerificationPayPwdFragment.class);
	
    private int title;
    private Class<?> clz;
	private int value;

    public int getTitle() {
        return title;
    }

    /**
     * Constants are shared singletons, so this and the other setters change the page for every
     * caller in the process; setValue can also make getPageByValue find a different constant.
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

	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * Enum constructors are implicitly private, so only the constant list above calls this;
	 * argument order is value, title, class, unlike the field declaration order.
	 */
	SimpleBackPage(int value, int title, Class<?> fragmentClz) {
        this.value =value;
		this.title = title;
        this.clz = fragmentClz;
    }

	/**
	 * Linear scan in declaration order returning the first constant whose value equals val, or
	 * null when none does: getPageByValue(14) yields EXTRACTMONEY and getPageByValue(4) yields
	 * null, so callers must null-check.
	 */
	public static SimpleBackPage getPageByValue(int val){
		SimpleBackPage result=null;
		for(SimpleBackPage tmp:values()){
			if(tmp.getValue()==val){
				result=tmp;
				break;
			}
		}
		return result;
	}
}
