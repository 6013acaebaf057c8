/*
 * Binds and unbinds the seven view fields of YDProductMessageProvider.ViewHolder. inject finds
 * each view by id through the ButterKnife finder and casts it to the field's type. reset sets
 * every field back to null.
 */
package com.evsavo.app.im.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

/**
 * model商品消息的填充布局
 */
public class YDProductMessageProvider$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, YDProductMessageProvider.ViewHolder target, Object source)
  {
    // findRequiredView fails with an error rather than returning null when the id is missing. The
    // quoted text names the field in that error.
    View view;
    view = finder.findRequiredView(source, R.id.img_content, "field 'img_content'");
    target.img_content = (ImageView) view;

    view = finder.findRequiredView(source, R.id.txt_title, "field 'txt_title'");
    target.txt_title = (TextView) view;

    view = finder.findRequiredView(source, R.id.txt_description, "field 'txt_description'");
    target.txt_description = (TextView) view;

    view = finder.findRequiredView(source, R.id.txt_price, "field 'txt_price'");
    target.txt_price = (TextView) view;

    // The cast fails if the recommen element in the layout is not a LinearLayout; the same holds
    // for each cast here.
    view = finder.findRequiredView(source, R.id.recommen, "field 'recommen'");
    target.recommen = (LinearLayout) view;

    view = finder.findRequiredView(source, R.id.txt_rmb, "field 'txt_rmb'");
    target.txt_rmb = (TextView) view;

    view = finder.findRequiredView(source, R.id.ll_top_level, "field 'llTopLevel'");
    target.llTopLevel = (LinearLayout) view;
  }

  public static void reset(YDProductMessageProvider.ViewHolder target)
  {
    // After reset, any use of the holder's views throws NullPointerException until inject runs
    // again.
    target.img_content = null;
    target.txt_title = null;
    target.txt_description = null;
    target.txt_price = null;
    target.recommen = null;
    target.txt_rmb = null;
    target.llTopLevel = null;
  }
}
