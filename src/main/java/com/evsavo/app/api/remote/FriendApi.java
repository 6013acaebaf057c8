/*
 * Static wrappers around the friend and private-chat HTTP endpoints. Each one builds a loopj
 * RequestParams from its arguments and posts it with ApiHttpsClient.doPost, leaving all response
 * handling to the supplied handler. No state is kept between calls. Several methods reach the
 * findfansorfous path with different parameter sets, some with a .json suffix and some without.
 * The overloads that take only a page number fix pagesize at 20.
 */
package com.evsavo.app.api.remote;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.evsavo.app.api.ApiHttpsClient;

public class FriendApi {
	/**
	 * Paged keyword search, where the checksum is passed through unchanged.
	 */
	public static void queryFriendByKey(int pageno,int pagesize,String keyword,String checksum,AsyncHttpResponseHandler handler)
	{
		RequestParams params = new RequestParams();
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		params.put("keyword", keyword);
		params.put("checksum", checksum);
		ApiHttpsClient.doPost("api/friends/friendinfo/searchfriendmethod.json", params, handler);
	}
	/**
	 * Posts to findfansorfous.json with the caller's page size; status picks the list using the
	 * codes documented on findfansorfous(status, pageno, handler).
	 */
	public static void queryFriend(int pageno,int pagesize,String status,AsyncHttpResponseHandler handler)
	{
		RequestParams params = new RequestParams();
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		params.put("status", status);
		ApiHttpsClient.doPost("api/friends/friendinfo/findfansorfous.json", params, handler);
	}
	
	/**
	 * Same pageno, pagesize and status shape as queryFriend, but aimed at the user score list
	 * path.
	 */
	public static void queryUserScore(int pageno,int pagesize,String status,AsyncHttpResponseHandler handler)
	{
		RequestParams params = new RequestParams();
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		params.put("status", status);
		ApiHttpsClient.doPost("api/user/userscour/userscourlist.json", params, handler);
	}
	/**
	 * A single-field request keyed by fuserid.
	 */
	public static void getForfocus(String fuserid,AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("fuserid", fuserid);
		ApiHttpsClient.doPost("api/friends/friendinfo/friendsforfocus.json",params,handler);
	}
		
		
		/**
		 * 关注好友接口
		 *
		 * @param pageno
		 * @param pagesize
		 * @param status
		 * @param handler
		 */
		public static void queryFriendList(int pageno,int pagesize,String status,AsyncHttpResponseHandler handler){
			RequestParams params = new RequestParams();
			params.put("pageno", pageno);
			params.put("pagesize", pagesize);
			params.put("status", status);
			// Same fields as queryFriend, but the path has no .json suffix.
			ApiHttpsClient.doPost("api/friends/friendinfo/findfansorfous",params,handler);
		}


	   /**
		 * 通讯录接口
		 *
		 * @param handler
		 */
		public static void queryFriends(AsyncHttpResponseHandler handler) {
			RequestParams params = new RequestParams();
			// Sends an empty RequestParams rather than none, so doPost always gets a parameter
			// object.
			ApiHttpsClient.doPost("api/friends/friendinfo/findfriends.json", params, handler);
		}
		
		/**
		 * 添加备注
		 * @param fuserid 关注（好友）ID
		 * @param remark  备注内容
		 * @param handler
		 */
		public static void modifyFriendRemark(String fuserid,String remark,AsyncHttpResponseHandler handler){
			RequestParams params = new RequestParams();
			params.put("fuserid", fuserid);
			// The key sent is remarks, in the plural, although the argument is named remark.
			params.put("remarks", remark);
			ApiHttpsClient.doPost("api/friends/friendinfo/saveremarks", params, handler);
			
		}
		
		/**
		 * Paged, with no status filter.
		 */
		public static void findprivatechat(int pageno,int pagesize,AsyncHttpResponseHandler handler) {
			RequestParams params = new RequestParams();
			params.put("pageno", pageno);
			params.put("pagesize", pagesize);
			ApiHttpsClient.doPost("api/follow/followinfo/findprivatechat", params, handler);
		}
		
		
		public static void privatechat(String fuserid,String privatechatcontent,AsyncHttpResponseHandler handler) {
			RequestParams params = new RequestParams();
			params.put("fuserid", fuserid);
			params.put("privatechatcontent", privatechatcontent);
			ApiHttpsClient.doPost("api/follow/followinfo/privatechat", params, handler);
		}
		
		
		/**
		 * Unpaged form: neither pageno nor pagesize is sent.
		 */
		public static void findfansorfous(String status,AsyncHttpResponseHandler handler) {
			RequestParams params = new RequestParams();
			params.put("status", status);
			ApiHttpsClient.doPost("api/friends/friendinfo/findfansorfous", params, handler);
		}
		/**
		 * 
		 * @param status -2查看禁言名单，-1查看黑名单，0查看我的关注，1查看粉丝
		 * @param pageno
		 * @param handler 
		 * */
		public static void findfansorfous(String status, int pageno,AsyncHttpResponseHandler handler) {
			RequestParams params = new RequestParams();
			params.put("status", status);
			params.put("pageno", pageno);
			// Page size is fixed at 20 here, and callers that need another size use queryFriend or
			// queryFriendList instead.
			params.put("pagesize", 20);
			ApiHttpsClient.doPost("api/friends/friendinfo/findfansorfous", params, handler);
		}
		
			/**
		 * 
		 * @param status
		 * @param searchKey
		 * @param pageno
		 * @param handler
		 */
		public static void findfansorfous(String status,String searchKey,int pageno,AsyncHttpResponseHandler handler){
			RequestParams params = new RequestParams();
			params.put("status", status);
			// The search key travels next to status, so one call both filters the list kind and
			// matches the key.
			params.put("searchKey", searchKey);
			params.put("pageno", pageno);
			params.put("pagesize", 20);
			ApiHttpsClient.doPost("api/friends/friendinfo/findfansorfous", params, handler);
		}
		
		/**
		 * 新朋友：收到的好友请求
		 * @param handler
		 */
		public static void queryFriendRequest(AsyncHttpResponseHandler handler) {
			RequestParams params = new RequestParams();
			// Hits the same findprivatechat path as findprivatechat, but with no paging fields at
			// all.
			ApiHttpsClient.doPost("api/follow/followinfo/findprivatechat", params, handler);
		}
		
		/**
		 * 验证好友请求
		 * @param status 1 接受（关注对方，互为好友）
		 * @param remarks 备注名，可为空
		 * @param fuserid 发请求的用户ID
		 * @param checksum
		 * @param handler
		 */
		public static void validateFriend(String status,String remarks,String fuserid,String checksum,AsyncHttpResponseHandler handler) {
			RequestParams params = new RequestParams();
			params.put("status", status);
			params.put("remarks", remarks);
			params.put("fuserid", fuserid);
			params.put("checksum", checksum);
			ApiHttpsClient.doPost("api/follow/followinfo/validatefriend", params, handler);
		}
}
