package com.evsavo.app.party3.UI.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsavo.app.party3.UI.model.ReportView;
import com.evsavo.app.party3.base.BaseCommAdapter;
import com.tingfv.app.yidu.R;

import java.util.List;

/**
 * 举报原因的adapter: one row per reason, with a check mark on the selected one.
 */
public class ReportAdapter extends BaseCommAdapter<ReportView> {

    private LayoutInflater inflater;

    /**
     * The given list becomes the adapter's own list, so addObject appends to it.
     */
    public ReportAdapter(Activity activity, List<ReportView> list) {
        inflater = LayoutInflater.from(activity);
        listData = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.oth_common_report_item, parent, false);
            viewHolder.name = (TextView) convertView.findViewById(R.id.report_name);
            viewHolder.select = (ImageView) convertView.findViewById(R.id.report_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ReportView entity = listData.get(position);
        viewHolder.name.setText(entity.getName() == null ? "" : entity.getName());
        // Set in both branches so a recycled row never keeps another reason's mark.
        viewHolder.select.setVisibility(entity.isSelect() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private final class ViewHolder {
        private TextView name;
        private ImageView select;
    }
}
