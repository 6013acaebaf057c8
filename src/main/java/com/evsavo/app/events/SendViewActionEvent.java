/*
 * Carries one sid string, stored by the constructor without validation.
 */
package com.evsavo.app.events;

public class SendViewActionEvent {

	public String sid;

	public SendViewActionEvent(String sid) {
		super();
		this.sid = sid;
	}

}
