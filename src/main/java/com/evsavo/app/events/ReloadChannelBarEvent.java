/*
 * Carries a list of ColumnInfo entries and a column name. The constructor stores the list
 * reference itself, so later changes to that list show through this field.
 */
package com.evsavo.app.events;

import com.evsavo.app.bean.ColumnInfo;

import java.util.List;

public class ReloadChannelBarEvent {

	public List<ColumnInfo> userColumnInfoList;
	public String turnColumnName;

	public ReloadChannelBarEvent(List<ColumnInfo> userColumnInfoList,
			String turnColumnName) {
		super();
		this.userColumnInfoList = userColumnInfoList;
		this.turnColumnName = turnColumnName;
	}

}
