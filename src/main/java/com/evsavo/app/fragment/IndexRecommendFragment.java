/*
 * Builds the recommended home tab: a list of new works under a header that holds a slideshow, a
 * circular progress bar and a nested list of hot works. List pages come from
 * WorksApi.queryWorksNewList, 20 per page, or from the page's cache entry. The hot list comes from
 * WorksApi.queryHotList or its own cache, and executeOnLoadDetailSuccess renders it with a height
 * that fits every row. runNumberProgressBar starts a self-reposting animation on runLightHandler,
 * which onDestroyView cancels along with the slideshow.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.adapter.IndexWorksAdapter;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.base.BeseHaveHeaderListFragment;
import com.evsavo.app.bean.IdxRecDetail;
import com.evsavo.app.bean.NetEntity;
import com.evsavo.app.bean.WorkInfo;
import com.evsavo.app.bean.WorkInfoList;
import com.evsavo.app.cache.CacheManager;
import com.evsavo.app.party3.utils.LogUtils;
import com.evsavo.app.util.JsonUtils;
import com.evsavo.app.util.TDevice;
import com.evsavo.app.util.UIHelper;
import com.evsavo.app.widget.NumberCircleProgressBar;
import com.evsavo.app.widget.SlideShowView;
import com.tingfv.app.yidu.R;

import io.rong.imkit.RongIM;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * 功能描述：首页——推荐
 *
 */
