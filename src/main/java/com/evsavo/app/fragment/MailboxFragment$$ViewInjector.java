/*
 * Binds MailboxFragment's views: the base list fragment's bindings run first, then the empty-state
 * text view. reset undoes them in the same order.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.core.BaseListLoadMoreFragment$$ViewInjector;
import com.tingfv.app.yidu.R;

public class MailboxFragment$$ViewInjector {

  public static void inject(ButterKnife.Finder finder , final MailboxFragment target , Object source) {
			// Delegating binds the inherited list fields, since this injector only handles the
			// field declared in MailboxFragment.
			BaseListLoadMoreFragment$$ViewInjector.inject(finder , target , source);
			View view;
			view = finder.findRequiredView(source , R.id.empty_container , "field 'emptyContainer'");
			target.emptyContainer = (TextView)view;
			
	}

	public static void reset(MailboxFragment target) {
			BaseListLoadMoreFragment$$ViewInjector.reset(target);
			target.emptyContainer = null;
	}

}
