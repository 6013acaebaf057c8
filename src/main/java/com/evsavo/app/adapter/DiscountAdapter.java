/*
 * Shows discount items as list rows and reuses each row's views through a holder kept in the row's
 * tag. getView fills the holder with the item's picture, title, price, source, time and a marker
 * for one channel. It then sets a click listener that opens the item's link in a web view titled
 * with mName, and posts a view event with the item's id on the EventBus.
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

import com.evsavo.app.bean.MarketItemModel;
import com.evsavo.app.events.SendViewActionEvent;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.util.List;

public class DiscountAdapter extends ArrayAdapter<MarketItemModel> {

	/**
	 * This is the same list handed to super, and getView reads items from it directly by position.
	 */
	private List<MarketItemModel> mModels;
	private Context mContext;
    /**
     * Title passed to the web view when a row is clicked.
     */
    private String mName;

	public DiscountAdapter(Context context, List<MarketItemModel> objects, String name) {
		super(context, 0, objects);
		this.mModels = objects;
		this.mContext = context;
        this.mName = name;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// A new row is inflated and bound only once. A recycled row brings its holder back through
		// the tag, so the tag must be set before the row is returned.
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.list_work_preferential_item2, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

        // Final so the click listener below can capture the item bound to this row.
        final MarketItemModel model = mModels.get(position);

        // The picture URL is formatted for a 200 by 200 size before it is loaded into the logo
        // view.
        GlideUtils.loadBitmapThumbnail(viewHolder.imgLogo.getContext(),
                BizCommonUtils.fomartImageUrl(model.getPic(), 200, 200),
                viewHolder.imgLogo);

		// Leading and trailing whitespace is stripped from the title before display.
		viewHolder.txtTitle.setText(model.getTitle().trim());
		viewHolder.txtPrice.setText(model.getPrice());

		// A null or empty mall hides the source line. Otherwise the source is shown, and set
		// visible again explicitly because a recycled row may have hidden it.
		if (model.getMall() == null || "".equals(model.getMall()))
			viewHolder.txtFrom.setVisibility(View.GONE);
		else
        {
            viewHolder.txtFrom.setText(model.getMall());
			viewHolder.txtFrom.setVisibility(View.VISIBLE);
        }

		viewHolder.txtTime.setText(model.getTime());

		// The marker shows only for items whose channel equals this fixed string. Both branches
		// set visibility, so a recycled row doesn't keep the previous item's marker.
		if ("\u7cbe\u9009".equals(model.getChannel()))
			viewHolder.imgSelected.setVisibility(View.VISIBLE);
		else
			viewHolder.imgSelected.setVisibility(View.GONE);

		// A new listener replaces the old one on every bind, so a click always acts on the item
		// currently shown.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // A click that isFastDoubleClick treats as a quick repeat does nothing, so the
                // page is not opened and the event is not posted twice.
                if(!EventUtils.isFastDoubleClick())
                {
                    UIHelper2.showWebViewExt(mContext, model.getUrl(), mName, false,false);
                    EventBus.getDefault().post(new SendViewActionEvent(model.getObjid()));
                }
			}
		});

		return convertView;
	}

    /**
     * Holds the six row views, which ButterKnife.inject finds once when the row is created.
     */
    class ViewHolder {
        @InjectView(R.id.img_logo)     ImageView imgLogo;
        @InjectView(R.id.txt_title)    TextView txtTitle;
        @InjectView(R.id.txt_price)    TextView txtPrice;
        @InjectView(R.id.txt_from)     TextView txtFrom;
        @InjectView(R.id.img_selected) ImageView imgSelected;
        @InjectView(R.id.txt_time)     TextView txtTime;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
