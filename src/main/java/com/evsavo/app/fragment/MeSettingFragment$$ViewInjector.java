/*
 * Binds the settings fragment's eleven view fields from a layout source and clears them again.
 * inject looks up each id with ButterKnife's findRequiredView, which throws if the view is absent.
 * It casts to ToggleButton or TextView where the field needs that type. reset nulls the same
 * fields so the fragment stops referring to its old views.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class MeSettingFragment$$ViewInjector {
  /**
   * Fills every field in one pass. The string argument names the field and is only used in the
   * error when a view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final MeSettingFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.change_password_button, "field 'changePasswordButton'");
    target.changePasswordButton = view;
    view = finder.findRequiredView(source, R.id.personal_info_button, "field 'personalInfoButton'");
    target.personalInfoButton = view;
    // Cast here because silentButton is typed as ToggleButton; a view of another type with this id
    // would fail the cast.
    target.silentButton = (ToggleButton) finder.findRequiredView(source, R.id.silent_button, "field 'silentButton'");
    view = finder.findRequiredView(source, R.id.information_button, "field 'informationButton'");
    target.informationButton = view;
    view = finder.findRequiredView(source, R.id.question_button, "field 'questionButton'");
    target.questionButton = view;
    view = finder.findRequiredView(source, R.id.feedback_button, "field 'feedbackButton'");
    target.feedbackButton = view;
    view = finder.findRequiredView(source, R.id.score_button, "field 'scoreButton'");
    target.scoreButton = view;
    view = finder.findRequiredView(source, R.id.clear_cache_button, "field 'clearCacheButton'");
    target.clearCacheButton = view;
    target.logoutButton = (TextView) finder.findRequiredView(source, R.id.logout_button, "field 'logoutButton'");
    view = finder.findRequiredView(source, R.id.ll_not_logged_in, "field 'll_not_logged_in'");
    target.ll_not_logged_in = view;
    view = finder.findRequiredView(source, R.id.ll_logout, "field 'll_logout'");
    target.ll_logout = view;
  }

  /**
   * Must cover the same fields as inject, so a field added there needs a matching line here.
   */
  public static void reset(MeSettingFragment target) {
    target.changePasswordButton = null;
    target.personalInfoButton = null;
    target.silentButton = null;
    target.informationButton = null;
    target.questionButton = null;
    target.feedbackButton = null;
    target.scoreButton = null;
    target.clearCacheButton = null;
    target.logoutButton = null;
    target.ll_not_logged_in = null;
    target.ll_logout = null;
  }
}
