/*
 * Holds a video address and its snapshot image for the video player action, read through getters
 * only.
 */
package com.evsavo.app.extras;

/**
 * 视频播放透传参数 (hybrid videoPlayerAction).
 */
public class MediaModel extends BaseExtrasModel {

	private String url; // 视频地址
	private String thumb; // 视频截图

	public String getUrl() {
		return url;
	}

	public String getThumb() {
		return thumb;
	}

}
