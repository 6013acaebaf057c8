/*
 * Implemented by screens that need a no-argument hook for this tab event.
 */
package com.evsavo.app.interf;

/**
 * 再次点击当前tab时的回调
 *
 */
public interface OnTabReselectListener {

	public void onTabReselect();
}
