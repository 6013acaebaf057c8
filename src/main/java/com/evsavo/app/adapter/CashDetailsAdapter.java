/*
 * Fills cash detail rows from MoneybagItemModel entries. The source id picks a type label, and the
 * creation time is shown as friendly text. The amount gets a sign from the type id and is
 * converted by BizCommonUtils.getRealMoney, and the status id picks the status colour. Everything
 * after the initial resets runs inside one try block. A bad entry therefore stops binding partway,
 * and the row keeps whatever was set up to that point.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.bean.MoneybagItemModel;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.StringUtils;
import com.tingfv.app.yidu.R;

import java.util.List;

/**
 * 现金详情适配器
 */

public class CashDetailsAdapter extends ArrayAdapter<MoneybagItemModel> {
	private Context mContext;

	private List<MoneybagItemModel> mDatas;

	public CashDetailsAdapter(Context context, int resource,
			List<MoneybagItemModel> list) {
		super(context, resource, list);
		this.mContext = context;
		this.mDatas = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a null view is inflated; a recycled view is expected to carry the ViewHolder tag
		// set here.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.cash_details_item,
					null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CashDetailsAdapter.ViewHolder) convertView.getTag();
		}
		MoneybagItemModel model = mDatas.get(position);

		// The amount and status colour are reset before the try block. If binding below throws, a
		// recycled row then shows an empty amount and gray status rather than the previous entry's
		// values.
		viewHolder.txt_money.setText("");
		viewHolder.txt_status.setTextColor(mContext.getResources()
				.getColor(R.color.gray));
		try {
			// A source id outside 10 to 60 clears txt_type.
			if (model.getSourceid().equals("10")) {
				viewHolder.txt_type.setText("充值");
			} else if (model.getSourceid().equals("20")) {
				viewHolder.txt_type.setText("提现");
			} else if (model.getSourceid().equals("30")) {
				viewHolder.txt_type.setText("消费");
			} else if (model.getSourceid().equals("40")) {
				viewHolder.txt_type.setText("转账");
			} else if (model.getSourceid().equals("50")) {
				viewHolder.txt_type.setText("已抢红包");
			} else if (model.getSourceid().equals("60")) {
				viewHolder.txt_type.setText("已发红包");
			} else {
				viewHolder.txt_type.setText("");
			}

			viewHolder.txt_date.setText(StringUtils.friendly_time(model
					.getCreatetime()));
			viewHolder.txt_status.setText(model.getStatus());
			// Type id 0 gives a minus sign and any other value a plus. An empty amount is parsed
			// as 0. A non-numeric amount makes Long.valueOf throw, which skips the rest of the
			// binding. For example, amount 1500 with type id 0 shows a minus followed by
			// getRealMoney(1500).
			if (model.getTypeid().equals("0")) {
				viewHolder.txt_money.setText("-"
						+ BizCommonUtils.getRealMoney(Long
								.valueOf(StringUtils.isEmpty(model.getAmount()) ? "0"
										: model.getAmount()).longValue()));
			} else {
				viewHolder.txt_money.setText("+"
						+ BizCommonUtils.getRealMoney(Long
								.valueOf(StringUtils.isEmpty(model.getAmount()) ? "0"
										: model.getAmount()).longValue()));
			}

			// Status id 0 is shown in orange, 1 in light grey, and anything else in plain gray.
			if (model.getStatusid().equals("0")) {
				viewHolder.txt_status.setTextColor(mContext.getResources()
						.getColor(R.color.orange_f8b94b));
			} else if (model.getStatusid().equals("1")) {
				viewHolder.txt_status.setTextColor(mContext.getResources()
						.getColor(R.color.grey_a7a7a7));
			} else {
				viewHolder.txt_status.setTextColor(mContext.getResources()
						.getColor(R.color.gray));
			}
		} catch (Exception e) {
			// The exception is only printed, and the row is still returned with whatever content
			// was set.
			e.printStackTrace();
		}

		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.txt_type)
		TextView txt_type;

		@InjectView(R.id.txt_date)
		TextView txt_date;

		@InjectView(R.id.txt_status)
		TextView txt_status;

		@InjectView(R.id.txt_money)
		TextView txt_money;


		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
