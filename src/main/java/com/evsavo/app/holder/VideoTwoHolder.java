/*
 * Shows up to two videos from one recommendation record side by side. initView inflates the row
 * and binds its views, and refreshUI fills each slot with a title, a 120×120 thumbnail and a click
 * listener taken from the record's video list. A click passes through the base holder's canClick
 * gate before the works detail screen opens with the video's object id. The second slot is blanked
 * when the list has fewer than two entries, so a row refreshed with new data shows nothing left
 * over from before.
 */
package com.evsavo.app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.bean.RecommendInfo;
import com.evsavo.app.ext.ui.NewMainPageFragment;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import java.util.List;

/**
 * 两个视频显示
 * 
 */

public class VideoTwoHolder extends BaseHolder<RecommendInfo> {

	@InjectView(R.id.video_container1)
	LinearLayout mVideoContainer1;
	@InjectView(R.id.video_container2)
	LinearLayout mVideoContainer2;
	@InjectView(R.id.img_video1)
	ImageView mIvVideo1;
	@InjectView(R.id.tv_video_title1)
	TextView mTvVideoTitle1;
	@InjectView(R.id.img_video2)
	ImageView mIvVideo2;
	@InjectView(R.id.tv_video_title2)
	TextView mTvVideoTitle2;
	
	/**
	 * This field holds the list from the latest refreshUI. The listeners index into it when
	 * tapped, so a tap reads whatever list was stored last, not the list present when the listener
	 * was made.
	 */
	List<RecommendInfo> infos;
	

	@Override
	protected View initView() {
		View view = View.inflate(AppContext.context(),
				R.layout.item_video_two_holder, null);
		// Binding must follow inflation, because refreshUI reads the injected fields.
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	protected void refreshUI(RecommendInfo data) {
		if (data != null) {
			// The holder type always follows the record's typeId, even when it has no video list.
			this.setType(data.getTypeId());
			if (data.getVideoJsonData() != null) {
				infos = data.getVideoJsonData();
				// With one video, only the first slot is set. The second slot's title, image and
				// listener are cleared.
				if (data.getVideoJsonData().size() >= 1) {

					mTvVideoTitle1.setText(infos.get(0).getTitle());
					// With an empty thumbnail URL no image load is requested for this slot.
					if (!StringUtils.isEmpty(infos.get(0).getThumbnailUrl())) {
						GlideUtils.loadBitmapThumbnail(mIvVideo1.getContext(),
								BizCommonUtils.fomartImageUrl(
										infos.get(0).getThumbnailUrl(), 120,
										120), mIvVideo1);
					}
					mVideoContainer1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Rapid repeat taps are dropped by canClick before the id is read. An
							// empty object id opens nothing.
							if(canClick()){
								String worksId = infos.get(0).getObjId();
								if (!StringUtils.isEmpty(worksId)) {
									UIHelper2.showWorksDetails(AppContext.context(),
											worksId, NewMainPageFragment.class.getSimpleName(), -1, true);
								}
							}
							
						}
					});
				}
				// An empty list also reaches this branch. Slot two is then cleared and slot one is
				// not touched.
				if (data.getVideoJsonData().size() < 2) {
					mTvVideoTitle2.setText("");
					mIvVideo2.setImageDrawable(null);
					mVideoContainer2.setOnClickListener(null);
				}
				if(data.getVideoJsonData().size() >= 2){
					mTvVideoTitle2.setText(infos.get(1).getTitle());
					if (!StringUtils.isEmpty(infos.get(1).getThumbnailUrl())) {
						GlideUtils.loadBitmapThumbnail(mIvVideo2.getContext(),
								BizCommonUtils.fomartImageUrl(
										infos.get(1).getThumbnailUrl(), 120,
										120), mIvVideo2);
					}
					mVideoContainer2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(canClick()){
								String worksId = infos.get(1).getObjId();
								if (!StringUtils.isEmpty(worksId)) {
									UIHelper2.showWorksDetails(AppContext.context(),
											worksId, NewMainPageFragment.class.getSimpleName(), -1, true);
								}
							}
							
						}
					});
				}
				
			}
		}
	}
}
