package com.evsavo.app.extras;

/**
 * 图片浏览透传参数: the pictures and the one shown first.
 */
public class PictureBrowseModel extends BaseExtrasModel {

	private String[] photos; // 图片地址
	private int position; // 当前位置

	public String[] getPhotos() {
		return photos;
	}

	public void setPhotos(String[] photos) {
		this.photos = photos;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
