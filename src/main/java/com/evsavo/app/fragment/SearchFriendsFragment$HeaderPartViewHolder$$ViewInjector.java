/*
 * Binds the friend search header's three views: `inject` finds each id in `source` through the
 * finder and casts it into its field. `reset` nulls those fields again.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class SearchFriendsFragment$HeaderPartViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SearchFriendsFragment.HeaderPartViewHolder target, Object source) {
        View view;
        // A missing id fails, naming the quoted field; a view of the wrong type fails at the cast.
        view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
        target.edtSearch = (EditText) view;
        view = finder.findRequiredView(source, R.id.txt_ok, "field 'txtOk'");
        target.txtOk = (TextView) view;
        view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete'");
        target.imgDelete = (ImageView) view;
    }

    public static void reset(SearchFriendsFragment.HeaderPartViewHolder target) {
        target.edtSearch = null;
        target.txtOk = null;
        target.imgDelete = null;
    }
}
