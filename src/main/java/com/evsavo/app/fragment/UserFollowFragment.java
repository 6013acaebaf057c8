package com.evsavo.app.fragment;

/**
 * 关注列表在旧页面表（SimpleBackPage.USERFOLLOW）中的入口，内容与 MyCareforFragment 相同。
 */
public class UserFollowFragment extends MyCareforFragment {
}
