/*
 * Binds each of the ten view fields in the Discover adapter's row holder from a source view, and
 * clears them again. inject looks up every id through the ButterKnife finder and assigns the
 * result to the holder. reset nulls those same fields so the holder no longer refers to the row's
 * views.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class HotRecommendDiscoverAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing any of these ids fails binding with an error
   * naming the field in the description string. The three containers stay plain Views; only the
   * image and text fields are cast to their widget types.
   */
  public static void inject(ButterKnife.Finder finder, final HotRecommendDiscoverAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_container, "field 'videoContainer'");
    target.videoContainer = view;
    view = finder.findRequiredView(source, R.id.photo_container, "field 'photoContainer'");
    target.photoContainer = view;
    view = finder.findRequiredView(source, R.id.joke_container, "field 'jokeContainer'");
    target.jokeContainer = view;
    view = finder.findRequiredView(source, R.id.img_video_screenshot, "field 'imgVideoScreenshot'");
    target.imgVideoScreenshot = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_video_title, "field 'txtVideoTitle'");
    target.txtVideoTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_photo, "field 'imgPhoto'");
    target.imgPhoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_photo_title, "field 'txtPhotoTitle'");
    target.txtPhotoTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_joke_photo, "field 'imgJokePhoto'");
    target.imgJokePhoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_jokes_title, "field 'txtJokesTitle'");
    target.txtJokesTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_jokes_desc, "field 'txtJokesDesc'");
    target.txtJokesDesc = (TextView) view;
  }

  /**
   * Nulls exactly the ten fields that inject assigns, so a field added to one method needs adding
   * to the other.
   */
  public static void reset(HotRecommendDiscoverAdapter.ViewHolder target) {
    target.videoContainer = null;
    target.photoContainer = null;
    target.jokeContainer = null;
    target.imgVideoScreenshot = null;
    target.txtVideoTitle = null;
    target.imgPhoto = null;
    target.txtPhotoTitle = null;
    target.imgJokePhoto = null;
    target.txtJokesTitle = null;
    target.txtJokesDesc = null;
  }
}
