/*
 * Groups further static wrappers around ApiHttpsClient.doPost for device registration, auth codes,
 * lists, private mail, sharing actions and configuration. Each method either builds its own
 * RequestParams or sends none, then fixes the route and returns void, leaving the reply to the
 * handler passed in. The queryWorks overloads take the route from the caller instead, so the same
 * paging or search fields can go to any endpoint. There are no fields and no required call order.
 */
package com.evsavo.app.api.remote;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.evsavo.app.api.ApiHttpsClient;

public class YXTKApi {
	
	public static void deviceReg( String regKey, AsyncHttpResponseHandler res ) {
		RequestParams params = new RequestParams();
		// The argument regKey is posted under the key devicekey.
		params.put( "devicekey", regKey );
		ApiHttpsClient.doPost( "api/user/deviceinfo/deviceregistered.json", params, res );
	}

	public static void getAuthCode( String param, AsyncHttpResponseHandler res ) {
		RequestParams params = new RequestParams();
		// Both auth-code methods post one caller-built string under the key params and do not
		// format or check it.
		params.put( "params", param );
		ApiHttpsClient.doPost( "api/user/authcodeinfo/regsaveauthcode.json", params, res );
	}

	public static void checkAuthCode( String param, AsyncHttpResponseHandler res ) {
		RequestParams params = new RequestParams();
		params.put( "params", param );
		ApiHttpsClient.doPost( "api/user/authcodeinfo/checkauthcode.json", params, res );
	}

	public static void getInterestList( AsyncHttpResponseHandler res ) {
		// The route is held in a local variable and sent with no fields.
		String url = "api/user/interestcode/selectinterestcodelist.json";
		ApiHttpsClient.doPost( url, res );
	}

	public static void getHospitalitylist( AsyncHttpResponseHandler res ) {
		String url = "api/csi/empl/list.json";
		ApiHttpsClient.doPost( url, res );
	}
	
	/**
	 * 获取每日红包
	 */
	public static void getDailyRed(AsyncHttpResponseHandler res){
		String url = "api/user/redbag/dayopen.json";
		ApiHttpsClient.doPost( url, res );
	}

	public static void getLovelist( int pageno, int pagesize, AsyncHttpResponseHandler res ) {
		// Both paging values are posted as given, so a zero or negative page is sent unchanged.
		RequestParams params = new RequestParams();
		params.put( "pageno", pageno );
		params.put( "pagesize", pagesize );
		String url = "api/market/ican/lovelist.json";
		ApiHttpsClient.doPost( url, params, res );
	}
	
	public static void getQiniuToken( AsyncHttpResponseHandler res ) {
		String url = "api/user/usertokencode/getqiniutoken.json";
		ApiHttpsClient.doPost( url, res );
	}
	
	/**
	 * 发送欢迎
	 */
	public static void sendWelcome(AsyncHttpResponseHandler res) {
		String url = "api/user/share/sendwelcome.json";
		ApiHttpsClient.doPost( url, res );
	}
	
	/**
	 * 获取城市列表
	 */
	public static void queryCityList(AsyncHttpResponseHandler res){
		String url = "api/common/city/list";
		ApiHttpsClient.doPost( url, res );
	}
	
	/**
	 * 获取配置参数
	 */
	public static void getConfig(AsyncHttpResponseHandler res){
		String url = "api/common/gbp/params";
		RequestParams params = new RequestParams();
		// In loopj's RequestParams, add appends a value under the key instead of replacing it; on
		// a fresh object this gives one edition field.
		params.add( "edition", "0" );
		ApiHttpsClient.doPost( url, params, res );
	}
	
	
	/**
	 * Java picks the queryWorks overload by argument types. For example, queryWorks("api/x", 1,
	 * 20, h) selects this one, while passing a String as the second argument selects the search
	 * version.
	 */
	public static void queryWorks(String url, int pageno,int pagesize,AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		ApiHttpsClient.doPost(url, params, res);
	}

	/**
	 * Posts to the caller's route with no fields.
	 */
	public static void queryWorks(String url,AsyncHttpResponseHandler res) {
		ApiHttpsClient.doPost(url, res);
	}
	
	public static void queryWorks(String url,RequestParams params,AsyncHttpResponseHandler res) {
		// The caller builds and owns params, and it is forwarded as is.
		ApiHttpsClient.doPost(url, params, res);
	}
	
	
	public static void setLove(String objid,String type,AsyncHttpResponseHandler res){
		String url = "api/common/love/setlove";
		// The argument type is posted under the key typeid.
		RequestParams params = new RequestParams();
		params.put("objid", objid);
		params.put("typeid", type);
		ApiHttpsClient.doPost(url, params, res);
	}

