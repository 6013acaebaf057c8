package com.evsavo.app.party3.UI.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsavo.app.party3.UI.model.CanSeeView;
import com.evsavo.app.party3.base.BaseCommAdapter;
import com.tingfv.app.yidu.R;

/**
 * 谁可以看的adapter: each visibility option with its explanation, and a check mark on the
 * selected one.
 */
public class WeCanSeeAdapter extends BaseCommAdapter<CanSeeView> {

    private LayoutInflater inflater;

    public WeCanSeeAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.oth_common_can_see_item, parent, false);
            viewHolder.title = (TextView) convertView.findViewById(R.id.can_see_title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.can_see_content);
            viewHolder.select = (ImageView) convertView.findViewById(R.id.can_see_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CanSeeView entity = listData.get(position);
        viewHolder.title.setText(entity.getTitle() == null ? "" : entity.getTitle());
        viewHolder.content.setText(entity.getContent() == null ? "" : entity.getContent());
        viewHolder.select.setVisibility(entity.isSelect() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private final class ViewHolder {
        private TextView title, content;
        private ImageView select;
    }
}
