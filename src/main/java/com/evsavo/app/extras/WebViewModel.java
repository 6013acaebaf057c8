/*
 * Carries the options for opening a web page through the web view activity or the hybrid open-URL
 * action. It holds the page address and title, the share title and thumbnail, and the works id. It
 * also carries flags for sharing and collection. All fields are plain values with no checks.
 */
package com.evsavo.app.extras;

/**
 * 网页透传参数 (WebViewExtActivity, hybrid openUrlAction).
 */
public class WebViewModel extends BaseExtrasModel {

	private String url; // 网页地址
	private String title; // 标题
	private String shareTitle; // 分享标题
	private String worksId; // 作品id
	private String thumb; // 分享小图
	/**
	 * This field has a setter but no getter in this class.
	 */
	private int messageType; // 消息类型
	/**
	 * This is an Integer rather than an int, so null means no type was given, which is different
	 * from 0.
	 */
	private Integer joyType; // 收藏、分享类型
	private String messageBody;
	/**
	 * Like the other flags, this defaults to false when unset, so sharing is off unless enabled.
	 */
	private boolean whetherShare; // 是否能分享
	private boolean whetherShareCircle; // 是否能分享微款圈
	private boolean collectionHide; // 是否隐藏收藏等功能

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getWorksId() {
		return worksId;
	}

	public void setWorksId(String worksId) {
		this.worksId = worksId;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public Integer getJoyType() {
		return joyType;
	}

	public void setJoyType(Integer joyType) {
		this.joyType = joyType;
	}

	public String getMessageBody() {
		return messageBody;
	}

	public void setMessageBody(String messageBody) {
		this.messageBody = messageBody;
	}

	public boolean isWhetherShare() {
		return whetherShare;
	}

	public void setWhetherShare(boolean whetherShare) {
		this.whetherShare = whetherShare;
	}

	public boolean isWhetherShareCircle() {
		return whetherShareCircle;
	}

	public void setWhetherShareCircle(boolean whetherShareCircle) {
		this.whetherShareCircle = whetherShareCircle;
	}

	public boolean isCollectionHide() {
		return collectionHide;
	}

	public void setCollectionHide(boolean collectionHide) {
		this.collectionHide = collectionHide;
	}

}
