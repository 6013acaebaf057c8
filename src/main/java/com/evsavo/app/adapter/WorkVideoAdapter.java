/*
 * Feeds a list of MarketItemModel entries into list rows that show a work's thumbnail, nickname,
 * like count, like icon and title. getView inflates a row only when no recycled view is passed and
 * keeps a ViewHolder in the view's tag, so later calls reuse the views already looked up. Tapping
 * a row opens the work's details with the origin string given to the constructor and posts a
 * SendViewActionEvent on the default EventBus.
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

/**
 * 作品视频
 */

public class WorkVideoAdapter extends ArrayAdapter<MarketItemModel> {

    /**
     * Kept so getView can read each row's model by position.
     */
    private List<MarketItemModel> mModels;
    private String mFromClz;
    private Context mContext;

    public WorkVideoAdapter(Context context, List<MarketItemModel> model, String fromClz) {
        // Resource id 0 is passed because getView inflates its own layout instead of relying on
        // the superclass's.
        super(context, 0, model);
        this.mContext = context;
        this.mModels = model;
        this.mFromClz = fromClz;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_item_work_video, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MarketItemModel model = mModels.get(position);

        // First entry of the "|"-separated photo list is used as the thumbnail
        String photos = "";
        if (model.getPhotos() != null && model.getPhotos().length() > 0) {
            // The pipe is escaped because split takes a regular expression; for "a.jpg|b.jpg"
            // split[0] is "a.jpg".
            String[] split = model.getPhotos().split("\\|");
            photos = split[0];
        }

        // The chosen path is passed to fomartImageUrl with a 200 by 200 size, and the result is
        // loaded into the photo view.
        GlideUtils.loadBitmapThumbnail(holder.img_photo.getContext(), BizCommonUtils.fomartImageUrl(photos, 200, 200), holder.img_photo);

        holder.txt_nike_name.setText(model.getNickname());
        // A null like count shows as 0; otherwise the number is appended to an empty string to
        // turn it into text.
        holder.txt_love_count.setText(model.getLovecount() == null ? "0" : model.getLovecount() + "");
        // Only a like status of 1 picks the chosen icon; null or any other value shows the
        // unchosen white one.
        holder.imgLove.setImageResource(model.getLovestatus() != null && model.getLovestatus().intValue() == 1 ? R.drawable.ic_work_video_choice : R.drawable.ic_work_video_no_choice_white);
        holder.txt_title.setText(model.getTitle());
        // A new listener is set on every call, replacing the one left from the recycled view's
        // previous row, so the tap acts on the current model.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that EventUtils reports as a too-quick repeat are ignored.
                if (!EventUtils.isFastDoubleClick()) {
                    UIHelper2.showWorksDetails(mContext, model.getObjid(), mFromClz, -1, true);
                    EventBus.getDefault().post(new SendViewActionEvent(model.getObjid()));
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.img_photo)
        ImageView img_photo;
        @InjectView(R.id.img_header)
        ImageView img_header;
        @InjectView(R.id.img_love)
        ImageView imgLove;
        @InjectView(R.id.txt_title)
        TextView txt_title;
        @InjectView(R.id.txt_nike_name)
        TextView txt_nike_name;
        @InjectView(R.id.txt_love_count)
        TextView txt_love_count;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
