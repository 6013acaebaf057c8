/*
 * Carries one isVideoPlaying flag, set by the constructor and held in a public field.
 */
package com.evsavo.app.events;

public class RobotVideoStateEvent {

	public boolean isVideoPlaying;

	public RobotVideoStateEvent(boolean isVideoPlaying) {
		super();
		this.isVideoPlaying = isVideoPlaying;
	}

}
