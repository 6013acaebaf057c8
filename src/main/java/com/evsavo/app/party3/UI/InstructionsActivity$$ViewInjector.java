/*
 * Binds InstructionsActivity's title text, right text button and left image to their views by
 * resource id. reset clears each field back to null. inject must run before the activity touches
 * any of these fields.
 */
package com.evsavo.app.party3.UI;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class InstructionsActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.evsavo.app.party3.UI.InstructionsActivity target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, when the id is absent from source, so
        // each cast below only ever sees a found view.
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvRight2, "field 'tvRight2'");
        target.tvRight2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.imgLeft, "field 'imgLeft'");
        target.imgLeft = (ImageView) view;
    }

    public static void reset(com.evsavo.app.party3.UI.InstructionsActivity target) {
        target.tvTitle = null;
        target.tvRight2 = null;
        target.imgLeft = null;
    }
}
