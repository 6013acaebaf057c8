/*
 * Binds the red-packet fragment's layout views to its fields and connects click listeners that
 * call the fragment's handler methods. The inject method does the binding, and reset drops the
 * view references again. Each listener captures the target passed to inject, so clicks go to that
 * fragment instance.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class MailboxRedOpenFragment$$ViewInjector{
    /**
     * Must run once the view hierarchy behind source exists. Each lookup goes through
     * findRequiredView, whose description string names the field or method being bound.
     */
    public static void inject(ButterKnife.Finder finder, final com.evsavo.app.fragment.MailboxRedOpenFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_money, "field 'txtMoney'");
        target.txtMoney = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
        target.txtName = (TextView) view;
        view = finder.findRequiredView(source, R.id.img_photo, "field 'imgPhoto' and method 'OnClickPhoto'");
        target.imgPhoto = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0)
                    {
                        target.OnClickPhoto();
                    }
                });
        view = finder.findRequiredView(source, R.id.txt_follow, "field 'txtFollow' and method 'OnClickFollow'");
        target.txtFollow = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0)
                    {
                        target.OnClickFollow();
                    }
                });
        // img_return is bound only to a click method, so no field is assigned here and reset has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.img_return, "method 'OnClickReturn'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0)
                    {
                        target.OnClickReturn();
                    }
                });
    }

    /**
     * Nulls only the four view fields. The click listeners set in inject stay attached to their
     * views.
     */
    public static void reset(com.evsavo.app.fragment.MailboxRedOpenFragment target) {
        target.txtMoney = null;
        target.txtName = null;
        target.imgPhoto = null;
        target.txtFollow = null;
    }
}
