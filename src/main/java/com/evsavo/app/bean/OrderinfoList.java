/*
 * Page of OrderinfoEntity rows exposed through ListEntity.
 */
package com.evsavo.app.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderinfoList implements ListEntity<OrderinfoEntity> {

	private int pageSize;
	private int totalcount;
	/**
	 * Final and built empty, so getList and getRows never return null and both return this same
	 * list.
	 */
	private final List<OrderinfoEntity> rows = new ArrayList<OrderinfoEntity>();
	
	
	public int getPageSize() {
		return pageSize;
	}



	public int getTotalcount() {
		return totalcount;
	}




	
	@Override
	public List<OrderinfoEntity> getList() {
		return rows;
	}




	public List<OrderinfoEntity> getRows() {
		return rows;
	}

}
