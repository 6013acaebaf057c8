/*
 * Binds the search field, clear icon and confirm text of the friend-picker header holder from the
 * given source by id, and reset sets all three back to null; findRequiredView fails with the
 * quoted field name when an id is missing.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class ChoiceSelectFriendsFragment$HeaderPartViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChoiceSelectFriendsFragment.HeaderPartViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = (EditText) view;
    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete'");
    target.imgDelete = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_ok, "field 'txtOk'");
    target.txtOk = (TextView) view;
  }

  public static void reset(ChoiceSelectFriendsFragment.HeaderPartViewHolder target) {
    target.edtSearch = null;
    target.imgDelete = null;
    target.txtOk = null;
  }
}
