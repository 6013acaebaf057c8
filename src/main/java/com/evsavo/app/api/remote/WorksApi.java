/*
 * Builds the form fields for the works, comment, report, favorites, search and listing calls and
 * hands each set to ApiHttpsClient.doPost with a fixed route. Every method is static and keeps no
 * state. Each one creates a fresh RequestParams, copies its arguments under fixed keys and returns
 * void, so any reply reaches the caller only through the AsyncHttpResponseHandler it passed in.
 * Nothing here checks arguments, and no call order between methods is required.
 */
package com.evsavo.app.api.remote;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.evsavo.app.api.ApiHttpsClient;

/**
 * Has no fields, so no method needs setup or shares data with another.
 */
public class WorksApi {
	/**
	 * All fourteen strings are posted under keys equal to their parameter names, so a caller must
	 * pass them in declaration order; swapping neighbours such as longitude and latitude still
	 * compiles but posts each value under the other's key.
	 */
	public static void saveWorksInfo(String title,String fids, String thumbnail, String typeid,
									 String description, String tag, String content,String longitude,String latitude,String address,
									 String opentype,String userids,String url, String checksum, AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("title", title);
		params.put("fids", fids);
		params.put("thumbnail", thumbnail);
		params.put("typeid", typeid);
		params.put("description", description);
		params.put("tag", tag);
		params.put("content", content);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("address", address);
		params.put("opentype", opentype);
		params.put("userids", userids);
		params.put("url", url);
		params.put("checksum", checksum);

		ApiHttpsClient.doPost(
				"api/works/worksinfo/saveworksinfo.json", params, res);
	}
	
	
	/**
	 * The argument useId is posted under the key userid, and the int paging values go into the
	 * form as text.
	 */
	public static void queryWorksList(int pageno,int pagesize,String useId,AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		params.put("userid", useId);
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);

