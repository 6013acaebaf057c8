/*
 * Binds WebViewExtActivity's progress bar, web view, title text and left image from the layout
 * into its fields, in that order, and makes a tap on the left image call doBackAction. reset sets
 * all four fields back to null, so the activity drops its view references.
 */
package com.evsavo.app.ui;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class WebViewExtActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evsavo.app.ui.WebViewExtActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mProgress, "field 'mProgress'");
    target.mProgress = (ContentLoadingProgressBar) view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mMainTitle'");
    target.mMainTitle = (TextView) view;
    // The same looked-up view serves both as the field value and as the click target.
    view = finder.findRequiredView(source, R.id.imgLeft, "field 'mImgLeft' and method 'doBackAction'");
    target.mImgLeft = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view
        ) {
          target.doBackAction();
        }
      });
  }

  public static void reset(com.evsavo.app.ui.WebViewExtActivity target) {
    target.mProgress = null;
    target.webView = null;
    target.mMainTitle = null;
    target.mImgLeft = null;
  }
}
