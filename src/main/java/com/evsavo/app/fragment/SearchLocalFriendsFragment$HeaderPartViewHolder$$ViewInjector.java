/*
 * Binds the local friend search header's three views. inject looks up the search box, cancel text
 * and delete icon in the given source by id and casts them into the holder's fields. reset nulls
 * the same three fields.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class SearchLocalFriendsFragment$HeaderPartViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchLocalFriendsFragment.HeaderPartViewHolder target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking one of these ids fails here instead of leaving
    // a null field; the quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = (EditText) view;
    view = finder.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel'");
    target.txtCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete'");
    target.imgDelete = (ImageView) view;
  }

  public static void reset(SearchLocalFriendsFragment.HeaderPartViewHolder target) {
    target.edtSearch = null;
    target.txtCancel = null;
    target.imgDelete = null;
  }
}
