/*
 * Binds the splash activity's video view: inject finds the required view with id mVideoPlayer in
 * source and casts it onto the target field, and reset sets it back to null.
 */
package com.evsavo.app;

import android.view.SurfaceView;
import android.view.View;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class AppStart$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.AppStart target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mVideoPlayer, "field 'mVideoPlayer'");
    target.mVideoPlayer = (SurfaceView) view;
  }

  public static void reset(com.evsavo.app.AppStart target) {
    target.mVideoPlayer = null;
  }
}
