/*
 * Lists search type options with icons and lets the user choose at most one, reporting each choice
 * or clearing to a Handler. getView draws each row's icon from the model's selected flag. A tap
 * either selects that row and clears all others, or clears the row if it was already the chosen
 * one. index records the chosen position between taps. Every tap ends in notifyDataSetChanged, so
 * all rows redraw from the updated flags.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.bean.SearchTypeEntity;
import com.evsavo.app.util.GlideUtils;
import com.tingfv.app.yidu.R;

import java.util.List;

/**
 * 描述：搜索条件
 */
public class SearchTypeAdapter extends ArrayAdapter<SearchTypeEntity> {

    private Context mContext;
    private List<SearchTypeEntity> mModels;
    /**
     * Message.what for a choice; msg.obj then holds the chosen SearchTypeEntity.
     */
    public static final int MESSAGE_CHOICE = 1;
    /**
     * Message.what when the choice is cleared; no object is attached.
     */
    public static final int MESSAGE_NULL = 2;
    private Handler mHandler;
    /**
     * Position of the current choice, or -1 when none. It starts at -1, so the first tap on any
     * row counts as a choice.
     */
    private int index = -1;

    public SearchTypeAdapter(Context context, List<SearchTypeEntity> objects, Handler handler) {
        super(context, 0, objects);
        this.mContext = context;
        this.mModels = objects;
        this.mHandler = handler;
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_item_search_type, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SearchTypeEntity model = mModels.get(position);
        // The icon follows the model's selected flag, not index, so flags set in the click handler
        // show after the refresh.
        if (model.isSelected()) {
            GlideUtils.loadImageThumbnail(model.getSelectedphoto(), holder.iv_pic);
        } else {
            GlideUtils.loadImageThumbnail(model.getPhoto(), holder.iv_pic);
        }
        holder.txtTypeName.setText(model.getName());
        convertView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Trace: tapping row 2 with index at -1 sets index to 2, selects row 2, clears the
                // rest and sends MESSAGE_CHOICE. Tapping row 2 again takes the else branch, clears
                // it, resets index to -1 and sends MESSAGE_NULL. A third tap chooses it again.
                if (index != position) {
                    index = position;
                    model.setSelected(true);
                    for (int i = 0; i < mModels.size(); i++) {
                        if (i != position) {
                            mModels.get(i).setSelected(false);
                        }
                    }
                    Message msg = new Message();
                    msg.what = MESSAGE_CHOICE;
                    msg.obj = model;
                    mHandler.sendMessage(msg);
                } else {
                    // MESSAGE_NULL is sent even when the row's flag was already false; only the
                    // flag and index reset depend on this check.
                    if (model.isSelected()) {
                        model.setSelected(false);
                        index = -1;
                    }
                    Message msg = new Message();
                    msg.what = MESSAGE_NULL;
                    mHandler.sendMessage(msg);
                }
                // Needed so the previously chosen row, which this listener does not touch
                // directly, redraws with its unselected icon.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.iv_pic)
        ImageView iv_pic;
        @InjectView(R.id.txt_type_name)
        TextView txtTypeName;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
