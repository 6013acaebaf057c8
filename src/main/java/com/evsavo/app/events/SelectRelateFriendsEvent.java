/*
 * Carries a list of FansModel entries, and the constructor stores the passed list reference rather
 * than a copy.
 */
package com.evsavo.app.events;

import com.evsavo.app.bean.FansModel;

import java.util.List;

/**
 * // 选择相关用户 回调
 */
public class SelectRelateFriendsEvent {

	public List<FansModel> models;

	public SelectRelateFriendsEvent(List<FansModel> models) {
		super();
		this.models = models;
	}

}
