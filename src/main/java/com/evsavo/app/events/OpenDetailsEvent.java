/*
 * Carries one sid string, stored by the constructor without validation.
 */
package com.evsavo.app.events;

public class OpenDetailsEvent {

	public String sid;

	public OpenDetailsEvent(String sid) {
		super();
		this.sid = sid;
	}

}
