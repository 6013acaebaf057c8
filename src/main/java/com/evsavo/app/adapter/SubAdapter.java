/*
 * Shows a list of IndustryParcel names, each with a checkbox. The one row whose id equals checkId
 * is checked and drawn in blue, and every other row is unchecked and drawn in slate. The owner
 * moves the mark by passing a new id to setSelectedPosition, which redraws the list.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsavo.app.bean.IndustryParcel;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业Adapter,可以选择。
 */
public class SubAdapter extends BaseAdapter {
    private Context context;
    private List<IndustryParcel> listdata;
    private IndustryParcel entity;
    private String checkId;

    public SubAdapter(Context context, ArrayList<IndustryParcel> list, String checkId) {
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Copies the given items into its own list, so later changes to the caller's list are not
        // seen here.
        listdata = new ArrayList<>();
        listdata.addAll(list);
        this.checkId = checkId;
    }

    public int getCount() {
        return listdata != null ? listdata.size() : 0;
    }

    public IndustryParcel getItem(int position) {
        return listdata.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.fragment_subview_itme, null);
            holder.industry = (TextView) convertView.findViewById(R.id.tv_industry);
            holder.chk_selected = (CheckBox) convertView.findViewById(R.id.chk_selected);
            holder.colorlayout = (LinearLayout) convertView.findViewById(R.id.colorlayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.chk_selected.setChecked(false);
        entity = listdata.get(position);
        // Matching is by id string, not position, so if checkId is null or matches nothing, no row
        // is checked. Both branches set every styled property, so a recycled row keeps nothing
        // from its previous item.
        if (entity.getId().equals(checkId)) {
            holder.chk_selected.setChecked(true);
            holder.industry.setTextColor(context.getResources().getColor(R.color.lightblue));
            holder.colorlayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.chk_selected.setChecked(false);
            holder.industry.setTextColor(context.getResources().getColor(R.color.grayslate));
            holder.colorlayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        holder.industry.setText(entity.getName());
        return convertView;
    }

    /**
     * Takes an item id, not a position; it becomes checkId and every visible row is rebound.
     */
    public void setSelectedPosition(String id) {
        this.checkId = id;
        notifyDataSetChanged();
    }

    /**
     * The null initializer runs before the constructor body, so the inflater assigned in the
     * constructor is kept even though this field is declared lower down.
     */
    private LayoutInflater mInflater = null;

    class ViewHolder {
        public TextView industry;
        public CheckBox chk_selected;
        public LinearLayout colorlayout;
    }
}
