/*
 * Serializable bag of share parameters: title, content, links, thumbnail, price and media strings,
 * integer values for type, collection, report and joytype, and two booleans for hiding collection
 * features and allowing circle sharing. Each field has only a plain getter and setter. Unset ints
 * stay 0, booleans stay false and strings stay null. Callers fill it in before passing it on and
 * read it back on the other side. Nothing here validates the fields, so keeping them consistent is
 * up to whoever sets them.
 */
package com.evsavo.app.extras;

/**
 * 分享透传参数
 * 
 */
public class ShareModel extends BaseExtrasModel {

	/** 分享类型ID */
	private int shareType;
	/** 市场ID */
	private String marketId;
	/** 分享标题 */
	private String shareTitle;
	/** 内容 */
	private String shareContent;
	/** 分享url */
	private String shareUrl;
	/** 缩略图 */
	private String shareThumbUrl;
	/**
	 * Kept as a string rather than a number, so no parsing or rounding happens here; the format is
	 * whatever the setter receives.
	 */
	private String marketPrice;
	private String mediaUrl;
	/** 收藏 */
	private int collection;
	/** 举报 */
	private int report;
	/** 是否隐藏收藏等功能 */
	private boolean collectionHide;
	/** 作品列表收藏、取消收藏必须参数 */
	private int joytype;

	private String wType; // 微款圈使用类型
	private boolean whetherShareCircle; // 是否能分享微款圈

	/**
	 * Free-form message text with no length or null check; it is null when never set.
	 */
	private String messageBody;

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public String getMarketId() {
		return marketId;
	}

	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareThumbUrl() {
		return shareThumbUrl;
	}

	public void setShareThumbUrl(String shareThumbUrl) {
		this.shareThumbUrl = shareThumbUrl;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getMediaUrl() {
		return mediaUrl;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public int getCollection() {
		return collection;
	}

	public void setCollection(int collection) {
		this.collection = collection;
	}

	public int getReport() {
		return report;
	}

	public void setReport(int report) {
		this.report = report;
	}

	public boolean isCollectionHide() {
		return collectionHide;
	}

	public void setCollectionHide(boolean collectionHide) {
		this.collectionHide = collectionHide;
	}

	public int getJoytype() {
		return joytype;
	}

	public void setJoytype(int joytype) {
		this.joytype = joytype;
	}

	/**
	 * The lowercase w after get keeps the accessor matching the field name wType; under JavaBeans
	 * introspection a name like getWType would yield the property WType instead.
	 */
	public String getwType() {
		return wType;
	}

	public void setwType(String wType) {
		this.wType = wType;
	}

	public boolean isWhetherShareCircle() {
		return whetherShareCircle;
	}

	public void setWhetherShareCircle(boolean whetherShareCircle) {
		this.whetherShareCircle = whetherShareCircle;
	}

	public String getMessageBody() {
		return messageBody;
	}

	public void setMessageBody(String messageBody) {
		this.messageBody = messageBody;
	}

}
