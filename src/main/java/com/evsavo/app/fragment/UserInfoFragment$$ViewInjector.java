/*
 * Binds the eight profile text views of UserInfoFragment by id and sets all eight back to null on
 * reset. Each lookup uses findRequiredView, so a missing id throws with the quoted field name.
 * Each cast assumes the id refers to a TextView or a subclass of it in the inflated layout.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class UserInfoFragment$$ViewInjector {
    /**
     * Fields are assigned in a fixed order. A failure on one id leaves the later fields unset.
     */
    public static void inject(ButterKnife.Finder finder, final UserInfoFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_lovestate, "field 'mTvLovestate'");
        target.mTvLovestate = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
        target.mTvNickname = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_sex, "field 'mTvSex'");
        target.mTvSex = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_hometown, "field 'mTvHometown'");
        target.mTvHometown = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_signature, "field 'mTvSignature'");
        target.mTvSignature = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_industry, "field 'mTvIdustry'");
        target.mTvIdustry = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirth'");
        target.mTvBirth = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_hobby, "field 'mTvHobby'");
        target.mTvHobby = (TextView) view;
    }

    /**
     * After reset, any use of these fields before the next inject finds null.
     */
    public static void reset(UserInfoFragment target) {
        target.mTvLovestate = null;
        target.mTvNickname = null;
        target.mTvSex = null;
        target.mTvHometown = null;
        target.mTvSignature = null;
        target.mTvIdustry = null;
        target.mTvBirth = null;
        target.mTvHobby = null;
    }
}
