/*
 * Renders a red-packet grab ranking. Each row shows the user's photo, the nickname (or the user id
 * when there is none), the amount in yuan and the open time. Row views are looked up with
 * findViewById once and kept in a ViewHolder tag. When the public mShowWinner flag is true, row 0
 * also shows the winner mark. Amounts arrive in fen and times in seconds, and the two private
 * helpers turn them into text.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsavo.app.bean.RobRedRankItemModel;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.tingfv.app.yidu.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 抢红包排行适配器
 *
 */
public class RobRedRankAdatper extends ArrayAdapter<RobRedRankItemModel> {
    private Context mContext;
    private ArrayList<RobRedRankItemModel> mDisplayItems;

    /**
     * Read inside getView, so a change only shows on rows bound afterwards.
     */
    public boolean mShowWinner = false;

    public RobRedRankAdatper(Context context, int resource,
                             ArrayList<RobRedRankItemModel> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.mDisplayItems = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.rob_red_result_item,
                    null);
            holder = new ViewHolder();
            holder.rob_user_header = (ImageView) convertView.findViewById(R.id.rob_user_header);
            holder.rob_user_nike = (TextView) convertView.findViewById(R.id.rob_user_nike);
            holder.rob_money = (TextView) convertView.findViewById(R.id.rob_money);
            holder.rob_time = (TextView) convertView.findViewById(R.id.rob_time);
            holder.rob_winner_flag = convertView.findViewById(R.id.rob_winner_flag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RobRedRankItemModel model = mDisplayItems.get(position);
        GlideUtils.loadImageThumbnail(mContext, model.getPhoto(), holder.rob_user_header);
        // Reset to INVISIBLE before the check because a recycled row may still show the mark from
        // position 0. INVISIBLE keeps the mark's space in the row.
        holder.rob_winner_flag.setVisibility(View.INVISIBLE);
        if (mShowWinner && position == 0) {
            holder.rob_winner_flag.setVisibility(View.VISIBLE);
        }

        // Falls back to the user id as text when the nickname is empty.
        holder.rob_user_nike.setText(StringUtils.isEmpty(model.getNickname()) ? "" + model.getUserid() : model.getNickname());

        holder.rob_money.setText(formatYuan(model.getRedbagmoery()) + "元");
        holder.rob_time.setText(formatDateTime(model.getOpentime()));




        return convertView;
    }


    class ViewHolder {
        ImageView rob_user_header;
        TextView rob_user_nike;
        TextView rob_money;
        TextView rob_time;
        View rob_winner_flag; //冠军


    }


    private String formatDateTime(long time) {

        Date date = new Date();
        // Opentime is in seconds, so it is scaled to milliseconds; for example, 90 becomes 90000
        // ms. The result is formatted as yyyy-MM-dd HH:mm in the default time zone.
        date.setTime(time * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");

        return sdf.format(date);
    }

    private String formatYuan(long fen) {
        DecimalFormat df = new DecimalFormat("######0.00");
        // Converts fen to yuan with two decimals: 1234 gives 12.34 and 5 gives 0.05. The pattern
        // keeps at least one integer digit.
        return df.format(fen * 0.01);
    }
}
