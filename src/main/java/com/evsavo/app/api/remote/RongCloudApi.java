package com.evsavo.app.api.remote;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.evsavo.app.api.ApiHttpsClient;

public class RongCloudApi {

	/**
	 * 创建群
	 * @param groupId 群组Id
	 * @param groupName 群名称
	 * @param memterIds 要添加成员id 多个用,分隔
	 * @param groupPhoto 群头像 系统默认群头像是：0  自定义是：1
	 * @param handler
	 */
	public static  void savegroupinfo(String groupId, String groupName, String memterIds, String groupPhoto ,AsyncHttpResponseHandler handler){
		String url = "api/group/groupinfo/savegroupinfo";
		RequestParams params = new RequestParams();
		params.put("groupId", groupId);
		params.put("groupName", groupName);
		params.put("memterIds", memterIds);
		params.put("groupPhoto", groupPhoto);
		ApiHttpsClient.doPost(url, params, handler);
	}
	
	
	/**
	 * 每个群主可以删除他自己的一个或多个分组
	 * @param groupId 群分组编号，多个用,分隔
	 * @param handler
	 */
	public static void deletegroupinfo(String groupId ,AsyncHttpResponseHandler handler){
		String url = "api/group/groupinfo/deletegroupinfo";
		RequestParams params = new RequestParams();
		params.put("groupId", groupId);
		ApiHttpsClient.doPost(url, params, handler);
	}
	
	/**
	 * 更新群信息
	 * @param groupId  群分组编号，多个用,分隔
	 * @param groupName 群名称
	 * @param groupPhoto  群头像 系统默认群头像是：0  自定义是：1
	 * @param handler
	 */
	public static  void updategroupinfo(String groupId,String groupName, String groupPhoto ,AsyncHttpResponseHandler handler){
		String url = "api/group/groupinfo/updategroupinfo";
		RequestParams params = new RequestParams();
		params.put("groupId", groupId);
		params.put("groupName", groupName);
		params.put("groupPhoto", groupPhoto);
		ApiHttpsClient.doPost(url, params, handler);
	}
	
	/**
	 * 当前用户添加好友到群
	 * @param groupId 当前用户群分组编号
	 * @param memterIds 当前用户群下面的好友id，多个以,分隔
	 * @param handler
	 */
	public static void addgroupmemter(String groupId,String memterIds,AsyncHttpResponseHandler handler){
		String url = "api/group/groupmemter/addgroupmemter";
		RequestParams params = new RequestParams();
		params.put("groupId", groupId);
		params.put("memterIds", memterIds);
		ApiHttpsClient.doPost(url, params, handler);
	}
	
	/**
	 * 当前用户将选择的好友移至移除群
	 * @param groupId 当前用户群分组编号
	 * @param userId  当前用户群分组下面的好友id
	 * @param handler
	 */
	public static void removegroupmemter(String groupId,String userId,AsyncHttpResponseHandler handler){
		String url = "api/group/groupmemter/removegroupmemter";
		RequestParams params = new RequestParams();
		params.put("groupId", groupId);
		params.put("userId", userId);
		ApiHttpsClient.doPost(url, params, handler);
	}
	
	
	/**
	 * 当前用户修改好的备注名称
	 * @param groupId   群分组编号
	 * @param userId    当前用户群分组下面的好友id
	 * @param groupName 备注名
	 * @param isTop     是否置顶  0 未置顶      1 已置顶
	 * @param isDisturb 是否免打扰
	 * @param handler
	 */
	public static void updategroupmemter(String groupId,String userId,String groupName, int isTop,String isDisturb,AsyncHttpResponseHandler handler){
		String url = "api/group/groupmemter/updategroupmemter";
		RequestParams params = new RequestParams();
		params.put("groupId", groupId);
		params.put("userId", userId);
		params.put("groupName", groupName);
		params.put("isTop", isTop);
		params.put("isDisturb", isDisturb);
		ApiHttpsClient.doPost(url, params, handler);
	}
	
	
	
	 /**
	 * 获取当前用户下面的群列表
	 * @param handler
	 */
	public static void groupinfolist(AsyncHttpResponseHandler handler){
		 String url = "api/group/groupmemter/groupinfolist";
		 ApiHttpsClient.doPost(url, handler);
	 }
	
	/**
	 * 获取群内所有好友信息   
	 * @param groupId  群id
	 * @param handler
	 */
	public static void groupInfomsg(String groupId,AsyncHttpResponseHandler handler){
		String url = "api/group/groupmemter/groupinfomsg";
		RequestParams params = new RequestParams();
		params.put("groupId", groupId);
		ApiHttpsClient.doPost(url, params, handler);
	}
	
	
}