	/**
	 * url is used twice: as the route and as the "url" form field. The key "searchKey" is
	 * camel-case.
	 */
	public static void queryWorks(String url, String searchKey, int pageno,
			int pagesize, AsyncHttpResponseHandler res) {
		// This overload differs from the paging one only by the searchKey String in second
		// position, which is how the compiler tells them apart.
		RequestParams params = new RequestParams();
		params.put("searchKey", searchKey);
		params.put("url", url);
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		ApiHttpsClient.doPost(url, params, res);
	}
	
	public static void queryWorksPic(int pageno,int pagesize, AsyncHttpResponseHandler res) {
		String url = "api/market/column/marketbytypeidlist";
		RequestParams params = new RequestParams();
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		// typeid is fixed here, so callers cannot choose the type for this route.
		params.put("typeid", "2");
		
		ApiHttpsClient.doPost(url, params, res);
	}
	
	public static void detail(String sid,AsyncHttpResponseHandler res) {
		String url = "api/market/column/behavior";
		// detail and clickShare post to the same route; detail fixes bType as an int, while
		// clickShare sends the caller's String.
		RequestParams params = new RequestParams();
		params.put("sid", sid);
		params.put("bType", 100);//浏览100
		ApiHttpsClient.doPost(url, params, res);
	}
	
	public static void clickShare(String sid,String bType,AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("sid", sid);
		params.put("bType", bType);
		ApiHttpsClient.doPost("api/market/column/behavior", params, res);
	}
	/**发件箱列表**/
	public static void privatemailoutboxlist(int pageno,int pagesize,AsyncHttpResponseHandler res) {
		// The outbox, inbox and all-mail list methods send identical paging fields; only their
		// routes differ.
		RequestParams params = new RequestParams();
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		ApiHttpsClient.doPost("api/mail/privatemail/privatemailoutboxlist", params, res);
	}
	/**收件箱列表**/
	public static void privatemailinboxlist(int pageno,int pagesize,AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		ApiHttpsClient.doPost("api/mail/privatemail/privatemailinboxlist", params, res);
	}
	/**全部信封**/
	public static void privatemaillist(int pageno,int pagesize,AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		ApiHttpsClient.doPost("api/mail/privatemail/privatemaillist", params, res);
	}
	/*更新已阅读状态*/
	public static void updatelookflag(String mailid,AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		// Both mail methods post the single field mailid; only the route differs between them.
		params.put("mailid", mailid);
		ApiHttpsClient.doPost("api/mail/privatemail/updatelookflag", params, res);
	}
	/*打开信封*/
	public static void openprivatemail(String mailid,AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		params.put("mailid", mailid);
		ApiHttpsClient.doPost("api/mail/privatemail/openprivatemail", params, res);
	}
	/*信封总数和未读总数*/
	public static void privatemailnumber(AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		// Sends an empty RequestParams through the three-argument doPost rather than the overload
		// without params; strangerList does the same.
		ApiHttpsClient.doPost("api/mail/privatemail/privatemailnumber", params, res);
	}
	/*推荐分享*/
	public static void recommendedtoshare(String objid,String title,int indexStatus,AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		params.put("objid", objid);
		params.put("title", title);
		// indexStatus is an int and is posted as text, next to objid and title.
		params.put("indexStatus", indexStatus);
		ApiHttpsClient.doPost("api/market/column/recommendedtoshare", params, res);
	}
	
	/*获取的陌生人列表*/
	public static void strangerList(AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		ApiHttpsClient.doPost("api/user/strangerchat/querystrangerlist", params, res);
	}
	/*保存陌生人*/
	public static void saveStrangerId(String strangerId,AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		// The argument strangerId is posted under the key chrangerUserId exactly as spelled, so
		// renaming the key changes the field the server receives.
		params.put("chrangerUserId", strangerId);
		ApiHttpsClient.doPost("api/user/strangerchat/savestrangerchat", params, res);
	}
	/*行业列表*/
	public static void getIndustryList(AsyncHttpResponseHandler res){
		ApiHttpsClient.doPost("api/user/industry/selectindustrylist.json", res);
	}
	/*作品详情*/
	public static void queryDetails(String wid,AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		// The argument wid is posted under the key id with no paging fields, to a different route
		// from worksDetails in WorksApi.
		params.put("id", wid);
		ApiHttpsClient.doPost("api/market/column/detail", params, res);
	}
	
}
