/*
 * Setter contract for a pull-to-refresh loading indicator: the text for the pull, release and
 * refreshing states, the last-updated label, the loading drawable and the typeface.
 */
package com.evsavo.app.party3.pulltorefrsh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

	void setLastUpdatedLabel(CharSequence label);

	void setLoadingDrawable(Drawable drawable);

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * 设置字体
	 * 
	 * @param tyepface
	 */
	void setTextTypeface(Typeface tyepface);
}
