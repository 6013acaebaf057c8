/*
 * ListEntity of ShopInfoModel rows with a count.
 */
package com.evsavo.app.bean;

import java.util.List;

public class ShopInfoListModel implements ListEntity<ShopInfoModel> {

	private int count;
	/**
	 * Unlike the other list beans this field isn't initialised, so getList returns null until
	 * setRows runs.
	 */
	private List<ShopInfoModel> rows;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<ShopInfoModel> getRows() {
		return rows;
	}

	public void setRows(List<ShopInfoModel> rows) {
		this.rows = rows;
	}

	@Override
	public List<ShopInfoModel> getList() {
		return rows;
	}

}
