/*
 * Binds the ten view fields of a GroupInfoActivity from the given source by resource id, and
 * clears them again. inject looks up each id with findRequiredView, passing a field description
 * for its error message, then casts the view to the field's declared type. reset sets each of
 * those fields back to null.
 */
package com.evsavo.app.party3.UI;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.party3.view.NoScrollGridView;
import com.tingfv.app.yidu.R;

public class GroupInfoActivity$$ViewInjector {
    /**
     * Every lookup is required, so a layout that lacks any of these ids fails here instead of
     * leaving a null field; rlGroupName is kept as a plain View, so it needs no cast.
     */
    public static void inject(ButterKnife.Finder finder, final GroupInfoActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.messageDisturb, "field 'messageDisturb'");
        target.messageDisturb = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.topChat, "field 'topChat'");
        target.topChat = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.rlGroupName, "field 'rlGroupName'");
        target.rlGroupName = view;
        view = finder.findRequiredView(source, R.id.groupName, "field 'groupName'");
        target.groupName = (TextView) view;
        view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
        target.gridView = (NoScrollGridView) view;
        view = finder.findRequiredView(source, R.id.emptyMessage, "field 'emptyMessage'");
        target.emptyMessage = (TextView) view;
        view = finder.findRequiredView(source, R.id.report, "field 'report'");
        target.report = (TextView) view;
        view = finder.findRequiredView(source, R.id.delectQuit, "field 'delectQuit'");
        target.delectQuit = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.imgLeft, "field 'imgLeft'");
        target.imgLeft = (ImageView) view;
    }

    /**
     * Nulls exactly the ten fields that inject sets; the activity must not use them again until
     * inject runs.
     */
    public static void reset(GroupInfoActivity target) {
        target.messageDisturb = null;
        target.topChat = null;
        target.rlGroupName = null;
        target.groupName = null;
        target.gridView = null;
        target.emptyMessage = null;
        target.report = null;
        target.delectQuit = null;
        target.tvTitle = null;
        target.imgLeft = null;
    }
}
