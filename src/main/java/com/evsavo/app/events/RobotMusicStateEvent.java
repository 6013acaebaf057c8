/*
 * Carries one isMusicPlaying flag, set by the constructor and held in a public field.
 */
package com.evsavo.app.events;

public class RobotMusicStateEvent {

	public boolean isMusicPlaying;

	public RobotMusicStateEvent(boolean isMusicPlaying) {
		super();
		this.isMusicPlaying = isMusicPlaying;
	}

}
