/*
 * Lists a user's recommendation records with a load-more footer. Position 0 is special:
 * getItemViewType stores the type that position 0 would normally get in firstItemType, then
 * returns 0 for that row. getView then builds the row through createFirstHolder using
 * firstItemType. This shared field is only current after getItemViewType(0) has run, and getView
 * always calls it first. A reused first-row view whose inner holder type no longer matches is
 * replaced by a new one.
 */
package com.evsavo.app.holder.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evsavo.app.bean.RecommendInfo;
import com.evsavo.app.holder.BaseHolder;
import com.evsavo.app.holder.FirstTitleHolder;
import com.evsavo.app.holder.HolderFactory;
import com.evsavo.app.holder.LoadMoreHolder;

import java.util.List;

/**
 * 用户作品adapter
 * 
 * 
 */

public class RecommendWorksAdapter extends BaseAdapter {
	private List<RecommendInfo> mData;
	private LoadMoreHolder mLoadMoreHolder;
	/**
	 * Written only by getItemViewType for position 0, and read by getView when building or
	 * checking the first row.
	 */
	public int firstItemType;

	public RecommendWorksAdapter(List<RecommendInfo> data) {
		mData = data;
	}

	@Override
	public int getCount() {
		// With one record this gives 2 rows: position 0 is the first-item row and position 1 is
		// the footer.
		return (mData != null && mData.size() != 0) ? mData.size() + 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		return position == getCount() - 1 ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Calling getItemViewType here refreshes firstItemType just before createFirstHolder
			// reads it.
			if (getItemViewType(position) == 0) {
				convertView = HolderFactory.createFirstHolder(firstItemType)
						.getRootView();
				
			} else if (getItemViewType(position) == -10) {
				convertView = getLoadMoreHolder().getRootView();
			} else {
				convertView = HolderFactory.createNormalHolder(
						getItemViewType(position)).getRootView();
			}
		} else {//判断是复用的时候修改第一个item的类型
			// The reused view's tag is expected to be a FirstTitleHolder. Its inner holder's type
			// is compared with the current first-record type. For example, if the first record
			// changes from a video to news, the old view is dropped and a new first holder is
			// built.
			if(getItemViewType(position) == 0){
				FirstTitleHolder firstHolder= (FirstTitleHolder) convertView.getTag();
				if(firstHolder.getHolder().getHolderType() != firstItemType){
					convertView = HolderFactory.createFirstHolder(firstItemType)
							.getRootView();
					Log.w("HolderFactory","newfirstHolder ---- typeId---->" + firstItemType);
				}
			}
		}

		BaseHolder holder = (BaseHolder) convertView.getTag();

		if (getItemViewType(position) == -10) {
			// 设置FootView的数据的状态
			holder.setData(0);
		} else {
			
			holder.setData(mData.get(position));

		}

		

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Two extra types cover the footer and the first-item row.
		return HolderFactory.getNormalHolderTypeCount() + 2;
	}

	public int getItemViewType(int position) {
		// Any typeId not listed below falls back to the news type.
		int viewType = HolderFactory.HOLDER_TYPE_NEWS;

		if (position == getCount() - 1) {
			viewType = -10;
		} else {

			RecommendInfo info = mData.get(position);
			int typeId = info.getTypeId();

			switch (typeId) {
			case 1:
			case 2:
			case 5:
			case 7:
				if (info.getThumbnailUrl() == null) {
					viewType = HolderFactory.HOLDER_TYPE_NEWS;
				} else {
					// Three or more pipe-separated thumbnails select the three-picture type. Fewer
					// select news.
					String[] thumbinaiUrls = info.getThumbnailUrl().split("\\|");
					if (thumbinaiUrls.length < 3) {
						viewType = HolderFactory.HOLDER_TYPE_NEWS;
					} else {
						viewType = HolderFactory.HOLDER_TYPE_THREE_PIC;
					}
				}
				break;
			case 3:
				viewType = HolderFactory.HOLDER_TYPE_VIDEO;
				break;
			case 4:
				viewType = HolderFactory.HOLDER_TYPE_JOKE_TEXT;
				break;
			case 6:
				viewType = HolderFactory.HOLDER_TYPE_NEWS;
				break;
			case 8:
				viewType = HolderFactory.HOLDER_TYPE_PREFERENCE;
				break;
			case 9:
				viewType = HolderFactory.HOLDER_TYPE_DOUBLE_VIDEO; // 多视频
				break;

			}

			// The footer check runs first, so position 0 is never the footer when records exist.
			if (position == 0) {
				firstItemType = viewType;//第一个item使用首项布局
				viewType = 0;

			}
		}

		return viewType;
	}

	public void notifyDataSetChanged(List<RecommendInfo> datas) {
		// Replaces the whole list before redrawing, so firstItemType is recomputed from the new
		// first record.
		mData = datas;
		notifyDataSetChanged();
	}

	public LoadMoreHolder getLoadMoreHolder() {
		if (mLoadMoreHolder == null) {
			mLoadMoreHolder = HolderFactory.createLoadMoreHolder();
		}
		return mLoadMoreHolder;
	}
}
