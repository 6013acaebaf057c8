/*
 * Screen for picking a city and handing the chosen name back to the caller as the "RESULT_CITY"
 * extra with result code 1048832. A remote query fills a hot-city grid and a letter-sorted city
 * list, both placed in a header and list inside a pinned-header list view. A letter strip jumps
 * the list to a section, and a text box filters it. A location client shows the current city in
 * the header, which can also be tapped to return it.
 */
package com.evsavo.app.ext.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evsavo.app.adapter.CityAdapter;
import com.evsavo.app.adapter.HotCityAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.CityItemModel;
import com.evsavo.app.bean.CityListModel;
import com.evsavo.app.core.BaseActivity;
import com.evsavo.app.im.ui.DePinnedHeaderListView;
import com.evsavo.app.im.ui.DeSwitchGroup;
import com.evsavo.app.im.ui.DeSwitchItemView;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.StringUtils;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityListActivity extends BaseActivity implements DeSwitchGroup.ItemHander {
	@InjectView(R.id.de_city_items)
	DePinnedHeaderListView mListView;
	@InjectView(R.id.de_city_pinyin)
	DeSwitchGroup mSwitchGroup;

	@InjectView(R.id.tvTitle)
	TextView tvTitle;
	@InjectView(R.id.imgLeft)
	ImageView imgLeft;
	@InjectView(R.id.edt_city_name)
	EditText edtCityName;

	TextView txtLocation;
	GridView sgvCityItems;

	private CityAdapter mCityAdapter;
	private HotCityAdapter mHotCityAdapter;
	private List<CityItemModel> mCitysList;

	/**
	 * Adapters post message code 256 with the city name in obj; this closes the screen with the
	 * same result code and extra as a tap on the located city. Returning false lets the message
	 * fall through to default handling.
	 */
	private Handler mActionHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 256:
					String cityName = (String) msg.obj;
					Intent curIntent = new Intent();
					curIntent.putExtra("RESULT_CITY", cityName);
					CityListActivity.this.setResult(1048832, curIntent);
					finish();
					break;
			}
			return false;
		}
	});

	/**
	 * mLocationSuccess latches true after the first fix that names a city, so later periodic fixes
	 * no longer overwrite the header text.
	 */
	private MyBDLocationListener mLocationListener = new MyBDLocationListener();
	private LocationClient mLocationClient;
	private boolean mLocationSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The bound view fields are used right after this call, so the base class must set the
		// layout and inject views here.
		super.onCreate(savedInstanceState);

		tvTitle.setText("选择城市");
		imgLeft.setVisibility(View.VISIBLE);
		imgLeft.setOnClickListener(new MyOnClickListener() {
			@Override
			public void onMyClick(View v) {
				finish();
			}
		});

		mListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.city_list_item_header, mListView, false));
		mListView.setFastScrollEnabled(false);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);

		mSwitchGroup.setItemHander(this);

		View headerView = View.inflate(this, R.layout.city_list_header, null);
		// The header is added before any adapter is set; its rows count in getHeaderViewsCount,
		// which onClick adds to list positions.
		mListView.addHeaderView(headerView);

		txtLocation = (TextView) headerView.findViewById(R.id.txt_location);
		txtLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView txt = (TextView) v;
				// While the placeholder text is shown no city is known, so the tap only warns
				// instead of returning that text as a city.
				if (txt.getText().equals("定位中...")) {
					ToastUtil.showToast(CityListActivity.this, "尚未定位成功，请稍后重试");
				} else {
					Intent curIntent = new Intent();
					curIntent.putExtra("RESULT_CITY", txt.getText().toString());
					CityListActivity.this.setResult(1048832, curIntent);
					finish();
				}
			}
		});


		sgvCityItems = (GridView) headerView.findViewById(R.id.sgv_city_items);

		// Location starts before the list loads; both report back asynchronously and each fills
		// only its own part of the screen.
		initBaiduMap();
		data2View();

		edtCityName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Filtering works on the sorted full list, so matches keep letter order; empty
				// text matches every city because contains("") is true. Before the list arrives,
				// or if it came back empty, typing changes nothing.
				String filterCityKey = s.toString();
				if (mCitysList != null && mCitysList.size() > 0) {
					List<CityItemModel> tempList = new ArrayList<>();
					for (CityItemModel item : mCitysList) {
						if (item.getCityname().contains(filterCityKey)) {
							tempList.add(item);
						}
					}
					// A fresh adapter is built per change and must get the handler again, or taps
					// in the filtered list would not return a city.
					mCityAdapter = new CityAdapter(CityListActivity.this, tempList);
					mCityAdapter.mParentHander = mActionHandler;
					mListView.setAdapter(mCityAdapter);
				}
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.city_list_activity;
	}

	private void data2View() {
		YXTKApi.queryCityList(new YxtkAsyncHttpResponseHandler<CityListModel>(CityListModel.class) {

			@Override
			public void onSuccess(CityListModel data) {
				// Each part is filled only when its list is non-null and non-empty, so a missing
				// hot list leaves the grid without an adapter and a missing city list leaves
				// filtering and the letter strip with nothing to act on.
				if (data.getCityhotlist() != null && data.getCityhotlist().size() > 0) {
					mHotCityAdapter = new HotCityAdapter(CityListActivity.this, 0, data.getCityhotlist());
					mHotCityAdapter.mParentHander = mActionHandler;
					sgvCityItems.setAdapter(mHotCityAdapter);
				}
				if (data.getCitylist() != null && data.getCitylist().size() > 0) {
					mCitysList = sortCitys(data.getCitylist());
					mCityAdapter = new CityAdapter(CityListActivity.this, mCitysList);
					mCityAdapter.mParentHander = mActionHandler;
					mListView.setAdapter(mCityAdapter);
				}
			}
		});
	}

	/**
	 * Groups cities by the key letter that createSeachKey derives from the name, then concatenates
	 * the groups in the order of the letter array. For example, cities keyed B, A, B come out as
	 * A, B, B, keeping input order within a letter. Cities whose key is not in the array are left
	 * out.
	 */
	private ArrayList<CityItemModel> sortCitys(List<CityItemModel> list) {
		String[] searchLetters = getResources().getStringArray(R.array.im_search_letters);
		HashMap<String, ArrayList<CityItemModel>> hashMap = new HashMap<String, ArrayList<CityItemModel>>();
		ArrayList<CityItemModel> alist = new ArrayList<CityItemModel>();
		for (CityItemModel item : list) {
			item.createSeachKey(item.getCityname());
			String index = new String(new char[] {item.getSearchKey()});
			if (hashMap.containsKey(index)) {
				ArrayList<CityItemModel> fArrayList = hashMap.get(index);
				fArrayList.add(item);
			} else {
				ArrayList<CityItemModel> fArrayList = new ArrayList<CityItemModel>();
				fArrayList.add(item);
				hashMap.put(index, fArrayList);
			}
		}

		for (int i = 0; i < searchLetters.length; i++) {
			String index = searchLetters[i];
			ArrayList<CityItemModel> fArrayList = hashMap.get(index);
			if (fArrayList != null) {
				alist.addAll(fArrayList);
			}
		}

		return alist;
	}

	@Override
	public void onClick(View view) {
		if (view instanceof DeSwitchItemView) {
			CharSequence cs = ((DeSwitchItemView) view).getText();
			// Matches the tapped letter against the adapter's section labels; a letter with no
			// section, or no adapter yet, does nothing.
			if (mCityAdapter != null && mCityAdapter.getSectionIndexer() != null) {
				Object[] arrays = mCityAdapter.getSectionIndexer().getSections();
				for (int i = 0, size = arrays.length; i < size; i++) {
					if (cs.equals(arrays[i])) {
						int selection = mCityAdapter.getPositionForSection(i);
						// Section positions count only adapter rows, so the header count is added
						// to land on the right list row.
						mListView.setSelection(selection + mListView.getHeaderViewsCount());
						break;
					}
				}
			}
		}
	}

	/**
	 * 初始化百度组件
	 */
	private void initBaiduMap() {
		mLocationClient = new LocationClient(this);

		mLocationClient.registerLocationListener(mLocationListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Asks for repeated fixes at this interval, which is why the listener needs its success
		// latch.
		option.setScanSpan(10000);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	@Override
	protected void onDestroy() {
		if (mLocationClient != null) {
			// Stopping here ends the periodic fixes so they no longer reach this destroyed screen.
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	private class MyBDLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix without a city name keeps the placeholder, so the header stays untappable
			// until a name arrives.
			if (location != null && !mLocationSuccess) {
				if (StringUtils.isEmpty(location.getCity())) {
					txtLocation.setText("定位中...");
				} else {
					txtLocation.setText(location.getCity());
					mLocationSuccess = true;
				}
			}
		}
	}
}
