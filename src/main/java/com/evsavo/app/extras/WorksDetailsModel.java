/*
 * Serializable parameter holder for a work: its id, column id, url and title as strings, column
 * and work types as nullable Integers, and the circle-sharing flag. The accessors only copy values
 * in and out.
 */
package com.evsavo.app.extras;

/**
 * 赞赏透传参数
 * 
 */
public class WorksDetailsModel extends BaseExtrasModel {

	private boolean whetherShareCircle; // 是否能分享微款圈

	private String wid; // 作品id

	private String cloumnId; // 栏目id

	/** 栏目类型 */
	private Integer columntype;

	/** 作品类型 */
	private Integer wtype;

	private String url; // 传过去作品地址

	private String title; // 传过去作品标题

	public boolean isWhetherShareCircle() {
		return whetherShareCircle;
	}

	public void setWhetherShareCircle(boolean whetherShareCircle) {
		this.whetherShareCircle = whetherShareCircle;
	}

	public String getWid() {
		return wid;
	}

	public void setWid(String wid) {
		this.wid = wid;
	}

	public String getCloumnId() {
		return cloumnId;
	}

	public void setCloumnId(String cloumnId) {
		this.cloumnId = cloumnId;
	}

	/**
	 * columntype and wtype are Integer rather than int, so a getter returns null when unset, and
	 * unboxing that into an int throws NullPointerException.
	 */
	public Integer getColumntype() {
		return columntype;
	}

	public void setColumntype(Integer columntype) {
		this.columntype = columntype;
	}

	public Integer getWtype() {
		return wtype;
	}

	public void setWtype(Integer wtype) {
		this.wtype = wtype;
	}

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

}
