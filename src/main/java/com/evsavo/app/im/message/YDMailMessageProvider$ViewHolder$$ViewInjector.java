/*
 * Generated ButterKnife binder that finds the mail button in an inflated mail row, failing if it
 * is absent, and clears that reference on reset.
 */
package com.evsavo.app.im.message;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class YDMailMessageProvider$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final YDMailMessageProvider.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mail_button, "field 'mail_button'");
    target.mail_button = (ImageView) view;
  }

  public static void reset(YDMailMessageProvider.ViewHolder target) {
    target.mail_button = null;
  }
}
