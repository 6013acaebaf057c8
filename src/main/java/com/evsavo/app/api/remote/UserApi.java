package com.evsavo.app.api.remote;

import android.net.Uri;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.evsavo.app.AppContext;
import com.evsavo.app.api.ApiHttpsClient;
import com.evsavo.app.util.AesUtils;

import java.text.MessageFormat;

public class UserApi {

	/**
	 * 注册接口
	 * 
	 * @param registeparam
	 *            注册加密参数
	 */
	public static void regUser(String registeparam,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("params", registeparam);
		String url = "api/user/userinfo/regnewuser.json";
		ApiHttpsClient.doPost(url, params, handler);
	}

	/**
	 * 找回密码
	 * 
	 * @param params
	 * @param handler
	 */
	public static void retrievePwd(String params,
			AsyncHttpResponseHandler handler) {
		RequestParams rParams = new RequestParams();
		rParams.put("params", params);
		String url = "api/user/userinfo/pwdmodifyoutline.json";
		ApiHttpsClient.doPost(url, rParams, handler);
	}

	/**
	 * 重置密码
	 * 
	 * @param params
	 *            加密的请求参数值
	 * @param handler 
	 * */
	public static void modifyPwd(String params, AsyncHttpResponseHandler handler) {
		RequestParams rParams = new RequestParams();
		rParams.put("params", params);
		String url = "api/user/userinfo/pwdmodify.json";
		ApiHttpsClient.doPost(url, rParams, handler);
	}

	/**
	 * 调用接口完成登录
	 * 
	 * @param params
	 *            登录请求参数
	 * @param handler
	 *            回调接口
	 */
	public static void login(String params, AsyncHttpResponseHandler handler) {
		RequestParams rParams = new RequestParams();
		rParams.put("params", params);
		String loginurl = "api/user/userinfo/loginuser";
		ApiHttpsClient.doPost(loginurl, rParams, handler);
	}

	/**
	 * 
	 * @param openid
	 *            第三方账号 id
	 * @param nickname
	 *            第三方昵称
	 * @param photo
	 *            头像
	 * @param handler
	 */
	public static void othorLogin(String openid, String nickname, String photo,
			String sex, int userType, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("openid", openid);
		params.put("nickname", nickname);
		params.put("photo", photo);
		params.put("sex", sex);
		params.put("usertype", userType);
		String loginurl = "api/user/userinfo/loginothuser.json";
		ApiHttpsClient.doPost(loginurl, params, handler);
	}

	/**
	 * 手机号与第三方绑定接口
	 * 
	 * @param openid
	 *            第三方 id
	 * @param phone
	 *            电话
	 * @param authcode
	 *            验证码
	 * @param password
	 *            密码
	 * @param invitecode
	 *            邀请码
	 * @param handler
	 */
	public static void bindingPhone(String openid, String phone,
			String authcode, String password, String invitecode,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("params", openid);
		params.put("phone", phone);
		params.put("authcode", authcode);
		params.put("password", password);
		params.put("invitecode", invitecode);
		String loginurl = "api/user/userinfo/bindingphone.json";
		ApiHttpsClient.doPost(loginurl, params, handler);
	}

	/**
	 * 选择我的店主
	 * 
	 * @param id
	 *            店主id
	 * @param serverName
	 *            店主名字（好友名字）
	 * @param handler
	 */
	public static void setHospitality(String id, String serverName,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("emplid", id);
		params.put("servername", serverName);
		String url = "api/csi/empl/select.json";
		ApiHttpsClient.doPost(url, params, handler);
	}

	/**
	 * 查询我的商品历史订单信息
	 * 
	 * @param pageno
	 * @param pagesize
	 * @param handler
	 */
	public static void getMyOrderinfo(int pageno, int pagesize,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		String url = "api/user/moneybag/myorder.json";
		ApiHttpsClient.doPost(url, params, handler);
	}

	/**
	 * 钱包提现接口
	 * 
	 * @param par
	 *            参数验证码
	 * @param amount
	 *            金额
	 * @param authcode
	 *            验证吗
	 * @param paypwd
	 *            交易密码
	 * @param account
	 *            提现账号
	 * @param name
	 *            姓名
	 * @param handler
	 */
	public static void getWalletWithdrawals(String par,long amount, String authcode,
			String paypwd, String account, String name,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("params", par);
		params.put("amount", amount);
		params.put("paypwd", paypwd);
		params.put("account", account);
		params.put("name", name);
		params.put("authcode", authcode);
		String url = "api/user/moneybag/apply.json";
		ApiHttpsClient.doPost(url, params, handler);
	}
	
	/**
	 * 扫描二维码基本个人资料完成
	 * @param userid 加密后的userid
	 * @param handler
	 */
	public static void fullUserInfo(String userid,AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		String url = "api/user/userinfo/fulluserinfo.json";
		ApiHttpsClient.doPost(url, params, handler);
	}
	

