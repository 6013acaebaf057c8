/*
 * Holds the settings a hybrid page sends for its navigation bar, search bar or title menu. Title,
 * tint and the left and right text and images have setters. The right text colour, placeholder and
 * menu fields have getters only in this class.
 */
package com.evsavo.app.extras;

import java.util.List;

/**
 * 导航栏参数 (hybrid navBar / menuNavBar / searchBar actions). Colours are hex strings
 * without "#"; an image is an http url or a drawable name.
 */
public class NavBarModel extends BaseExtrasModel {

	private String title; // 标题
	private String tintColor; // 背景色
	private String leftText;
	private String leftImage;
	private String rightText;
	private String rightImage;
	private String rightTextColor;
	private String placeholder; // 搜索框提示文字
	/**
	 * Each entry is the text of one title menu item, in display order.
	 */
	private List<String> menuItems; // 标题菜单
	/**
	 * This is an index into menuItems. If it is never set, it stays 0, which selects the first
	 * item.
	 */
	private int defMenuIndex; // 默认菜单项
	/**
	 * Defaults to false, so the menu shows unless it is explicitly hidden.
	 */
	private boolean menuHidden; // 是否隐藏菜单

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTintColor() {
		return tintColor;
	}

	public void setTintColor(String tintColor) {
		this.tintColor = tintColor;
	}

	public String getLeftText() {
		return leftText;
	}

	public void setLeftText(String leftText) {
		this.leftText = leftText;
	}

	public String getLeftImage() {
		return leftImage;
	}

	public void setLeftImage(String leftImage) {
		this.leftImage = leftImage;
	}

	public String getRightText() {
		return rightText;
	}

	public void setRightText(String rightText) {
		this.rightText = rightText;
	}

	public String getRightImage() {
		return rightImage;
	}

	public void setRightImage(String rightImage) {
		this.rightImage = rightImage;
	}

	public String getRightTextColor() {
		return rightTextColor;
	}

	public String getPlaceholder() {
		return placeholder;
	}

	public List<String> getMenuItems() {
		return menuItems;
	}

	public int getDefMenuIndex() {
		return defMenuIndex;
	}

	public boolean isMenuHidden() {
		return menuHidden;
	}

}
