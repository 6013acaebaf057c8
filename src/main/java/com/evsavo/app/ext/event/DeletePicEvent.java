/*
 * Immutable event holding a picture's URL and its index in the list, both fixed at construction.
 */
package com.evsavo.app.ext.event;

/**
 * 删除一张待发布的图片：图片地址和它在列表中的下标
 */
public class DeletePicEvent {
	private String picurl;
	private int subscript;

	public DeletePicEvent(String picurl, int subscript) {
		this.picurl = picurl;
		this.subscript = subscript;
	}

	public String getPicurl() {
		return picurl;
	}

	public int getSubscript() {
		return subscript;
	}
}
