package com.evsavo.app.api.remote;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.evsavo.app.api.ApiHttpsClient;
import com.evsavo.app.bean.PublishCanModel;
import com.evsavo.app.bean.PublishNeedModel;

public class MarketApi {
	/**
	 * Sends the item id as obj_id, the same field that loveAction and cancelLoveAction use.
	 */
	public static void queryLoveList(String id,AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("obj_id", id);
		ApiHttpsClient.doPost("api/market/ilove/list", params, handler);
	}
	
	/**
	 * 我收藏的栏目
	 * @param pageno
	 * @param pagesize
	 * @param handler
	 */
	public static void searchmarketfavorites(int pageno,int pagesize,AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		// This path begins with a slash, unlike most here, so how doPost joins it to its base
		// address decides the final URL.
		ApiHttpsClient.doPost("/api/market/column/searchmarketfavorites",params, handler);
	}
	
	/**
	 * 我常点的栏目
	 * @param pageno 页号
	 * @param pagesize 页大小
	 * @param handler
	 */
	public static void searchmarketilove(int pageno,int pagesize,AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		ApiHttpsClient.doPost("/api/market/column/searchmarketilove",params, handler);
	}

	/**
	 * “我有”列表
	 * @param city 城市（“全国”的信息在每个城市都列出）
	 * @param pageno
	 * @param pagesize
	 * @param handler
	 */
	public static void queryCansList(String city,int pageno,int pagesize,AsyncHttpResponseHandler handler){
		// City is sent as given, so any city matching is done by the server.
		RequestParams params = new RequestParams();
		params.put("city", city);
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		ApiHttpsClient.doPost("api/market/ican/list",params, handler);
	}
	
	/**
	 * “我要”列表（未过期的）
	 * @param city 城市
	 * @param pageno
	 * @param pagesize
	 * @param handler
	 */
	public static void queryNeedsList(String city,int pageno,int pagesize,AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("city", city);
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		// Same parameters as queryCansList, differing only in the iget path.
		ApiHttpsClient.doPost("api/market/iget/list",params, handler);
	}
	
	public static void queryCanDetails(String mktid,AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		// Detail lookups key on mktid, not on the obj_id used by like and guestbook calls.
		params.put("mktid", mktid);
		ApiHttpsClient.doPost("api/market/ican/detail",params, handler);
	}
	
	public static void queryNeedDetails(String mktid,AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("mktid", mktid);
		ApiHttpsClient.doPost("api/market/iget/detail",params, handler);
	}
	
	/**
	 * 喜欢
	 * @param id 信息id
	 * @param type 1 我有，0 我要
	 * @param handler
	 */
	public static void loveAction(String id,String type,AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("obj_id", id);
		// The type goes as a string, e.g. "1" for an ican item.
		params.put("obj_type", type);
		ApiHttpsClient.doPost("api/market/ilove/love",params, handler);
	}
	
	/**
	 * 取消喜欢
	 * @param ids 信息id，多个用|分隔
	 * @param handler
	 */
	public static void cancelLoveAction(String ids,AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		// Several ids share one obj_id value joined by |, e.g. "12|15" cancels two likes in a
		// single request.
		params.put("obj_id", ids);
		ApiHttpsClient.doPost("api/market/ilove/cancel",params, handler);
	}
	
	/**
	 * 留言
	 * @param id 信息id
	 * @param type 1 我有
	 * @param content 留言内容
	 * @param parentid 回复的留言id，0 不是回复
	 * @param handler
	 */
	public static void guestBook(String id,String type,String content,String parentid,AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("obj_id", id);
		params.put("obj_type", type);
		params.put("content", content);
		// A parentid of "0" marks a top-level message; any other id makes it a reply to that
		// message.
		params.put("parentid", parentid);
		ApiHttpsClient.doPost("api/market/guestbook/save",params, handler);
	}
	
	/**
	 * Paged list keyed only by obj_id, with no type sent.
	 */
	public static void queryGuestBooks(String id,int pageno,int pagesize,AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("obj_id", id);
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		ApiHttpsClient.doPost("api/market/guestbook/list",params, handler);
	}
	
	/**
	 * 发布“我有”，价格单位为分
	 * @param model
	 * @param handler
	 */
	public static void publishCan(PublishCanModel model,AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("ican_title", model.getIcan_title());
		params.put("ican_content", model.getIcan_content());
		// Prices are in fen, so a price of 12.50 yuan must arrive here as 1250.
		params.put("ican_unit_price", model.getIcan_unit_price());
		params.put("ican_unit", model.getIcan_unit());
		params.put("ican_city", model.getIcan_city());
		// The key is spelled categlory to match the server field, and any other spelling would
		// send a different key.
		params.put("ican_categlory", model.getIcan_categlory());
		params.put("ican_service_range", model.getIcan_service_range());
		params.put("ican_product_url", model.getIcan_product_url());
		params.put("ican_photos", model.getIcan_photos());
		ApiHttpsClient.doPost("api/market/ican/publish",params, handler);
	}
	
	/**
	 * 发布“我要”，价格单位为分
	 * @param model
	 * @param handler
	 */
	public static void publishNeed(PublishNeedModel model,AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("iget_title", model.getIget_title());
		params.put("iget_content", model.getIget_content());
		params.put("iget_unit_price", model.getIget_unit_price());
		params.put("iget_unit", model.getIget_unit());
		params.put("iget_city", model.getIget_city());
		params.put("iget_categlory", model.getIget_categlory());
		// The last time is sent only for needs, in place of ican's service range and product URL.
		params.put("iget_last_time", model.getIget_last_time());
		params.put("iget_photos", model.getIget_photos());
		ApiHttpsClient.doPost("api/market/iget/publish",params, handler);
	}
	
}
