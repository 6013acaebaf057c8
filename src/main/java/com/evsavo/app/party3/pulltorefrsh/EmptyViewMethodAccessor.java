package com.evsavo.app.party3.pulltorefrsh;

import android.view.View;

/**
 * Interface that allows control over calling {@link android.widget.AbsListView#setEmptyView(View)
 * AbsListView.setEmptyView(View)} on the Views which can have Empty Views set.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Calls <code>AbsListView.setEmptyView(View)</code> on the the AbsListView
	 * instance that extends this class. 
	 * 
	 * @param emptyView - Empty view to be used. Can be null to remove the current one. 
	 */
	public void setEmptyView(View emptyView);
	
	/**
	 * Calls <code>AbsListView.setEmptyView(View)</code>. We're completely bypassing any
	 * additional measuring or functionality which may be done in {@link #setEmptyView(View)}.
	 * Simply a method call which does nothing more than <code>AdapterView.setEmptyView()</code>.
	 * 
	 * @param emptyView - Empty view to be used. Can be null to remove the current one. 
	 */
	public void setEmptyViewInternal(View emptyView);
}
