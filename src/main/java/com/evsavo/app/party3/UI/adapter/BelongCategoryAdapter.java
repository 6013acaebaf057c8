package com.evsavo.app.party3.UI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsavo.app.party3.UI.model.BelongCategoryModel;
import com.evsavo.app.party3.base.BaseCommAdapter;
import com.tingfv.app.yidu.R;

/**
 * Grid cells of the category dialog; the selected category is drawn highlighted.
 */
public class BelongCategoryAdapter extends BaseCommAdapter<BelongCategoryModel> {

    private LayoutInflater inflater;
    private Context mContext;

    public BelongCategoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView title;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.oth_common_belong_category_item, parent, false);
            title = (TextView) convertView.findViewById(R.id.belong_category_title);
            convertView.setTag(title);
        } else {
            title = (TextView) convertView.getTag();
        }
        BelongCategoryModel entity = listData.get(position);
        title.setText(entity.getTitle() == null ? "" : entity.getTitle());
        if (entity.isSelect()) {
            title.setBackgroundResource(R.color.oth_category_selected_bg);
            title.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            title.setBackgroundResource(R.color.oth_category_normal_bg);
            title.setTextColor(mContext.getResources().getColor(R.color.grey_333333));
        }
        return convertView;
    }
}
