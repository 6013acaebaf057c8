/*
 * Lists ScoreEntity records as rows showing a photo, a name and a relative creation time, and
 * opens a user's personal information when the photo is tapped. Rows are reused only when their
 * tag holds a ViewHolder. Every bind refreshes the text, the image and the click listener.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.bean.ScoreEntity;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import java.util.List;

/**
 * 活跃积分好友适配器
 * 
 */
public class ScoreFriendsAdapter extends ArrayAdapter<ScoreEntity> {

	private Context context;
	private List<ScoreEntity> mDatas;

	public ScoreFriendsAdapter(Context context, List<ScoreEntity> objects) {
		super(context, 0, objects);
		this.mDatas = objects;
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView != null && convertView.getTag() != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.fragment_exchange_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}
		ScoreEntity score = mDatas.get(position);
		// Captured per bind, so the listener opens the user of the entity this row was last bound
		// to.
		final String uid = score.getUserid();
		GlideUtils.loadImage(score.getPhoto(), vh.imgHeader);
		vh.txtNikeName.setText(score.getNameorid());
		// The listener is replaced on each bind; otherwise a recycled row would open the previous
		// user.
		vh.imgHeader.setOnClickListener(new MyOnClickListener() {
			@Override
			public void onMyClick(View v) {
				UIHelper2.showPersonalInformation(context, uid);
			}

		});

		// StringUtils.friendly_time turns the createtime value into the displayed date text.
		vh.txtDate.setText(StringUtils.friendly_time(score.getCreatetime()));

		return convertView;
	}

	// 添加自动注释的 ViewHolder
	static class ViewHolder {
		@InjectView(R.id.img_header)
		ImageView imgHeader;// 头像
		@InjectView(R.id.txt_nike_name)
		TextView txtNikeName;// 名字
		@InjectView(R.id.txt_date)
		TextView txtDate;// 获赠时间

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);

		}
	}
}
