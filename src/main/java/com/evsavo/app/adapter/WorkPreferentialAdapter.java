/*
 * Lists shop offers with a thumbnail, title, price, optional source, time and a badge for one
 * channel value. Tapping a row opens the offer's URL in a web view, titled from the static
 * columnId of NewWorkPreferentialFragment. It then posts a SendViewActionEvent with the offer's
 * objid on the EventBus.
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

import com.evsavo.app.bean.ShopInfoModel;
import com.evsavo.app.events.SendViewActionEvent;
import com.evsavo.app.ext.ui.NewWorkPreferentialFragment;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.util.List;

public class WorkPreferentialAdapter extends ArrayAdapter<ShopInfoModel> {
    private List<ShopInfoModel> mModels;
    private Context mContext;

    public WorkPreferentialAdapter(Context context, List<ShopInfoModel> objects) {
        super(context, 0, objects);
        mModels = objects;
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_work_preferential_item2, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ShopInfoModel model = mModels.get(position);

        // The logo is requested through a 200x200 formatted URL and loaded with the image view's
        // own context.
        GlideUtils.loadBitmapThumbnail(viewHolder.imgLogo.getContext(), BizCommonUtils.fomartImageUrl(model.getPic(), 200, 200), viewHolder.imgLogo);
        viewHolder.txtTitle.setText(model.getTitle().trim());
        viewHolder.txtPrice.setText(model.getPrice());

        // A null or empty mall hides the source label. The else branch sets VISIBLE again because
        // a recycled row may have hidden it.
        if (("".equals(model.getMall())) || (model.getMall() == null)) {
            viewHolder.txtFrom.setVisibility(View.GONE);
        } else {
            viewHolder.txtFrom.setText(model.getMall());
            viewHolder.txtFrom.setVisibility(View.VISIBLE);
        }

        viewHolder.txtTime.setText(model.getTime());
        // Only the exact channel literal shows the badge; any other value, including null, hides
        // it, which also resets recycled rows.
        if (("精选").equals(model.getChannel()) && (model.getChannel() != null)) {
            viewHolder.imgSelected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgSelected.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that EventUtils reports as a fast double click are ignored, so the page is
                // not opened and the event not posted twice.
                if (!EventUtils.isFastDoubleClick()) {
                    String title = null;
                    // Columns "8" and "23" get fixed titles; any other columnId, including null,
                    // passes a null title.
                    if ("8".equals(NewWorkPreferentialFragment.columnId)) {
                        title = "特惠";
                    } else if ("23".equals(NewWorkPreferentialFragment.columnId)) {
                        title = "母婴";
                    }
                    UIHelper2.showWebViewExt(mContext, model.getUrl(), title, false, false);
                    EventBus.getDefault().post(new SendViewActionEvent(model.getObjid()));
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.img_logo)
        ImageView imgLogo;
        @InjectView(R.id.txt_title)
        TextView txtTitle;
        @InjectView(R.id.txt_price)
        TextView txtPrice;
        @InjectView(R.id.txt_from)
        TextView txtFrom;
        @InjectView(R.id.img_selected)
        ImageView imgSelected;
        @InjectView(R.id.txt_time)
        TextView txtTime;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
