/*
 * Binds GroupNickNameActivity's title text, left image and right text button to their views by
 * resource id. reset clears each field back to null. inject must run before the activity touches
 * any of these fields.
 */
package com.evsavo.app.party3.UI;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class GroupNickNameActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.evsavo.app.party3.UI.GroupNickNameActivity target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, when the id is absent from source, so
        // each cast below only ever sees a found view.
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.imgLeft, "field 'imgLeft'");
        target.imgLeft = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tvRight1, "field 'tvRight1'");
        target.tvRight1 = (TextView) view;
    }

    public static void reset(com.evsavo.app.party3.UI.GroupNickNameActivity target) {
        target.tvTitle = null;
        target.imgLeft = null;
        target.tvRight1 = null;
    }
}
