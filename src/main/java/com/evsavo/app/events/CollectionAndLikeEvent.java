/*
 * Carries one class-name string, stored exactly as passed, without checks.
 */
package com.evsavo.app.events;

public class CollectionAndLikeEvent {

	public String clzName;
	
	public CollectionAndLikeEvent(String clzname) {
		super();
		this.clzName = clzname;
	}
	
}
