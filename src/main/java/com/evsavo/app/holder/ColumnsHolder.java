/*
 * Shows column entries as pages of up to eight icons in a horizontal pager, with a row of page
 * dots and a sliding focus dot. refreshUI computes the grid side margin, the page count and the
 * last page's size, rebuilds the dots and sets a fresh pager adapter. Each page then gets a
 * GridView whose adapter maps its positions into mData by pageIndex * PAGE_SIZE + position. Pager
 * callbacks move the focus dot and switch the pull-to-refresh frame off while a swipe is in
 * progress. A tap on an icon either scrolls the outer list or opens the column's detail screen.
 * The no-argument constructor leaves the screen width, list and frame unset.
 */
package com.evsavo.app.holder;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.bean.ColumnInfo;
import com.evsavo.app.util.DensityUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ColumnsHolder extends BaseHolder<List<ColumnInfo>> implements ViewPager.OnPageChangeListener {
    /**
     * Icons per page; the grid adapter and the click handler both use it to turn a page position
     * into an index in mData.
     */
    private static final int PAGE_SIZE = 8;
    @InjectView(R.id.columns_container)
    ViewPager columnsContainer;
    @InjectView(R.id.normal_point_container)
    LinearLayout normalPointContainer;
    @InjectView(R.id.focus_point)
    View focusPoint;


    /**
     * Number of pages, rounded up; read by the pager adapter, and by the grid adapter to spot the
     * last page.
     */
    private int mPageCount;
    private ColumnsPagerAdapter viewPagerAdapter;
    private List<Fragment> mFragments = new ArrayList<>();

    private int mScreenWidth;
    /**
     * Left and right margin in pixels applied to each page's GridView.
     */
    private int mMarginEdge;

    private Context mContext;
    /**
     * Items on the last page when the count is not a multiple of PAGE_SIZE, else zero.
     */
    private int mSurplusCount;
    private ListView mListView;
    PtrClassicFrameLayout mPtrFrame;

    public ColumnsHolder(int screenWidth, ListView listView, PtrClassicFrameLayout ptrFrame) {
        mScreenWidth = screenWidth;
        mListView = listView;
        mPtrFrame = ptrFrame;
    }

    public ColumnsHolder() {
    }

    @Override
    protected View initView() {
        mContext = AppContext.context();
        View view = View.inflate(mContext, R.layout.item_columns_holder, null);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    protected void refreshUI(List<ColumnInfo> data) {
        // 每行4个45dp的图标，由剩余宽度计算GridView两侧的边距

        mMarginEdge = (mScreenWidth - DensityUtils.dp2px(mContext,45) * 4) / 18;
        // Example: if 45dp is 135 px on a 1080 px-wide screen, the margin is (1080 - 540) / 18 =
        // 30 px.
        Log.w("ColumnsHolder", "mMarginEdge = " + mMarginEdge);

        // With null or empty data the dots and the pager are left as they were.
        if (data != null && data.size() > 0) {

            // Example: 21 items give a surplus of 5 and 2 + 1 = 3 pages, while 16 items give a
            // surplus of 0 and exactly 2 pages.
            mSurplusCount = data.size() % PAGE_SIZE;

            mPageCount = data.size() / PAGE_SIZE + (mSurplusCount > 0 ? 1 : 0);

            // Dots are rebuilt and the focus dot reset to the first page before the new adapter
            // starts from page 0.
            initPointContainer();

            initViewPaer();
        }
    }

    /**
     * 初始化小圆点
     */
    private void initPointContainer() {
        // Cleared first so repeated refreshes don't stack extra dots.
        normalPointContainer.removeAllViews();
        for (int i = 0; i < mPageCount; i++) {
            View point = new View(mContext);
            point.setBackgroundResource(R.drawable.column_normal);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DensityUtils.dp2px(mContext, 6), DensityUtils.dp2px(mContext, 6)
            );
            // Each dot is 6dp with a 3dp gap before all but the first, so the dots' left edges sit
            // 9dp apart; the scroll callbacks rely on that 9dp stride.
            if (i != 0) {
                params.leftMargin = DensityUtils.dp2px(mContext, 3);
            }
            normalPointContainer.addView(point, params);
        }

        setFocusPoint(0);

    }

    /**
     * 设置小圆点位置
     */
    private void setFocusPoint(int leftMargin) {
        // The cast requires the focus dot to sit in a RelativeLayout; only its left margin moves
        // it.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) focusPoint.getLayoutParams();
        params.leftMargin = leftMargin;
        focusPoint.setLayoutParams(params);
    }


    /**
     * 初始化  viewpager
     */
    private void initViewPaer() {

        // A new adapter on each refresh makes the pager rebuild every page from the current mData
        // and mPageCount.
        viewPagerAdapter = new ColumnsPagerAdapter();
        columnsContainer.setAdapter(viewPagerAdapter);

        // Called on every refresh; the listener is removed first so this holder is registered once.
        columnsContainer.removeOnPageChangeListener(this);
        columnsContainer.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The left margin is 9dp times the page plus the fraction scrolled, rounded by adding 0.5
        // before truncating. Example: with 9dp = 27 px, position 1 and offset 0.5 give 27 + 13.5 +
        // 0.5 = 41 px.
        setFocusPoint((int) (DensityUtils.dp2px(mContext,9) * position + DensityUtils.dp2px(mContext,9) * positionOffset + 0.5));
    }

    @Override
    public void onPageSelected(int position) {
        // Snaps the focus dot onto the selected page's dot, for example 18dp for page 2.
        setFocusPoint( DensityUtils.dp2px(mContext,9) * position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The pull-to-refresh frame is enabled only while the pager is idle and is disabled while
        // the pager is being dragged or is settling.
        mPtrFrame.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
    }


    /**
     * 填写gridView数据的adapter
     */
    class ColumnsGridViewAdapter extends BaseAdapter {

        private int count;
        private int pageIndex;
        /**
         * Icon resources are index-aligned with types, so the icon at i belongs to the type name
         * at i; both arrays have 21 entries.
         */
        private int[] selectItemImages = {
                R.drawable.icon_column_remen, R.drawable.icon_column_video, R.drawable.icon_column_joke, R.drawable.icon_column_muying,
                R.drawable.icon_column_news, R.drawable.icon_column_pretty, R.drawable.icon_column_preference, R.drawable.icon_column_qiche,
                R.drawable.icon_column_youji, R.drawable.icon_column_shuma, R.drawable.icon_column_youxi, R.drawable.icon_column_shenghuo,
                R.drawable.icon_column_caijing, R.drawable.icon_column_meida, R.drawable.icon_column_design, R.drawable.icon_column_junshi,
                R.drawable.icon_column_chuangye, R.drawable.icon_column_read, R.drawable.icon_column_keji, R.drawable.icon_column_jiaoyu,
                R.drawable.icon_column_dianying
        };
        private String[] types = {
                "remen", "shipin", "duanzi", "muying", "xinwen", "meinv", "tehui", "qiche", "youji",
                "shuma", "youxi", "shenghuo", "caijing", "meida", "sheji", "junshi", "chuangye",
                "yuedu", "keji", "jiaoyu", "dianying"
        };

        /**
         * Every page but the last holds 8 items; the last holds mSurplusCount, or a full 8 when
         * the total divides evenly.
         */
        public ColumnsGridViewAdapter(int pagerIndex) {

            this.pageIndex = pagerIndex;

            if (pagerIndex == mPageCount - 1) {
                count = mSurplusCount != 0 ? mSurplusCount : 8;
            } else {
                count = 8;
            }


        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Position on this page plus eight per preceding page; for example, page 1, position 5
            // maps to mData index 13.
            return mData.get(pageIndex * PAGE_SIZE + position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            // Recycled rows reuse the ViewHolder stored in the tag, which skips inflation and view
            // lookups.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_columns_gridview, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.itemIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.itemName = (TextView) convertView.findViewById(R.id.tv_name);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ColumnInfo columnInfo = mData.get(pageIndex * PAGE_SIZE + position);

            holder.itemName.setText(columnInfo.getName());

            // An unknown or empty type falls back to the item's overall position in mData, wrapped
            // to the icon array length, as the icon index.
            int index = getImageIndex(columnInfo.getType());
            if (index < 0) {
                // Example: page 1, position 5 with an unknown type uses 13 % 21 = 13.
                index = (pageIndex * PAGE_SIZE + position) % selectItemImages.length;
            }

            holder.itemIcon.setImageResource(selectItemImages[index]);

            return convertView;
        }

        /**
         * 获取图片在数组中的index
         *
         * @param type
         */
        private int getImageIndex(String type) {
            // Returns the first types entry equal to type, or -1 for null, empty or unmatched
            // names.
            int index = -1;
            if (!TextUtils.isEmpty(type)) {
                for (int i = 0; i < types.length; i++) {
                    if (type.equals(types[i])) {
                        index = i;
                        break;
                    }
                }
            }

            return index;
        }

        class ViewHolder {
            ImageView itemIcon;
            TextView itemName;
        }
    }


    /**
     * 填充viewpaer数据的 Adapter
     */
    class ColumnsPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated fresh, and nothing is reused between positions.
            RelativeLayout gvContainer = (RelativeLayout) View.inflate(mContext, R.layout.gridview_colums, null);
            GridView gv = (GridView) gvContainer.findViewById(R.id.columns_item_container);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gv.getLayoutParams();
            // Both sides of the grid get the margin computed in refreshUI.
            params.leftMargin = mMarginEdge;
            params.rightMargin = mMarginEdge;

            gv.setLayoutParams(params);

            ColumnsGridViewAdapter adapter = new ColumnsGridViewAdapter(position);
            // The listener is given the page index so that taps map to the right item in mData.
            initGridViewListener(gv, position);
            gv.setAdapter(adapter);

            container.addView(gvContainer);

            return gvContainer;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned as the key.
            container.removeView((View) object);
        }
    }


    /**
     * 监听点击事件
     *
     * @param gv
     * @param index
     */
    private void initGridViewListener(GridView gv, final int index) {
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (canClick()) {
                    // Example: the third icon (position 2) on page 1 opens item 10.
                    skipToColumnActivity(index * PAGE_SIZE + position);
                }
            }
        });
    }


    /**
     * 跳转到分页界面
     */
    private void skipToColumnActivity(int postion) {
        // Items with typeid 0 scroll the outer list to position 1 when it has rows; any other
        // typeid opens the column detail screen with this holder's class name and the item.
        if (mData.get(postion).getTypeid() == 0) {
            // 直接切换到第一页
            if (mListView.getCount() > 0)
                mListView.setSelection(1);
        } else {


            UIHelper2.showColumnDetailFragment(mContext, getClass().getSimpleName(), mData.get(postion));
        }
    }

}
