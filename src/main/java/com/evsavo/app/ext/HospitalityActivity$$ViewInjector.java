/*
 * Binds the gallery, the choice button and the text view of HospitalityActivity to its fields by
 * resource id, and clears them again. inject looks up each required view in the given source and
 * casts it to the field's type. reset sets the same three fields back to null, so it has to list
 * every field that inject sets.
 */
package com.evsavo.app.ext;

import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class HospitalityActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.ext.HospitalityActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gallery, "field 'gallery'");
    target.gallery = (Gallery) view;
    view = finder.findRequiredView(source, R.id.btn_choice, "field 'btn_choice'");
    target.btn_choice = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_spirit, "field 'tv_spirit'");
    target.tv_spirit = (TextView) view;
  }

  public static void reset(HospitalityActivity target) {
    target.gallery = null;
    target.btn_choice = null;
    target.tv_spirit = null;
  }
}