public class IndexRecommendFragment extends BeseHaveHeaderListFragment<WorkInfo, IdxRecDetail>
        implements AdapterView.OnItemClickListener {

	/**
	 * Cache key for the hot-list detail data.
	 */
	private static final String CACHE_KEY_PREFIX = "idx_rec_";
	private static final String CACHE_KEY_IDX_REC_WORKINFO = "idx_rec_workinfo_";

	// 轮播图
	private  SlideShowView slideShowView;
	// 热门主播
	private  ListView mRecListView;

	/**
	 * The header is inflated once and kept, so later calls to initHeaderView return the same views
	 * and listener.
	 */
	private  View header;
	private NumberCircleProgressBar numbercircleprogressBar;

	/**
	 * 跑马灯效果
	 * */
	private  ImageView startImButton;// 启动按钮
	// 动态更新进度条
	private Handler runLightHandler = new Handler();

	/**
	 * Each tick adds 2 to the progress and wraps back to 0 once the bar reports finished; ticks
	 * run 200 ms apart.
	 */
	private Runnable runLightRunnable = new Runnable() {
		public void run() {
			numbercircleprogressBar.incrementProgressBy(2);
			if (numbercircleprogressBar.isFinished()) {
				numbercircleprogressBar.setProgress(0);
			}
			// Reposts itself until onDestroyView removes it.
			runLightHandler.postDelayed(runLightRunnable, 200);
		}
	};

	@Override
	protected IndexWorksAdapter getListAdapter() {
		return new IndexWorksAdapter(getActivity());
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected String getCacheKeyPrefix() {
		return CACHE_KEY_IDX_REC_WORKINFO + "_" + mCurrentPage;
	}

	@Override
	protected WorkInfoList parseList(InputStream is) throws Exception {
		NetEntity<WorkInfoList> worksList = new NetEntity<WorkInfoList>();
		worksList = JsonUtils.parserJsonToBean(is, WorkInfoList.class);
		return worksList.OK() ? worksList.getData() : null;
	}
	
	@Override
	protected WorkInfoList readList(Serializable seri) {
		return (WorkInfoList)seri;
	}

	@Override
	protected void sendRequestData() {
		// The key the list page is saved under, e.g. "idx_rec_workinfo__2" for page 2.
		String key = getCacheKeyPrefix();
		// The network is used only when the device is online and this page has no cache entry. A
		// page that is already cached is read from cache even when online.
		if(TDevice.hasInternet() && (!CacheManager.isExistDataCache(getActivity(), key))){
			WorksApi.queryWorksNewList(mCurrentPage,20, mHandler);
		}else{
			readCacheData(key);
		}
		
	}
	

	@Override
	protected boolean requestDataIfViewCreated() {
		return false;
	}

	

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void requestDetailData(boolean isRefresh) {
		String key = getDetailCacheKey();
		mErrorLayout.setErrorType(2);
		// The cache is read when offline, or when an entry exists and this is not a refresh;
		// otherwise the hot list is fetched into mDetailHandler.
		if(!TDevice.hasInternet() || (CacheManager.isExistDataCache(getActivity(), key)&&!isRefresh)){
			readDetailCacheData(key);
		}else{
			WorksApi.queryHotList(mDetailHandler);
		}
	}


	@Override
	protected boolean isRefresh() {
		return false;
	}

	@Override
	protected View initHeaderView() {
		if(header==null){
			header = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_idx_rec_header, null);
			slideShowView = (SlideShowView)header.findViewById(R.id.slideshowView);
			numbercircleprogressBar = (NumberCircleProgressBar)header.findViewById(R.id.numbercircleprogressBar);
			// 热门主播
			mRecListView = (ListView)header.findViewById(R.id.recommend_listview);
			mRecListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// The item comes straight from the nested hot list, so no header offset is
					// subtracted here.
					WorkInfo workInfo = (WorkInfo)parent.getItemAtPosition(position);
					if (workInfo != null) {
						UIHelper.showWorksDetail(getActivity(),workInfo.getWid());
					}
				}
			});
		}
		return header;
	}


	
	
	private void sendWelcome(){
		YXTKApi.sendWelcome(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				LogUtils.i("YXTKApi.sendWelcome:Success");
				RongIM.getInstance()
						.startPrivateChat(getActivity(),
								"10000",
								"益想神灯");
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				LogUtils.e("YXTKApi.sendWelcome",error.getMessage());
				RongIM.getInstance()
						.startPrivateChat(getActivity(),
								"10000",
								"益想神灯");
			}
		});
	}

	/**
	 * 启动跑马灯
	 */
	public void runNumberProgressBar() {
		// Each call posts runLightRunnable once more; removeCallbacks in onDestroyView drops every
		// pending post of it.
		runLightHandler.post(runLightRunnable);
	}


	@Override
	protected String getDetailCacheKey() {
		return CACHE_KEY_PREFIX;
	}

	@Override
	protected void executeOnLoadDetailSuccess(IdxRecDetail detailBean) {
		// detailBean must be non-null, because its rows are read directly, and mRecListView must
		// already exist from initHeaderView; each load builds a fresh adapter.
		mErrorLayout.setErrorType(4);
		IndexWorksAdapter hotListAdp = new IndexWorksAdapter(getActivity());
		hotListAdp.addData(detailBean.getRows());
		mRecListView.setAdapter(hotListAdp);
		// Sizing the nested list to its full content height lets every hot row show inside the
		// header.
		setListViewHeightBasedOnChildren(mRecListView);
	}

	@Override
	protected IdxRecDetail getDetailBean(ByteArrayInputStream is) {
		NetEntity<IdxRecDetail> entity = JsonUtils.parserJsonToBean(is, IdxRecDetail.class);
		return entity.OK() ? entity.getData() : null;
	}

	@Override
	protected void executeOnLoadDataSuccess(List<WorkInfo> data) {
		super.executeOnLoadDataSuccess(data);
	}
	

	@Override
	public boolean onBackPressed() {
		return super.onBackPressed();
	}
	/**
	 * 重新计算listview的高度
	 *
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter there is nothing to measure, and the layout params are left
		// unchanged.
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// For example, 3 rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px; the
		// count-minus-one term counts the gaps between rows.
		params.height = (totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)));

		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
		// The cast requires the list's params to be MarginLayoutParams; 10 px margins are set on
		// every side before the params are applied back.
		listView.setLayoutParams(params);
	}
	
	@Override
	public void onDestroyView()
	{
		KJLoger.debug("index destroy view  ...");
		// The slideshow and the progress-bar reposting are stopped before the view is destroyed,
		// so neither keeps updating header views after teardown.
		slideShowView.stopPlay();
		runLightHandler.removeCallbacks(runLightRunnable);
		super.onDestroyView();
	}

}
