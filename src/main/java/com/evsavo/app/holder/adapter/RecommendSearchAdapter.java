/*
 * Feeds a list view with recommendation rows plus one trailing load-more footer. getCount adds one
 * slot to the data size. getItemViewType maps each record to a holder type, with -10 reserved for
 * the last slot. getView builds a root view through HolderFactory or reuses the given one, then
 * pushes either the record or the footer's current state into the holder stored in the view's tag.
 * The footer holder is created once and shared.
 */
package com.evsavo.app.holder.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evsavo.app.bean.RecommendInfo;
import com.evsavo.app.holder.BaseHolder;
import com.evsavo.app.holder.HolderFactory;
import com.evsavo.app.holder.LoadMoreHolder;

import java.util.List;

/**
 * 搜索查询适配器
 * 
 */

public class RecommendSearchAdapter extends BaseAdapter {
	private List<RecommendInfo> mData;
	private LoadMoreHolder mLoadMoreHolder;

	public RecommendSearchAdapter(List<RecommendInfo> data) {
		mData = data;
	}

	@Override
	public int getCount() {
		// Null or empty data gives zero rows and no footer. For example, 3 records give 4 rows,
		// and position 3 is the footer.
		return (mData != null && mData.size() != 0) ? mData.size() + 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		// The footer slot has no record behind it.
		return position == getCount() - 1 ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			if (getItemViewType(position) == -10) {
				convertView = getLoadMoreHolder().getRootView();	
			} else {
				convertView = HolderFactory.createNormalHolder(
						getItemViewType(position)).getRootView();
			}
		} 

		// getView relies on every root view carrying its holder as the tag.
		BaseHolder holder = (BaseHolder) convertView.getTag();

		if (getItemViewType(position) != -10) {
			holder.setData(mData.get(position));
		} else {
			// 设置FootView的数据的状态
			holder.setData(mLoadMoreHolder.getCurrentState());
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// The extra type counts the footer.
		return HolderFactory.getNormalHolderTypeCount() + 1;
	}

	public int getItemViewType(int position) {
		int viewType = 1;

		// Worked example: typeId 2 with thumbnail "a|b|c" splits into 3 parts and gives type 6,
		// while "a|b" gives 1. typeId 9 gives 5 only when it has video data. Any unlisted typeId
		// keeps the default of 1.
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
					viewType = 1;
				} else {
					// The pipe is escaped because split takes a regular expression.
					String[] thumbinaiUrls = info.getThumbnailUrl().split(
							"\\|");
					if (thumbinaiUrls.length < 3) {
						viewType = 1;
					} else {
						viewType = 6;
					}
				}
				break;
			case 3:
				viewType = 1;
				break;
			case 4:
				viewType = 3;
				break;
			case 6:
				viewType = 1;
				break;
			case 8:
				viewType = 2;
				break;
			case 9:
				if (info.getVideoJsonData() == null) {
					viewType = 1;
				} else {
					viewType = 5; // 多视频
				}
				
				break;

			
			default:
				break;
				
			}
		}

		return viewType;
	}

	public void notifyDataSetChanged(List<RecommendInfo> datas) {
		mData = datas;
		notifyDataSetChanged();
	}

	public LoadMoreHolder getLoadMoreHolder() {
		// Lazily created, so every footer row reuses this one holder.
		if (mLoadMoreHolder == null) {
			mLoadMoreHolder = HolderFactory.createLoadMoreHolder();
		}
		return mLoadMoreHolder;
	}
}