	/**
	 * 查看用户信息接口
	 * 
	 * @param handler
	 */
	public static void queryUserInfoDetail(AsyncHttpResponseHandler handler) {
		String url = "api/user/userinfo/selectuserinfodetailv2.json";
		ApiHttpsClient.doPost(url, handler);
	}

	/**
	 * 个人中心查看用户信息接口
	 * 
	 * @param uid
	 *            用户id
	 * @param handler
	 */
	public static void queryUserInfoByUid(String uid,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		String url = "api/user/userinfo/ucenteruserinfo.json";
		ApiHttpsClient.doPost(url, params, handler);
	}

	/**
	 * 修改个人资料
	 * 
	 * @param photo
	 *            头像
	 * @param lovestate
	 *            情感状态
	 * @param nickname
	 *            呢称
	 * @param sex
	 *            性别
	 * @param hometown
	 *            家乡
	 * @param cityid
	 *            目前所在地
	 * @param signature
	 *            签名
	 * @param industry
	 *            行业
	 * @param industryid
	 *            行业Id
	 * @param birthday
	 *            生日
	 * @param interest
	 *            兴趣
	 * @param otherinterest
	 *            个人特长
	 * @param checksum
	 *            签名
	 * @param constellation
	 *            星座
	 * @param handler
	 */
	public static void updateUserInfo(String photo, String lovestate,
			String nickname, String sex, String hometown, String cityid,
			String signature, String industry, String industryid,
			String birthday, String interest, String otherinterest,
			String checksum, String constellation,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("photo", photo);
		params.put("lovestate", lovestate);
		params.put("nickname", nickname);
		params.put("sex", sex);
		params.put("hometown", hometown);
		params.put("cityid", cityid);
		params.put("signature", signature);
		params.put("industry", industry);
		params.put("industryid", industryid);
		params.put("birthday", birthday);
		params.put("interests", interest);
		params.put("otherinterest", otherinterest);
		params.put("checksum", checksum);
		params.put("constellation", constellation);
		String url = "api/user/userinfo/updateuserinfo.json";
		ApiHttpsClient.doPost(url, params, handler);
	}

	/**
	 * 根据用户id查看个人钱包信息
	 * 
	 * @param handler
	 */
	public static void getMoneybag(AsyncHttpResponseHandler handler) {
		String url = "api/user/moneybaginfo/selectmoneybag.json";
		ApiHttpsClient.doPost(url, handler);
	}

	public static void queryMoneybagList(int pageno, int pagesize,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		String url = "api/user/moneybagapply/withdrawalglodprocess.json";
		ApiHttpsClient.doPost(url, params, handler);
	}
	
	
	/**
	 * 提现
	 * @param param 加密的参数
	 * @param amount 提现数量，要保持与params一致，验证使用
	 * @param paypwd 支付密码
	 * @param handler
	 */
	public static void withdrawMoneybag(String param, String amount,
			String paypwd, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("amount", amount);
		params.put("paypwd", paypwd);
		params.put("params", param);
		String url = "api/user/moneybagapply/withdrawalglod.json";
		ApiHttpsClient.doPost(url, params, handler);
	}

	/**
	 * 发送私信
	 * 
	 * @param param
	 * @param handler
	 * */
	public static void sendPersonalLetter(String param,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("params", param);

		String url = "api/mail/privatemail/sendprivatemail";
		ApiHttpsClient.doPost(url, params, handler);
	}

	/**
	 * 私信中的随机用户
	 * 
	 * @param handler
	 */
	public static void findRandomUser(AsyncHttpResponseHandler handler) {
		String url = "/api/user/userinfo/privatemailrandomuser";
		ApiHttpsClient.doPost(url, null, handler);
	}

	/**
	 * 吐槽接口
	 * 
	 * @param content
	 *            内容
	 * @param photo
	 *            图片路径，多张图片以英文逗号分隔
	 * @param handler
	 */
	public static void TuCao(String content, String photo,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("content", content);
		params.put("photo", photo);
		String url = "api/user/uservisible/tucao.json";
		ApiHttpsClient.doPost(url, params, handler);
	}

	/**
	 * 获取融云Token
	 * 
	 * @param handler
	 */
	public static void getrctoken(AsyncHttpResponseHandler handler) {
		String url = "api/user/usertokencode/getrctoken";
		ApiHttpsClient.doPost(url, handler);
	}

	
	/**
	 * 获取赎金记录
	 * @param pageno
	 * @param pagesize
	 * @param handler
	 */
	public static void queryMoneyBag(int pageno,int pagesize,AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		String url = "api/user/moneybag/mymoneybagv2";
		ApiHttpsClient.doPost(url, params, handler);
	}
	
