/*
 * Shows an array of photo URLs as square grid cells of a caller-given width, loading each one as a
 * 240 by 240 thumbnail. Clicking a cell opens a picture browser over the whole array, starting at
 * that cell's position. Quick repeat clicks are ignored.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

public class GridPhotosAdapter extends ArrayAdapter<String> {

	private Context mContext;
	
	/**
	 * This is the same array passed to super. getView indexes it by position and hands the whole
	 * array to the picture browser.
	 */
	private String[] mPhotosArray;
	
	/**
	 * Side length used as both the width and the height of each photo view.
	 */
	private int mWidth = 0;

	public GridPhotosAdapter(Context context, int textViewResourceId,
			String[] objects, int width) {
		super(context, textViewResourceId, objects);
		
		this.mContext = context;
		this.mPhotosArray = objects;
		this.mWidth = width;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if(convertView == null){
			
			convertView = View.inflate(mContext,
						R.layout.grid_photo_item,null);
			
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Fresh layout params on every bind make the photo an mWidth by mWidth square. For
		// example, a width of 300 gives a 300 by 300 view.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(mWidth,
				mWidth);
		viewHolder.photo_item.setLayoutParams(params);

		GlideUtils.loadImageThumbnail(viewHolder.photo_item.getContext(),
				BizCommonUtils.fomartImageUrl(mPhotosArray[position],240,240),
				viewHolder.photo_item);
				
		// position is final, so the browser opens at the index of the cell that was tapped.
		convertView.setOnClickListener(new MyOnClickListener() {
			
			@Override
			public void onMyClick(View v) {
                if(!EventUtils.isFastDoubleClick())
                {
                    UIHelper2.showPictureBrowse(mContext,mPhotosArray,position);
                }
			}
		});

		return convertView;
	}
	
	class ViewHolder {
		
		@InjectView(R.id.photo_item)       ImageView photo_item;
		
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

	}

}
