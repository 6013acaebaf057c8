/*
 * Holds one int collection status; the code sets no range for it.
 */
package com.evsavo.app.ext.event;

/**
 * 收藏状态的变化
 */
public class CollectionEvent {
	public int whetherCollection;// 收藏状态

	public CollectionEvent(int whetherCollection) {
		this.whetherCollection = whetherCollection;
	}
}
