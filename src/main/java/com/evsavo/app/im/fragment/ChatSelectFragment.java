/*
 * Drives the "+" quick-reply panel of a chat screen: a ViewPager pages through a fixed list of 18
 * entries, nine per grid page, each shown as a square icon over a background with a label. Tapping
 * an entry sends its matching text as a private message and then hides the panel with an
 * animation. The toggle, the panel background and the chat button show or hide the panel through
 * onClick. A row of dots with a moving focus dot tracks the page through the page-change
 * callbacks, and clicks are throttled by flags that a short-lived thread resets after 500 ms.
 */
package com.evsavo.app.im.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.im.activity.RongCloudActivity;
import com.evsavo.app.im.uitl.AnimationUtils;
import com.evsavo.app.util.DensityUtils;
import com.evsavo.app.util.TDevice;
import com.evsavo.app.util.TranslucentStatusUtils;
import com.tingfv.app.yidu.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChatSelectFragment extends BaseFragment implements
		View.OnClickListener, ViewPager.OnPageChangeListener{

	public static final String TAG = ChatSelectFragment.class.getSimpleName();
	/**
	 * Entries per grid page; the grid adapters copy and show exactly this many, and both the page
	 * count and the message index scale by it.
	 */
	public static final int PAGE_SIZE = 9;
	private ImageView mSelectToggle;
	private ViewPager mIconContainer;
	private FrameLayout mSelectContainer;
	private ImageView mChatButton;
	private Context mContext;
	private RelativeLayout mPointContainer;
	private SelectPagerAdapter mSelectPagerAdapter;
	@InjectView(R.id.select_layout) RelativeLayout mSelectLayout;
	private int mScreenHeight;
	private int mScreenWidth;
	private GridView selectGridView;
	private SelectGridViewAdapter selectGridViewAdapter;
	private int[] mSelectItemNames = null;
	private int[] mSelectItemImages = null;
	private int[] mSelectItemBgs = null;
	private int[] mSelectItemMessages = null;
	/**
	 * ViewHolders created by every page's grid adapter are appended here, and doItemAnimation
	 * animates the icon of each one, so the animation covers every page built so far.
	 */
	private List<SelectGridViewAdapter.ViewHolder> mHolders = new ArrayList<SelectGridViewAdapter.ViewHolder>();
	private int mItemWidth = 0;
	private int mItemHeight = 0;
	private SharedPreferences mSp;
	private int mPageCount = 0;
	@InjectView(R.id.normal_point_container) LinearLayout mNormalPointContainer;
	@InjectView(R.id.focus_point) View mFocusPoint;

	/**
	 * Lockout window in milliseconds, used by the fragment click flag and by each grid's item
	 * flag.
	 */
	private int MIN_CLICK_DELAY_TIME = 500;
	/**
	 * True while clicks are accepted; onClick clears it and TimeThread sets it back after
	 * MIN_CLICK_DELAY_TIME, so the three panel buttons share one 500 ms lockout.
	 */
	private volatile boolean flag = true;

	private synchronized void setFlag() {
		flag = false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mContext = getActivity();
		// The preferences file name ends with the login uid, so each user gets a separate file;
		// the stored screen size read below comes from it and is 0 when absent.
		mSp = mContext.getSharedPreferences(
				RongCloudActivity.SELECT_CONFIG_FILE + AppContext.getInstance().getLoginUid(),
				mContext.MODE_PRIVATE);
		// The toggle and the container are looked up in the activity's layout, not in this
		// fragment's view.
		mSelectToggle = (ImageView) ((FragmentActivity) mContext).findViewById(R.id.select_toggle);
		mSelectContainer = (FrameLayout) ((FragmentActivity) mContext).findViewById(R.id.select_content);
		mScreenHeight = mSp.getInt(RongCloudActivity.SCREEN_HEIGHT, 0);
		mScreenWidth = mSp.getInt(RongCloudActivity.SCREEN_WIDTH, 0);
		mIconContainer = (ViewPager) view.findViewById(R.id.vp_icon_container);
		mChatButton = (ImageView) view.findViewById(R.id.chat_btn);
		mPointContainer = (RelativeLayout) view.findViewById(R.id.point_container);
		mSelectLayout.setOnClickListener(this);
		// Must run before initNormalPointContainer, because it sets mPageCount, which is 0 until
		// then and would leave the dot row empty.
		initChatSelectView();
		initNormalPointContainer();
	}

	/**
	 * 初始化ViewPager的小圆点
	 */
	private void initNormalPointContainer(){
		// One 8dp dot per page, with a left margin of i * 12 dp, which gives 0, 12, 24 dp and so
		// on; the 18 entries give two dots.
		for(int i = 0; i < mPageCount; i++){
			View point = new View(mContext);
			point.setBackgroundResource(R.drawable.im_chat_normal);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(mContext, 8), DensityUtils.dp2px(mContext, 8));
			lp.leftMargin = DensityUtils.dp2px(mContext, i * 12);
			mNormalPointContainer.addView(point, lp);
		}
	}

	/**
	 * 设置焦点的margin
	 * @param leftMargin
     */
	private void setFocusPoint(int leftMargin){
		// The cast assumes the focus dot sits in a RelativeLayout; changing its left margin moves
		// it along the dot row.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFocusPoint.getLayoutParams();
		lp.leftMargin = leftMargin;
		mFocusPoint.setLayoutParams(lp);
	}

	@Override
	protected int getLayoutId(){
		return R.layout.im_chat_select_view;
	}

	private void initChatSelectView() {
		//设置是否显示“+”号面板
		mSelectLayout.setVisibility(View.VISIBLE);
		mSelectContainer.setVisibility(View.VISIBLE);
		mSelectToggle.setOnClickListener(this);
		mChatButton.setOnClickListener(this);
		// The four arrays are parallel: index i gives the label, icon, background and message of
		// the same entry, and each array is filled only on the first call.
		if (mSelectItemNames == null) {
			mSelectItemNames = new int[] {
					R.string.item_cate, R.string.item_joke, R.string.item_music,
					R.string.item_shopping, R.string.item_information, R.string.item_weather,
					R.string.item_video, R.string.item_pretty, R.string.item_ticket,
					R.string.item_taxi, R.string.item_hotel, R.string.item_constellation,
					R.string.item_expressage, R.string.item_movie, R.string.item_cookbook,
					R.string.item_rent, R.string.item_cyclopaedia, R.string.item_pal
			};
		}
		if (mSelectItemImages == null) {
			mSelectItemImages = new int[] { R.drawable.ic_im_cate, R.drawable.ic_im_joke,
					R.drawable.ic_im_music, R.drawable.ic_im_shopping, R.drawable.ic_im_information,
					R.drawable.ic_im_weather, R.drawable.ic_im_video, R.drawable.ic_im_pretty,
					R.drawable.ic_im_ticket, R.drawable.ic_im_taxi, R.drawable.ic_im_hotel,
					R.drawable.ic_im_constellation, R.drawable.ic_im_expressage,
					R.drawable.ic_im_movie, R.drawable.ic_im_cookbook, R.drawable.ic_im_rent,
					R.drawable.ic_im_cyclopaedia, R.drawable.ic_im_pal
			};
		}
		if (mSelectItemBgs == null) {
			mSelectItemBgs = new int[]{
					R.drawable.bg_im_cate, R.drawable.bg_im_joke,
					R.drawable.bg_im_music, R.drawable.bg_im_shopping, R.drawable.bg_im_information,
					R.drawable.bg_im_weather, R.drawable.bg_im_video, R.drawable.bg_im_pretty,
					R.drawable.bg_im_ticket, R.drawable.bg_im_taxi, R.drawable.bg_im_hotel,
					R.drawable.bg_im_constellation, R.drawable.bg_im_expressage,
					R.drawable.bg_im_movie, R.drawable.bg_im_cookbook, R.drawable.bg_im_rent,
					R.drawable.bg_im_cyclopaedia, R.drawable.bg_im_pal
			};
		}
		if (mSelectItemMessages == null) {
			mSelectItemMessages = new int[]{
					R.string.message_cate, R.string.message_joke,
					R.string.message_music, R.string.message_shopping, R.string.message_information,
					R.string.message_weather, R.string.message_video, R.string.message_pretty,
					R.string.message_ticket, R.string.message_taxi, R.string.message_hotel,
					R.string.message_constellation, R.string.message_expressage,
					R.string.message_movie, R.string.message_cookbook, R.string.message_rent,
					R.string.message_cyclopaedia, R.string.message_pal
			};
		}
		// Rounds up: 18 / 9 = 2 with remainder 0, so 2 pages; 19 entries would give 2 + 1 = 3.
		mPageCount = mSelectItemNames.length / PAGE_SIZE;
		mPageCount = (mSelectItemNames.length % PAGE_SIZE == 0) ? mPageCount : mPageCount + 1;
		mSelectPagerAdapter = new SelectPagerAdapter();
		mIconContainer.setAdapter(mSelectPagerAdapter);
		mIconContainer.addOnPageChangeListener(this);
	}


	/**
	 * viewPager适配器
	 */
	class SelectPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mPageCount;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View gvContainer = View.inflate(mContext, R.layout.im_chat_select_grid, null);
			GridView gridView = (GridView) gvContainer.findViewById(R.id.select_gv);
			// The page index tells the adapter which block of nine entries to copy.
			SelectGridViewAdapter adapter = new SelectGridViewAdapter(position, gridView);
			gridView.setAdapter(adapter);
			initGridViewListener(gridView, position);
			container.addView(gvContainer);
			return gvContainer;
		}

		private void initGridViewListener(final GridView gridView, final int index){
			//设置每个GridView子Item的点击事件
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				private volatile boolean itemFlag = true;

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Per-grid lockout: the flag is cleared before sending, so taps within 500 ms
					// are ignored until TimeThread sets it back.
					if (itemFlag) {
						setItemFlag();
						// Turns the in-page position into an index into the full arrays: page 1,
						// position 2 gives 2 + 1 * 9 = 11.
						sendTextMessage(position + (index * PAGE_SIZE));
						dismissSelectLayout(200, 0);
						new TimeThread().start();
					}
				}

				private synchronized void setItemFlag() {
					itemFlag = false;
				}

				class TimeThread extends Thread {
					@Override
					public void run() {
						try {
							Thread.sleep(MIN_CLICK_DELAY_TIME);
							itemFlag = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			gridView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {

						private boolean flag = true;

						@SuppressWarnings("deprecation")
						@SuppressLint("NewApi")
						@Override
						public void onGlobalLayout() {
							// The grid's first layout pass starts the icon animation once; the
							// local flag keeps later passes from repeating it.
							if (flag) {
								doItemAnimation(500, 200);
								flag = false;
							}
							// removeOnGlobalLayoutListener exists only from API 16 on, so older
							// devices keep the listener, and only the flag stops the animation
							// from running again.
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
								gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							}
						}
					});
		}
	}

	class SelectGridViewAdapter extends BaseAdapter {

		private int[] selectItemNames = new int[PAGE_SIZE];
		private int[] selectItemImages = new int[PAGE_SIZE];
		private int[] selectItemBgs = new int[PAGE_SIZE];
		private int itemWidth;
		private int itemHeight;
		private GridView gridView;

		/**
		 * Copies exactly PAGE_SIZE entries starting at pageIndex * PAGE_SIZE, so each source array
		 * needs at least (pageIndex + 1) * PAGE_SIZE entries; page 1 of the 18 takes indices 9 to
		 * 17.
		 */
		public SelectGridViewAdapter(int pageIndex, GridView gridView) {
			System.arraycopy(mSelectItemNames, pageIndex * PAGE_SIZE, selectItemNames, 0, PAGE_SIZE);
			System.arraycopy(mSelectItemImages, pageIndex * PAGE_SIZE, selectItemImages, 0, PAGE_SIZE);
			System.arraycopy(mSelectItemBgs, pageIndex * PAGE_SIZE, selectItemBgs, 0, PAGE_SIZE);
			this.gridView = gridView;
		}

		public SelectGridViewAdapter(GridView gridView){
			this(0, gridView);
		}

		@Override
		public int getCount() {
			// Every page reports nine cells, matching the fixed-size copies.
			return PAGE_SIZE;
		}

		@Override
		public Object getItem(int position) {
			return selectItemImages[position];
		}

		@Override
		public long getItemId(int position) {
			return (long)position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.item_seletct_gridview, null);
				viewHolder = new ViewHolder();
				convertView.setTag(viewHolder);
				viewHolder.itemBg = (ImageView) convertView.findViewById(R.id.iv_bg);
				viewHolder.itemIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
				viewHolder.itemName = (TextView) convertView.findViewById(R.id.tv_name);
				// Only freshly inflated cells are recorded; a recycled view reuses the holder
				// stored in its tag.
				mHolders.add(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			RelativeLayout.LayoutParams lp;
			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			int screenHeight = getResources().getDisplayMetrics().heightPixels;
			// dWidth and dHeight are how far the current display exceeds the size saved in
			// preferences, clamped at 0; they are subtracted from the item size below.
			int dWidth = screenWidth - mScreenWidth;
			int dHeight = screenHeight - mScreenHeight;
			if(dWidth <= 0){
				dWidth = 0;
			}
			if(dHeight <= 0){
				dHeight = 0;
			}
			// The size is worked out once per adapter and cached; a non-positive result, as when
			// the grid has no width yet, is recomputed on the next call.
			if(itemHeight <= 0 || itemWidth <= 0){
				// Width is a third of the grid width after 18dp of padding on each side.
				itemWidth = (gridView.getWidth() - DensityUtils.dp2px(mContext, 18) * 2) / 3 - dWidth;
				int marginTop = DensityUtils.dp2px(mContext, 146);
				int marginBottom = DensityUtils.dp2px(mContext, 202);
				int gridViewHeight = screenHeight - marginBottom - marginTop;
				// Example at 3 px per dp with a 1080 px wide grid on a 1920 px high display and no
				// size excess: width (1080 - 108) / 3 = 324, height ((1920 - 606 - 438) - 96) / 3
				// - 75 = 185.
				itemHeight = (gridViewHeight - DensityUtils.dp2px(mContext, 16) * 2) / 3 - DensityUtils.dp2px(mContext, 25) - dHeight;
			}
			// Both images become squares sized to the smaller of the two values, 185 in the
			// example above; if that smaller value is not positive, the layout params stay as they
			// are.
			if(itemWidth > itemHeight && itemHeight > 0){
				lp = new RelativeLayout.LayoutParams(itemHeight, itemHeight);
				viewHolder.itemBg.setLayoutParams(lp);
				viewHolder.itemIcon.setLayoutParams(lp);
			}
			else if(itemWidth <= itemHeight && itemWidth > 0){
				lp = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
				viewHolder.itemBg.setLayoutParams(lp);
				viewHolder.itemIcon.setLayoutParams(lp);
			}
			viewHolder.itemName.setText(getString(selectItemNames[position]));
			viewHolder.itemIcon.setImageResource(selectItemImages[position]);
			viewHolder.itemBg.setImageResource(selectItemBgs[position]);
			return convertView;
		}

		class ViewHolder{
			ImageView itemIcon;
			TextView itemName;
			ImageView itemBg;
		}
	}

	private void sendTextMessage(int position){
		// Sends the entry's message text to a private conversation with the fixed target id
		// "10000"; both callbacks are empty, so success and failure are ignored.
		RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, "10000", TextMessage.obtain(getString(mSelectItemMessages[position])), "", "", new RongIMClient.SendMessageCallback() {
			@Override
			public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

			}

			@Override
			public void onSuccess(Integer integer) {

			}
		});
	}

	private void doItemAnimation(long duration, long delay){
		TranslucentStatusUtils.special(getActivity(), null, false, false);
		// Does nothing, not even the chat button rotation, until at least one grid cell has been
		// created.
		if(mHolders != null && mHolders.size() > 0){
			for(SelectGridViewAdapter.ViewHolder holder : mHolders){
				AnimationUtils.startScaleAndRotateAnimator(holder.itemIcon, duration, delay);
			}
			AnimationUtils.startRotateAnimator(mChatButton, duration, delay);
		}
	}

	private void dismissSelectLayout(int duration, int delay){
		// The layout is marked GONE at once, so isSelectLayoutShow reports false while the dismiss
		// animation runs; the outer container is hidden only when that animation ends.
		mSelectLayout.setVisibility(View.GONE);
		TranslucentStatusUtils.setStatusBar(getActivity());
		AnimationUtils.doDismissAnimation(mSelectLayout, mSelectToggle, duration, delay, new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				mSelectContainer.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}
		});
	}

	private void showSelectLayoutShow(int duration, int delay){
		mSelectLayout.setVisibility(View.VISIBLE);
		// The icon animation starts only after the panel's show animation ends.
		AnimationUtils.doShowAnimation(mSelectLayout, mSelectToggle, duration, delay, new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				doItemAnimation(500, 200);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}
		});
	}

	public void dismissSelectView(){
		dismissSelectLayout(200, 0);
	}

	/**
	 * “+”号面板是否显示
	 * @return
     */
	public boolean isSelectLayoutShow(){
		return mSelectLayout.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Follows the finger: 20dp per page times the position plus the fraction, rounded by
		// adding 0.5; if 20dp is 60 px, position 0 at offset 0.5 gives (int)(0 + 30 + 0.5) = 30.
		int leftMargin = (int)(DensityUtils.dp2px(mContext, 20) * position + DensityUtils.dp2px(mContext, 20) * positionOffset + 0.5);
		setFocusPoint(leftMargin);
	}

	/**
	 * Snaps the focus dot to an exact multiple of 20dp once a page is chosen, with no fractional
	 * part.
	 */
	@Override
	public void onPageSelected(int position) {
		//设置焦点
		int leftMargin = DensityUtils.dp2px(mContext, 20) * position;
		setFocusPoint(leftMargin);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Resets the fragment-level flag after the lockout; each accepted click starts one of these
	 * threads.
	 */
	class TimeThread extends Thread {
		@Override
		public void run() {
			try {
				Thread.sleep(MIN_CLICK_DELAY_TIME);
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Taps that arrive while flag is false are dropped with no effect.
		if (flag) {
			setFlag(); //设置标志位，防止重复点击
			onMyClick(v);
			new TimeThread().start();
		}
	}

	/**
	 * Calling this directly skips the lockout in onClick; any other view id falls through the
	 * switch and does nothing.
	 */
	public void onMyClick(final View v){
		switch (v.getId()){
            //设置（显示/隐藏）添加消息面板
			case R.id.select_toggle:
				// The container is shown first, and dismissSelectLayout hides it again only at the
				// end of its animation.
				mSelectContainer.setVisibility(View.VISIBLE);
				showSelectLayoutShow(200, 0);
				TDevice.hideSoftKeyboard(v); //针对弹出软键盘时点击”+“号导致动画无效所对应的解决方案
				break;
			//隐藏消息“+”号面板
			case R.id.select_layout:
				dismissSelectLayout(200, 0);
				TDevice.hideSoftKeyboard(v); //针对弹出软键盘时点击”+“号导致动画无效所对应的解决方案
				break;
            //“爱你度”小按钮和列表点击
			case R.id.chat_btn:
				dismissSelectLayout(200, 0);
				TDevice.hideSoftKeyboard(v); //针对弹出软键盘时点击”+“号导致动画无效所对应的解决方案
				break;
		}
	}

	private boolean checkDoOpen(){
		long lastTime = mSp.getLong(RongCloudActivity.SELECT_OPEN_TIME, 0);
		long nowTime = System.currentTimeMillis();
		Calendar last = Calendar.getInstance();
		last.setTime(new Date(lastTime));
		Calendar now = Calendar.getInstance();
		now.setTime(new Date(nowTime));
		//最后的时间与上次的时间为不同日则可以弹出提示
		if (lastTime == 0 || last.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
			mSp.edit().putLong(RongCloudActivity.SELECT_OPEN_TIME, nowTime).commit();
			return true;
		}
		return false;
	}
}
