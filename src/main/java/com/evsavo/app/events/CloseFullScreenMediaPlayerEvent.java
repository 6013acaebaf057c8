/*
 * Carries a playback duration and a playing flag, both set by the constructor and exposed as
 * public fields that can still be changed.
 */
package com.evsavo.app.events;

public class CloseFullScreenMediaPlayerEvent {

	public int currentVideoDuration;
	public boolean videoIsPlaying;

	public CloseFullScreenMediaPlayerEvent(int currentVideoDuration,
			boolean videoIsPlaying) {
		super();
		this.currentVideoDuration = currentVideoDuration;
		this.videoIsPlaying = videoIsPlaying;
	}

}