	/**
	 * 设置支付密码
	 * @param password
	 * @param handler
	 */
	public static void setPayPassword(String password,AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("params", password);
		String url = "api/user/moneybag/setpwd";
		ApiHttpsClient.doPost(url, params, handler);
	}
	
	/**
	   * 找回支付密码（校验码）
	   * @param newPassword 新密码
	   * @param validate 验证码
	   * @param handler 回调接口
	   */
	  public static void setBackPayPwd(String newPassword,String validate,AsyncHttpResponseHandler handler){
		  String params = MessageFormat.format("newpwd={0}&authcode={1}", 
				  Uri.encode(AesUtils.Md5(newPassword)),Uri.encode(validate));
		  params = AesUtils.aesEncode(AppContext.getAesKey(), params);
		  RequestParams requestParams = new RequestParams(); 
		  requestParams.put("params", params);
		  String url = "api/user/moneybag/getbackpaypwd";
		  ApiHttpsClient.doPost(url, requestParams, handler);
		  
	  }
	
	/**
	 * 修改支付密码
	 * @param oldPassword 旧密码
	 * @param newPassword 新密码
	 * @param handler 回调接口
	 */
	public static void modifyPayPwd(String oldPassword,String newPassword,AsyncHttpResponseHandler handler){
		 String oldPwdMd5 = AesUtils.Md5(oldPassword);
	        String newPwdMd5 = AesUtils.Md5(newPassword);
		String params = MessageFormat.format("oldpwd={0}&newpwd={1}",
                        Uri.encode(oldPwdMd5),
                        Uri.encode(newPwdMd5));
		params = AesUtils.aesEncode(AppContext.getAesKey(), params);
		RequestParams requestParams = new RequestParams();
		requestParams.put("params", params);
		String url = "api/user/moneybag/modifypaypwd";
		ApiHttpsClient.doPost(url, requestParams, handler);
	}
	
	/**
	 * 保存置顶栏目
	 * @param cloumnids  栏目ids   多个用",  "分隔    (需要组装成Json)
	 * @param handler
	 */
	public static void paramsedit(String cloumnids,AsyncHttpResponseHandler handler){
		String url = "api/common/gbp/paramsedit";
		RequestParams params = new RequestParams();
		params.put("cloumnids", cloumnids);
		params.add("edition", "0");    //带上版本号
		ApiHttpsClient.doPost(url, params, handler);
	}
	
	/**
	 * 获取置顶栏目
	 * @param handler
	 */
	public static  void cloumnlist(AsyncHttpResponseHandler handler){
		String url = "api/common/gbp/cloumnlist";
		RequestParams params = new RequestParams();
		params.add("edition", "0");    //带上版本号
		ApiHttpsClient.doPost(url, params, handler);
	}
	
	
	/**
	 * 栏目市场订阅顶置栏目信息
	 * @param handler
	 */
	public static void cloumnInfolist(AsyncHttpResponseHandler handler) {
		String url = "api/market/column/recommendcolumninfo";
		RequestParams params = new RequestParams();
		params.add("edition", "0");    //带上版本号
		ApiHttpsClient.doPost(url, params, handler);
	}
	
	/**
	 * 查看banner信息
	 * @param handler
	 */
	public static void bannerList(AsyncHttpResponseHandler handler){
		String url = "api/market/column/recommendbanner";
		RequestParams params = new RequestParams();
		ApiHttpsClient.doPost(url, params, handler);
	}
	
	
	
	
	
	/**
	 * 查看推荐信息列表
	 * @param searchKey   
	 * @param pageno 页号
	 * @param pagesize 页大小
	 * @param handler
	 */
	public static void recommendSearchList(String searchKey ,int pageno,int pagesize,AsyncHttpResponseHandler handler){
		String url = "api/market/column/recommendworks";
		RequestParams params = new RequestParams();
		if(searchKey != null){ params.add("searchKey", searchKey);}
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		ApiHttpsClient.doPost(url, params, handler);
		
	}

	/**
	 * 查看隐私设置（可见范围）
	 * @param handler
	 */
	public static void queryUserVisible(AsyncHttpResponseHandler handler){
		String url = "api/user/uservisible/selectuservisible.json";
		ApiHttpsClient.doPost(url, handler);
	}
	
	/**
	 * 保存隐私设置
	 * @param visibletype 1 公开 2 私密 3 部分可见 4 不给谁看
	 * @param userids 用户ids
	 * @param handler
	 */
	public static void setUserVisible(String visibletype,String userids,AsyncHttpResponseHandler handler){
		String url = "api/user/uservisible/saveuservisible.json";
		RequestParams params = new RequestParams();
		params.put("visibletype", visibletype);
		params.put("userids", userids);
		ApiHttpsClient.doPost(url, params, handler);
	}
}
