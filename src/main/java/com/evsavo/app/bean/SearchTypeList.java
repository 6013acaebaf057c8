package com.evsavo.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of SearchTypeEntity rows exposed through ListEntity, with count kept as a primitive int.
 */
public class SearchTypeList implements ListEntity<SearchTypeEntity>{

	
	
	private int pageSize;
	private int totalcount;
	/**
	 * Final and built empty, so getRows and getList return the same non-null list.
	 */
	private final List<SearchTypeEntity> rows = new ArrayList<SearchTypeEntity>();
	private int count;
	
	
	
	public int getPageSize() {
	return pageSize;
}



public int getTotalcount() {
	return totalcount;
}




public List<SearchTypeEntity> getRows() {
		return rows;
	}



	public int getCount() {
		return count;
	}



	@Override
	public List<SearchTypeEntity> getList() {
		
		return rows;
	}

}
