/*
 * Binds the single tv_type view of a type row to the holder's tvType field as a required view;
 * reset sets that field back to null.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class TypeNameAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.evsavo.app.adapter.TypeNameAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = (android.widget.TextView) view;
    }

    public static void reset(com.evsavo.app.adapter.TypeNameAdapter.ViewHolder target) {
        target.tvType = null;
    }
}
