package com.evsavo.app.api.remote;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.evsavo.app.api.ApiHttpsClient;

public class MarketApi {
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
	
}
