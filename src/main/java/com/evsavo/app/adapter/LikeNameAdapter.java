/*
 * Shows a list of type labels as toggleable chips and lets the user pick up to five. The
 * constructor wraps each label in a LikeEntity, marks the ones found in likeList and counts them
 * in choiceSun. getView draws each chip from its flag and flips that flag on click, keeping
 * choiceSun in step. LikeName then reads the flags back into one string.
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
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.EventUtils;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

public class LikeNameAdapter extends ArrayAdapter<String> {
    /**
     * Holds one entity per label, in the same order as the superclass items, so the position in
     * getView indexes both lists.
     */
    private List<LikeEntity> mList = new ArrayList<>();
    private List<String> selectedType;
    Context mContext;
    int subscript = -1;
    int choiceSun = 0;

    public LikeNameAdapter(List<String> type, Context context, List<String> likeList) {
        super(context, 0, type);
        selectedType = likeList;
        this.mContext = context;

        for (int i = 0; i < type.size(); i++) {
            LikeEntity likeEntity = new LikeEntity();
            likeEntity.setLike(type.get(i));
            mList.add(likeEntity);
        }
        // likeList must not be null. Each matching label/selection pair adds one, so a likeList of
        // ["A","A"] checked against label "A" marks one chip but sets choiceSun to 2.
        if (selectedType.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < selectedType.size(); j++) {
                    if (mList.get(i).getLike().equals(selectedType.get(j))) {
                        mList.get(i).setFlag(true);
                        choiceSun += 1;
                    }
                }
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder vh;
        // A new row is inflated only when none is passed in, and its holder is kept in the view
        // tag for reuse.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.fragment_type_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        //设置类型
        vh.tvType.setText(mList.get(position).getLike());

        // Both branches set the text color and background, so a reused row never keeps the look of
        // the chip it showed before.
        final boolean flag = mList.get(position).isFlag();
        if (flag) {
            vh.tvType.setTextColor(mContext.getResources().getColor(R.color.white_ffffff));
            vh.tvType.setBackgroundResource(R.drawable.tv_type_style2);
        } else {
            vh.tvType.setTextColor(mContext.getResources().getColor(R.color.secret_gray));
            vh.tvType.setBackgroundResource(R.drawable.tv_type_style);
        }

        convertView.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // Rapid repeat taps are dropped. Clearing a selected chip always works, but
                // selecting is refused with a toast once choiceSun equals 5; either change redraws
                // all rows.
                if (!(EventUtils.isFastDoubleClick())) {
                    if (mList.get(position).isFlag()) {
                        choiceSun -= 1;
                        mList.get(position).setFlag(false);
                        notifyDataSetChanged();
                    } else {
                        if (choiceSun == 5) {
                            ToastUtil.showCustomToast("最多选5个");
                        } else {
                            choiceSun += 1;
                            mList.get(position).setFlag(true);
                            notifyDataSetChanged();
                        }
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
     * Joins the selected labels in list order, each followed by "|". Picking A and C out of A, B,
     * C gives "A|C|", and picking nothing gives an empty string.
     */
    public String LikeName() {
        String likeName = "";
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isFlag()) {
                likeName = likeName + mList.get(i).getLike() + "|";
            }
        }
        return likeName;
    }

    /**
     * Pairs one label with its selected flag, which starts false until the constructor or a click
     * sets it.
     */
    class LikeEntity {
        private String Like;
        private boolean flag = false;

        public String getLike() {
            return Like;
        }

        public void setLike(String like) {
            Like = like;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }

}
