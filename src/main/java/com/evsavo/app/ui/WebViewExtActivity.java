/*
 * Shows a web page described by a WebViewModel from the intent, with a title bar, an optional
 * share button and a progress bar. onCreate reads the model and signs some URLs through
 * dealSignUrl. It then fetches the work's details to learn its favorites count and record tag
 * interest, sets up the WebView and loads the URL; the WebViewClient hides the progress bar on a
 * finished page, an error or a .jpg resource. favorites is shared state, set by the detail request
 * and by CollectionEvent and read when sharing.
 */
package com.evsavo.app.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.bean.WorkDetailsModel;
import com.evsavo.app.core.BaseActivity;
import com.evsavo.app.ext.event.CollectionEvent;
import com.evsavo.app.extras.WebViewModel;
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.PhysicsLogUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.TDevice;
import com.evsavo.app.util.UIHelper2;
import com.evsavo.app.util.tags.TopTagsUtils;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

/**
 * WebViewExtActivity
 */
public class WebViewExtActivity extends BaseActivity {
	private static final String TAG = "WebViewExtActivity";
	@InjectView(R.id.mProgress)
	ContentLoadingProgressBar mProgress;
	@InjectView(R.id.webView)
	WebView webView;
	private boolean mIsFirstLoad = true;
	private boolean whetherShare =false;//是否分享
	private boolean whetherShareCircle =false;//是否分享朋友圈  默认false
	private String mTitle = "";
	private String mshareTitle = "";
	private String mTargetUrl = "";
	private String mWorksId = "";
	private String mThumb = "";
	/**
	 * Favorites count kept as text: it starts at "0", is replaced by the detail response or a
	 * CollectionEvent, and is parsed with Integer.valueOf when the share screen opens.
	 */
	private String favorites = "0";
	private Integer mType = -1;

	private String fromClzName;//WebViewModel
	private String messageBody;
	private boolean collectionHide;

