/*
 * Lists hot cities as text rows and reports a tapped city's name to the Handler stored in the
 * public mParentHander field. Each click builds a Message with what set to 256 and the city name
 * as obj. The field has to be assigned before any click, because onMyClick sends to it directly
 * and the constructor leaves it unset.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evsavo.app.bean.CityItemModel;
import com.evsavo.app.interf.MyOnClickListener;
import com.tingfv.app.yidu.R;

import java.util.List;

public class HotCityAdapter extends ArrayAdapter<CityItemModel> {

    private List<CityItemModel> mDatas;

    private Context mContext;

    /**
     * Receiver of city-picked messages. It is assigned from outside the class.
     */
    public Handler mParentHander;

    public HotCityAdapter(Context context, int textViewResourceId, List<CityItemModel> objects) {
        super(context, textViewResourceId, objects);

        this.mContext = context;
        this.mDatas = objects;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.hot_city_item, null);
            // The holder's single view is looked up with findViewById once, at inflation time.
            viewHolder = new ViewHolder();
            viewHolder.txt_city_name = (TextView) convertView.findViewById(R.id.txt_city_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CityItemModel model = mDatas.get(position);

        viewHolder.txt_city_name.setText(model.getCityname());

        // The listener is attached to the city text view rather than the whole row, so only taps
        // on the text report a city.
        viewHolder.txt_city_name.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // Tell the parent handler which city was picked
                Message msg = new Message();
                // Receivers tell this message apart by its what value, and obj carries the city
                // name as a String.
                msg.what = 256;
                msg.obj = model.getCityname();
                mParentHander.sendMessage(msg);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView txt_city_name;
    }

}