		ApiHttpsClient.doPost(
				"api/works/worksinfo/searchworksinfobyidv2.json", params, res);
	}
	
	/**
	 * Sends only the two paging fields, the same fields queryWorksByFriendList sends; the two
	 * methods differ only in route.
	 */
	public static void queryWorksBySideList(int pageno,int pagesize,AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);

		ApiHttpsClient.doPost(
				"api/market/column/searchindexworks", params, res);
	}
	
	
	public static void queryWorksByFriendList(int pageno,int pagesize,AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);

		ApiHttpsClient.doPost(
				"api/works/worksinfo/selsectworksinfobyfriendsv2", params, res);
	}
	
	
	/**
	 * The argument audioKey is posted under the lower-case key audiokey. Unlike saveworkscomment,
	 * the caller supplies typeid and checksum here, and no parentid is sent.
	 */
	public static void publishComment(String authorid,String objid,String audioKey,String typeid,String checksum,
									  String content, AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("authorid", authorid);
		params.put("objid", objid);
		params.put("audiokey", audioKey);
		params.put("content", content);
		params.put("typeid", typeid);
		params.put("checksum", checksum);
		ApiHttpsClient.doPost(
				"api/works/workscomment/saveworkscomment.json",
				params, res);
	}
	
	
	
	/**
	 * Sends only paging fields and no work id; querycommentlist, whose name differs only in case,
	 * adds objid and uses another route.
	 */
	public static void queryCommentList(int pageno,int pagesize,AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);

		ApiHttpsClient.doPost(
				"api/works/workscomment/querycommentlistbyuid.json",
				params, res);
	}
	
	
	/**
	 * All six strings are posted under keys equal to their parameter names, and nothing is checked
	 * before sending.
	 */
	public static void saveReport(String objid,String objtype,String content,String typeid,String url,
			String checksum,AsyncHttpResponseHandler res){
		
		RequestParams requestParams =new RequestParams();
		requestParams.put("objid", objid);
		requestParams.put("objtype", objtype);
		requestParams.put("content", content);
		requestParams.put("typeid", typeid);
		requestParams.put("url", url);
		requestParams.put("checksum", checksum);
		
		ApiHttpsClient.doPost("api/works/worksreport/saveworksreport.json", requestParams, res);
		
	}
	
	
	/**
	 * The only fields are objid and checksum.
	 */
	public static void saveWorksFavorites(String objid,String checksum,AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		params.put("objid", objid);
		params.put("checksum", checksum);
		
		ApiHttpsClient.doPost("api/works/worksfavorites/saveworksfavorites.json", params, res);
	}
	
	
	/**
	 * The argument id is posted under the key objid, not id.
	 */
	public static void deleteWorks(String id,String checksum,AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		params.put("objid", id);
		params.put("checksum", checksum);
		
		ApiHttpsClient.doPost("api/works/worksinfo/deleteworksinfo.json", params, res);
	}
	
	
	/**
	 * Here objid goes the opposite way, posted under the key id, with the two paging fields
	 * alongside it.
	 */
	public static void worksDetails(String objid,int pageno,int pagesize,AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		params.put("id", objid);
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		
		ApiHttpsClient.doPost("api/market/column/detailv2", params, res);
	}
	
	/**
	 * Sends the work id, the comment id and a caller-chosen typeid; unlike saveWorksFavorites or
	 * deleteWorks, no checksum field is included.
	 */
	public static void CommentZan(String objid,String commentid,String typeid,AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		params.put("objid", objid);
		params.put("commentid", commentid);
		params.put("typeid", typeid);
		
		ApiHttpsClient.doPost("api/market/column/commentzan", params, res);
	}

	//作品评论列表
	public static void querycommentlist(int pageno,int pagesize,String objid,AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		// objid is sent next to the paging fields, which is what sets this apart from
		// queryCommentList.
		params.put("objid", objid);
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		
		ApiHttpsClient.doPost("api/works/workscomment/querycommentlist", params, res);
	}


	//删除评论
	public static void deleteComment(String commentId,AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		// The argument commentId is posted under the lower-case key commentid as the only field.
		params.put("commentid", commentId);
		ApiHttpsClient.doPost("api/works/workscomment/deleteworkscomment", params, res);

	}
	
	
	//赞的人
	public static void detaillovelist(int pageno,int pagesize,String id,AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		
		ApiHttpsClient.doPost("api/market/ican/detaillovelist", params, res);
	}
	
	//评论
	public static void saveworkscomment(String authorid,String objid,String parentid,String content,AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		// typeid is fixed here rather than taken from the caller, so every comment sent through
		// this method carries the same type; publishComment lets the caller choose it.
		String typeid="1";
		params.put("authorid", authorid);
		params.put("content", content);
		params.put("objid", objid);
		params.put("parentid", parentid);
		params.put("typeid", typeid);
		
		ApiHttpsClient.doPost("api/works/workscomment/saveworkscomment", params, res);
	}
	
	//搜索我的分享关键字
	public static void searchfavoritesbykey(int pageno,int pagesize,String type,String searchkey,AsyncHttpResponseHandler res){
		// type and searchkey are passed through unchanged. searchilovebykey below sends the same
		// four fields and differs only in route.
		RequestParams params = new RequestParams();
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		params.put("type", type);
		params.put("searchkey", searchkey);
		
		ApiHttpsClient.doPost("api/market/column/searchfavoritesbykey", params, res);

	}
	
	//搜索喜欢的关键字
	public static void searchilovebykey(int pageno,int pagesize,String type,String searchkey,AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		params.put("type", type);
		params.put("searchkey", searchkey);
		
		ApiHttpsClient.doPost("api/market/column/searchilovebykey", params, res);
	}
	
	//获取搜索模块数据
	public static void searchdata(AsyncHttpResponseHandler res){
		// Uses the doPost overload without RequestParams, since this route takes no fields.
		ApiHttpsClient.doPost("api/market/column/searchdata.json", res);
	}

	public static void worksfavoritesstatus(String objId, AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		// The key objId is camel-case, unlike the lower-case objid that saveWorksFavorites posts.
		params.put("objId", objId);
		ApiHttpsClient.doPost("api/works/worksfavorites/worksfavoritesstatus.json",params, res);
	}

	//作品详情
	public static void queryWorksDetail(String wid,AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		params.put("wid", wid);
		
		ApiHttpsClient.doPost("api/works/worksinfo/selectworksinfodetail.json", params, res);
	}
	
	//点赞或取消点赞（切换）
	public static void saveWorksZan(String authorid,String wid,String checksum,AsyncHttpResponseHandler res){
		// The work id arrives as wid but is posted under objid, next to authorid and checksum.
		RequestParams params = new RequestParams();
		params.put("authorid", authorid);
		params.put("objid", wid);
		params.put("checksum", checksum);
		
		ApiHttpsClient.doPost("api/works/workszan/saveworkszan.json", params, res);
	}
	
	//作品的全部评论
	public static void queryCommentByWorksList(String wid,AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		// Sends the work id under objid with no paging fields, unlike querycommentlist.
		params.put("objid", wid);
		
		ApiHttpsClient.doPost("api/works/workscomment/querycommentbyworks.json", params, res);
	}
	
	//我的收藏
	public static void queryFavoritesList(AsyncHttpResponseHandler res){
		// No fields are sent, so the overload without RequestParams is used; queryHotList below
		// does the same.
		ApiHttpsClient.doPost("api/works/worksfavorites/selectworksfavorites.json", res);
	}
	
	//热门作品
	public static void queryHotList(AsyncHttpResponseHandler res){
		ApiHttpsClient.doPost("api/works/worksinfo/selecthotworkslist.json", res);
	}
	
	//最新作品
	public static void queryWorksNewList(int pageno,int pagesize,AsyncHttpResponseHandler res){
		// Same paging fields as queryRecommendList; only the route differs.
		RequestParams params = new RequestParams();
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		
		ApiHttpsClient.doPost("api/works/worksinfo/selectnewworkslist.json", params, res);
	}
	
	//推荐作品
	public static void queryRecommendList(int pageno,int pagesize,AsyncHttpResponseHandler res){
		RequestParams params = new RequestParams();
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		
		ApiHttpsClient.doPost("api/works/worksinfo/selectrecommendworkslist.json", params, res);
	}
}