	@InjectView(R.id.tvTitle)
	TextView mMainTitle;
	@InjectView(R.id.imgLeft)
	ImageView mImgLeft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Tablets are locked to landscape before any view is used.
		if(TDevice.isTablet()){//当前屏幕是否是平板设备
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		mImgLeft.setVisibility(View.VISIBLE);

		EventBus.getDefault().register(this);
		Intent intent = getIntent();
		if (intent != null) {
			// The intent must carry a WebViewModel under "extraParams"; its URL goes through
			// dealSignUrl before anything else uses it.
			WebViewModel data = (WebViewModel) intent.getSerializableExtra("extraParams");
			mTargetUrl =  dealSignUrl(data.getUrl());
			mTitle =  data.getTitle();
			mshareTitle =  data.getShareTitle();
			mWorksId =  data.getWorksId();
			mThumb =  data.getThumb();
			mType = data.getJoyType();
            whetherShare = data.isWhetherShare();
			whetherShareCircle = data.isWhetherShareCircle();
			fromClzName = data.getFromClz();
			messageBody = data.getMessageBody();
			collectionHide = data.isCollectionHide();
			if (!StringUtils.isEmpty(mTitle)) {
				TextView titleView = (TextView) findViewById(R.id.tvTitle);
				titleView.setText(mTitle);
				// The share button appears only when a title is set, the title is not "特惠", and
				// the model asks for sharing.
				if (!"特惠".equals(mTitle) && whetherShare) {
					ImageView imageView = (ImageView) findViewById(R.id.imgRight2);
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageResource(R.drawable.ic_news_share);
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Rapid repeated taps are ignored. A logged-out user is sent to login
							// with the originating class name; otherwise the share screen opens
							// with the current favorites count.
							if (!EventUtils.isFastDoubleClick()){
								if (!AppContext.getInstance().isLogin()) {
									Bundle bundle = new Bundle();
									bundle.putString("extra_from_clz",fromClzName);
									UIHelper2.showLogin(WebViewExtActivity.this,bundle);
								}else {
									if (mType == 7) {
										UIHelper2.showNewShareFriends(WebViewExtActivity.this, 5, mshareTitle, mWorksId, "", mTargetUrl, mThumb, "", "", Integer.valueOf(favorites), 1, collectionHide, 7, fromClzName, whetherShareCircle, messageBody);
									} else {
										UIHelper2.showNewShareFriends(WebViewExtActivity.this, 5, mshareTitle, mWorksId, "", mTargetUrl, mThumb, "", "", Integer.valueOf(favorites), 1, collectionHide, mType, fromClzName, whetherShareCircle,messageBody);
									}
								}
							}
						}
					});
				}
			}
			// The response only updates favorites and records tag interest, so a failure reported
			// through onMessage leaves the page as it is.
			WorksApi.worksDetails(mWorksId, 0, 20, new YxtkAsyncHttpResponseHandler<WorkDetailsModel>(WorkDetailsModel.class) {
				@Override
				public void onSuccess(WorkDetailsModel data) {
					if (data != null) {
						if (data.getWorkdetailinfo() != null) {
							favorites = String.valueOf(data.getWorkdetailinfo().getFavorites());
						}

						if (data.getWorkdetailinfo() != null && !StringUtils.isEmpty(data.getWorkdetailinfo().getTag())) { // 添加标签热度
							try {
								// The sid is the wid up to its last underscore, so "abc_12" gives
								// "abc"; a wid without an underscore makes substring throw, which
								// is caught and printed.
								int indexPos = data.getWorkdetailinfo().getWid().lastIndexOf("_");
								String  sid = data.getWorkdetailinfo().getWid().substring(0,indexPos);
								TopTagsUtils.recordClickAction(sid,data.getWorkdetailinfo().getTag(),data.getWorkdetailinfo().getPushTime());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}

				@Override
				public void onMessage(int code, String msg) {
				}
			});
		}

		// mIsFirstLoad is true on each new instance, so the bar is shown once per creation and
		// later hidden by the WebViewClient callbacks.
		if (mIsFirstLoad) {
			mIsFirstLoad = false;
			mProgress.show();
		}

		// LOAD_CACHE_ELSE_NETWORK uses cached resources even when they have expired and goes to
		// the network only when nothing is cached.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);// 开启 DOM storage API 功能
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);//开启 application Cache 功能
		String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
		webView.getSettings().setAppCachePath(cacheDirPath);
		// setMixedContentMode exists from Lollipop on; ALWAYS_ALLOW lets an HTTPS page load HTTP
		// resources.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		Log.i(TAG, "onViewCreated: =================" + mTargetUrl);
		String[] strs =mTargetUrl.split("[//,/]");
		String host="";
		if(strs != null && strs.length>2){
			host=strs[2];
		}
		webView.setWebViewClient(new WebViewClient() {
			//浏览器接收到第一个请求开始时调用此方法
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}

			@Override
			public void onReceivedSslError(WebView view,
										   SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
			}


			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if(url.contains("intent://tuandetail")){
						return true;
					}else{
						return false;
					}
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				// The bar is hidden as soon as a resource URL contains ".jpg" after its first
				// character, which can happen before the page finishes.
				if(url.indexOf(".jpg")>0){
					mProgress.hide();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				mProgress.hide();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);

				// The log holds both the target and the failing URL, so an error in a sub-resource
				// can be told apart from one in the page itself.
				String message = String.format("TargetUrl=%s;FailingUrl=%s;ErrorCode=%d;Description=%s", mTargetUrl, failingUrl, errorCode, description);
				PhysicsLogUtils.log(message);
				mProgress.hide();
			}
		});
		webView.loadUrl(mTargetUrl);
	}

	@Override
	public
	@LayoutRes
	int getLayoutId() {
		return R.layout.activity_web_activity_view_ext;
	}

	/**
	 * The event bus calls this on the main thread, so favorites follows collection changes made
	 * elsewhere.
	 */
	public void onEventMainThread(CollectionEvent event) {
		favorites = String.valueOf(event.whetherCollection);
	}

	@OnClick(R.id.imgLeft)
	void doBackAction() {
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			doBackAction();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		AppManager.getAppManager().removeActivity(this);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Unregistering first stops events from reaching the activity; the WebView then stops
		// loading and is destroyed before super.onDestroy.
		EventBus.getDefault().unregister(this);
		webView.stopLoading();
		webView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The WebView is paused with the activity and resumed in onResume.
		webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	// appends a sign derived from the sid when the url has none
	private String dealSignUrl(String sourcUrl) {
		// A null or empty URL is returned unchanged.
		if (StringUtils.isEmpty(sourcUrl)) {
			return sourcUrl;
		}
		// Only URLs containing this host are changed, and only when they have no sign parameter
		// but a non-empty sid.
		if (sourcUrl.contains("m.site.example")) {
			Uri uri = Uri.parse(sourcUrl);
			String signValue = uri.getQueryParameter("sign");
			if (StringUtils.isEmpty(signValue)) {
				String sid = uri.getQueryParameter("sid");
				if (!StringUtils.isEmpty(sid)) {
					// The sign is the SHA1 of the MD5 of sid, the fixed string and sid again;
					// appending with "&" works because sid is already a query parameter.
					signValue = AesUtils.Md5(sid + "YOUR_SIGN_SALT" + sid);
					signValue = AesUtils.SHA1(signValue);
					sourcUrl = sourcUrl + "&sign=" + signValue;
				}
			}
		}
		return sourcUrl;
	}
}
