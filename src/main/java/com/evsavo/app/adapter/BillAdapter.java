/*
 * Shows wallet bill entries as list rows. Each row reuses a tagged ViewHolder and gets the entry's
 * source text, its formatted creation time and its status. The row icon is chosen from the entry's
 * type code, and the amount gets a sign from the status id. The list given to the constructor goes
 * to ArrayAdapter and is also kept as mDisplayItems, so getView reads positions from the same list
 * the superclass counts.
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

import com.evsavo.app.bean.MoneybagEntity;
import com.evsavo.app.util.DateUtils;
import com.tingfv.app.yidu.R;

import java.util.List;

/**
 * 账单adapter
 */
public class BillAdapter extends ArrayAdapter<MoneybagEntity> {

	private Context mContext;

	private List<MoneybagEntity> mDisplayItems;

	public BillAdapter(Context context, int resource,
			List<MoneybagEntity> moneybagItemEntities) {
		super(context, resource, moneybagItemEntities);
		this.mContext = context;
		this.mDisplayItems = moneybagItemEntities;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// A recycled view with no tag is inflated anew instead of being cast. This way only views
		// built here, which carry a ViewHolder, are reused.
		if(convertView == null || convertView.getTag() == null) {
			convertView = View.inflate(mContext, R.layout.fragment_dreammoney_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);

		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		MoneybagEntity item = mDisplayItems.get(position);
		// 明细摘要
		holder.tv_source.setText(item.getSource());
		// 明细时间
		holder.time.setText(DateUtils.showBizTime(item.getCreatetime()));
		// 明细状态
		holder.state.setText(item.getStatus());
		// 明细类型图标
		if (item.getType().equals("01") || item.getType().equals("02")) { // 好友图标
			// Type codes 01 and 02 use the friends icon, and 06, 09 and 1 use the red-packet icon.
			// Codes 10 and 12 use the mail icon, and 13 and 14 the mailbox icon. Any other code,
			// for example 05, falls through to the extract icon.
			holder.photo.setImageResource(R.drawable.ic_dream_money_friends);
		} else if (item.getType().equals("06") || item.getType().equals("09")
				|| item.getType().equals("1")) { // 红包图标
			holder.photo.setImageResource(R.drawable.ic_dream_money_red);
		} else if (item.getType().equals("10") || item.getType().equals("12")) { // 信件图标
			holder.photo.setImageResource(R.drawable.ic_dream_money_mail);
		} else if (item.getType().equals("13") || item.getType().equals("14")) { // 邮箱图标
			holder.photo.setImageResource(R.drawable.ic_mailbox);
		} else { // 其它类型默认图标
			holder.photo.setImageResource(R.drawable.ic_dream_money_extract);
	 	}
		// 金额 进账+/出账-
		String typeStr = "";
		// Status id 0 gives a leading minus and 1 gives a plus. Any other value, including null
		// because the literal is the receiver, leaves no sign. For example, status 1 with amount
		// 20 shows +20.
		if ("0".equals(item.getStatusid())) {
			// 出账
			typeStr = "-";
		} else if ("1".equals(item.getStatusid())) {
			// 进账
			typeStr = "+";
		}
		holder.tv_money.setText(typeStr+item.getAmount());

		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.iv_source)
		ImageView photo;
		@InjectView(R.id.tv_source)
		TextView tv_source;
		@InjectView(R.id.tv_time)
		TextView time;
		@InjectView(R.id.tv_state)
		TextView state;
		@InjectView(R.id.tv_money)
		TextView tv_money;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
