/*
 * List adapter for the parent-industry column. Each row shows the name of one IndustrySubsList,
 * and the row whose industryid equals checkId gets the selected text and background colours. Every
 * other row gets the normal colours, and setSelectedPosition() swaps checkId and redraws the list.
 */
package com.evsavo.app.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evsavo.app.bean.IndustrySubsList;
import com.tingfv.app.yidu.R;

import java.util.List;

/**
 * 行业大类Adapter，选中的一项高亮（右侧显示它的子类）。
 */
public class FatherAdapter extends BaseAdapter {
    private FragmentActivity context;
    private List<IndustrySubsList> listdata;
    /**
     * A null checkId leaves every row drawn unselected.
     */
    private String checkId;

    /**
     * checkId is the industryid of the row drawn as selected ("1000" matches no parent).
     */
    public FatherAdapter(FragmentActivity context, List<IndustrySubsList> list, String checkId) {
        this.context = context;
        this.listdata = list;
        this.checkId = checkId;
    }

    public int getCount() {
        // A null list shows as an empty column instead of throwing.
        return listdata != null ? listdata.size() : 0;
    }

    public IndustrySubsList getItem(int position) {
        return listdata.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView industry;
        if (convertView == null) {
            // A new row is inflated only when the list has no recycled row to offer.
            convertView = View.inflate(context, R.layout.holders_item_industry_father, null);
        }
        industry = (TextView) convertView.findViewById(R.id.tv_father_industry);

        IndustrySubsList entity = listdata.get(position);
        industry.setText(entity.getName());
        // Both branches set both colours because a recycled row still has the colours of the row
        // it showed before.
        if (checkId != null && checkId.equals(entity.getIndustryid())) {
            industry.setTextColor(context.getResources().getColor(R.color.holders_industry_selected_text));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.holders_industry_selected_bg));
        } else {
            industry.setTextColor(context.getResources().getColor(R.color.holders_industry_normal_text));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.holders_industry_normal_bg));
        }
        return convertView;
    }

    /**
     * Takes the industryid of the selected row, not a list position, and redraws every row.
     */
    public void setSelectedPosition(String id) {
        this.checkId = id;
        notifyDataSetChanged();
    }
}
