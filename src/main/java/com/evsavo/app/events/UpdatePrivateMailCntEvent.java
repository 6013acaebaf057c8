/*
 * Carries one count as a long, stored unchanged by the constructor.
 */
package com.evsavo.app.events;

/**
 * 更新 私信总条数
 */
public class UpdatePrivateMailCntEvent {

	public long count;

	public UpdatePrivateMailCntEvent(long count) {
		super();
		this.count = count;
	}


}
