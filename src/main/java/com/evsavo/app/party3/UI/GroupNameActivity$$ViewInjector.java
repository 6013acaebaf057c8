/*
 * Binds GroupNameActivity's title, back icon and right-hand text view by resource id, failing if
 * any of them is missing; reset clears all three fields to null.
 */
package com.evsavo.app.party3.UI;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class GroupNameActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final GroupNameActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.imgLeft, "field 'imgLeft'");
        target.imgLeft = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tvRight2, "field 'tvRight2'");
        target.tvRight2 = (TextView) view;
    }

    public static void reset(GroupNameActivity target) {
        target.tvTitle = null;
        target.imgLeft = null;
        target.tvRight2 = null;
    }
}
