/*
 * Static wrappers for the red packet endpoints, arranged in two parallel sets. The .json paths
 * serve the ordinary packet, and suffix-free paths ending in rmb serve cash packets; each set has
 * create, open, status and ranking calls. Every method posts one RequestParams through
 * ApiHttpsClient.doPost and leaves the reply to the handler.
 */
package com.evsavo.app.api.remote;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.evsavo.app.api.ApiHttpsClient;

public class RobRedApi {
	/**
	 * Count, amount and recipient ids all go as strings exactly as given, and the amount is sent
	 * under the key redbagmorery.
	 */
	public static void sendRed(String redbagcount,String redbagmorery,String receiveuserids,AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("redbagcount", redbagcount);
		params.put("redbagmorery", redbagmorery);
		params.put("receiveuserids", receiveuserids);
		ApiHttpsClient.doPost("api/user/redbag/create.json", params, handler);
	}
	
	/**
	 * 开红包接口
	 * @param id 红包id
	 * @param handler
	 */
	public static void openRed(String id,AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		ApiHttpsClient.doPost("api/user/redbag/open.json", params, handler);
	}
	/**
	 * 抢红包详情 查询
	 * @param id
	 * @param handler
	 */
	public static void queryRedStatus(String id,AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		ApiHttpsClient.doPost("api/user/redbag/showstatus.json", params, handler);
	}
	/**
	 * 排行接口
	 * @param id
	 * @param handler
	 */
	public static void queryRobRedResult(String id,AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		ApiHttpsClient.doPost("api/user/redbag/ranklist.json", params, handler);
	}
	
	/**
	 * 人民币红包-祝福语风格化后缀
	 * @param money 人民币化后缀
	 * @param handler
	 */
	public static void luck(String money,AsyncHttpResponseHandler handler) {
		// Only the amount string is sent, and what comes back is left entirely to the handler.
		RequestParams params = new RequestParams();
		params.put("money", money);
		ApiHttpsClient.doPost("api/user/redbag/luck", params, handler);
	}
	
	public static void sendRmbRed(String paramsValue,AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// Unlike sendRed, the cash packet sends one pre-built string under params instead of
		// separate fields.
		params.put("params", paramsValue);
		ApiHttpsClient.doPost("api/user/redbag/creatermb", params, handler);
	}
	
	/**
	 * Each rmb call mirrors its ordinary counterpart with the same id field and differs only in
	 * path.
	 */
	public static void openRmbRed(String id,AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		ApiHttpsClient.doPost("api/user/redbag/openrmb", params, handler);
	}
	
	public static void queryRmbRedStatus(String id,AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		ApiHttpsClient.doPost("api/user/redbag/showstatusrmb", params, handler);
	}
	
	public static void queryRmbRedResult(String id,AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		ApiHttpsClient.doPost("api/user/redbag/ranklistrmb", params, handler);
	}
}
