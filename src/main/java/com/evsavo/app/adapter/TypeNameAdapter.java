/*
 * Shows a list of type names as tappable tags, of which taps leave at most one selected. Each name
 * is wrapped in a TypeEntity whose flag marks the selection, and subscript holds the index of the
 * flagged entry or -1. A tap toggles or moves the selection, then notifyDataSetChanged redraws the
 * rows in selected or plain colors. TypeName reports the chosen name.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.EventUtils;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

public class TypeNameAdapter extends ArrayAdapter<String> {
    /**
     * Built once from the constructor's list in the same order, so a position indexes both this
     * list and the adapter's items; later changes to that list are not copied in.
     */
    private List<TypeEntity> mList = new ArrayList<TypeEntity>();
    Context mContext;

    public TypeNameAdapter(List<String> type, Context context) {
        super(context, 0, type);
        this.mContext = context;
        for (int i = 0; i < type.size(); i++) {
            TypeEntity mTypeEntity = new TypeEntity();
            mTypeEntity.setType(type.get(i));
            mList.add(mTypeEntity);
        }
    }

    class TypeEntity {
        private String Type;
        private boolean flag = false;

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }

    /**
     * -1 means nothing is selected; getView also sets it to any row it draws as flagged.
     */
    int subscript = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.fragment_type_item,
                    null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvType.setText(mList.get(position).getType());
        if (mList.get(position).isFlag()) {
            viewHolder.tvType.setTextColor(mContext.getResources().getColor(R.color.white_ffffff));
            viewHolder.tvType.setBackgroundResource(R.drawable.tv_type_style2);
            subscript = position;
        } else {
            viewHolder.tvType.setTextColor(mContext.getResources().getColor(R.color.secret_gray));
            viewHolder.tvType.setBackgroundResource(R.drawable.tv_type_style);
        }
        // For example, with nothing selected, tapping row 2 flags it and sets subscript to 2.
        // Tapping row 5 then unflags 2 and flags 5. Tapping 5 again unflags it and restores -1.
        convertView.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                if (!EventUtils.isFastDoubleClick()) {
                    if (subscript == -1) {
                        subscript = position;
                        mList.get(position).setFlag(true);
                        notifyDataSetChanged();

                    } else if (position != subscript) {
                        mList.get(subscript).setFlag(false);
                        subscript = position;
                        mList.get(position).setFlag(true);
                        notifyDataSetChanged();

                    } else if (position == subscript) {
                        subscript = -1;
                        mList.get(position).setFlag(false);
                        notifyDataSetChanged();

                    }
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.tv_type)
        TextView tvType;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Returns the selected type name, or an empty string when subscript is -1.
     */
    public String TypeName() {
        String str = "";
        if (subscript != -1) {
            str = mList.get(subscript).getType();
        }
        return str;
    }
}
