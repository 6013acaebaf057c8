package com.evsavo.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.bean.MaketLoveItemModel;
import com.evsavo.app.ext.MainFrameActivity;
import com.evsavo.app.ext.ui.MarketCanDetailsActivity;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.utils.LoadingImages;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.DateUtils;
import com.evsavo.app.util.DensityUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Loved market items with a checkbox per row for batch delete. idlist collects the mktids of
 * checked rows, and mStateList holds each row's checked state by position.
 */
public class MaketloveItemAdapter extends ArrayAdapter<MaketLoveItemModel> {
    /**
     * image width
     */
    private int mWidth = 0;
    private int mMargin = 0;
    private Context mContext;
    private List<MaketLoveItemModel> mMarketItems;
    private List<State> mStateList;
    private String mUserId;
    private boolean Hide = true;
    List<String> idlist;

    public MaketloveItemAdapter(Context context, int textViewResourceId,
                                ArrayList<MaketLoveItemModel> objects) {

        super(context, textViewResourceId, objects);
        mContext = context;
        mMarketItems = objects;
        mUserId = "" + AppContext.getInstance().getLoginUid();
        // 10 dp
        mMargin = DensityUtils.dp2px(mContext, 10);
        idlist = new ArrayList<>();
        // Screen width is read from the activity currently on top, not from mContext, so one must
        // be showing when this runs.
        DisplayMetrics mMetrics = new DisplayMetrics();
        Activity mActivity = AppManager.getAppManager().currentActivity();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
        // Example: a 1080 px screen at density 3 gives a 30 px margin and 1080 - 120 = 960; each
        // photo cell then gets 960 / 3 = 320.
        mWidth = mMetrics.widthPixels - mMargin * 4;
        initDate();

    }

    private void initDate() {
        mStateList = new ArrayList<State>();
        // Uses <=, so it builds one State more than there are items: 5 items give 6 states.
        for (int i = 0; i <= mMarketItems.size(); i++) {
            State state = new State(State.TYPE_NOCHECKED);
            mStateList.add(state);
        }
    }

    class State {
        public static final int TYPE_CHECKED = 1;
        public static final int TYPE_NOCHECKED = 0;
        int type = 0;

        public State(int type) {
            this.type = type;
        }
    }

    /**
     * Removes checked entries, which shortens mStateList after deleteid has removed their items.
     * Does nothing once no items remain.
     */
    private void rese() {
        if (mMarketItems.size() >= 1) {
            Iterator<State> iter = mStateList.iterator();
            while (iter.hasNext()) {
                State itemModel = iter.next();
                if (itemModel.type == State.TYPE_CHECKED) {
                    iter.remove();
                }
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.market_love_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            holder.delete.setTag(new Integer(position));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MaketLoveItemModel model = mMarketItems.get(position);
        final int index = position;
        if (!StringUtils.isEmpty(model.getPhoto())) {
            LoadingImages.getInstance().loadingImages(BizCommonUtils.fomartImageUrl(model.getPhoto(), 120, 120),
                    holder.img_header);
        }
        holder.txt_nikename.setText(model.getNickname());
        holder.txt_date.setText(DateUtils.getStringDate(model.getIcan_publish_time()));
        holder.txt_title.setText(model.getIcan_title());
        holder.txt_description.setText(model.getIcan_content());
        holder.txt_city.setText(model.getIcan_city());
        holder.txt_price.setText(model.getIcan_unit_price() + "元/" + model.getIcan_unit());
        holder.txt_love.setText(model.getIcan_love_count() + "喜欢");
        // The old listener is detached before setChecked below, so restoring a recycled checkbox
        // does not fire the previous row's listener and change its selection.
        holder.delete.setOnCheckedChangeListener(null);

        if (Hide) {
            holder.delete.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.VISIBLE);
        }
        holder.delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each check appends the mktid again; getlist removes the duplicates later.
                if (isChecked) {
                    mStateList.get(index).type = State.TYPE_CHECKED;
                    model.setSelected(true);
                    idlist.add(model.getMktid());
                } else {
                    // Removes every copy of this mktid. State and the selected flag are reset only
                    // if the id was in idlist.
                    Iterator<String> iter = idlist.iterator();
                    while (iter.hasNext()) {
                        if (model.getMktid().equals(iter.next())) {
                            mStateList.get(index).type = State.TYPE_NOCHECKED;
                            model.setSelected(false);
                            iter.remove();
                        }
                    }
                }
            }
        });

        // The checkbox follows mStateList by position, not the model's selected flag.
        if (mStateList.get(position).type == State.TYPE_CHECKED) {
            holder.delete.setChecked(true);
        } else {
            holder.delete.setChecked(false);
        }

        // Photos come as one string split on '|'. An empty value gives an empty grid.
        String[] photos = new String[]{};
        if (!StringUtils.isEmpty(model.getIcan_photos())) {
            photos = model.getIcan_photos().split("\\|");
        }
        GridPhotosAdapter adapter = new GridPhotosAdapter(mContext, 0, photos, mWidth / 3);
        holder.sgv_photo_items.setAdapter(adapter);

        holder.img_header.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                if (AppContext.getInstance().isLogin()) {
                    // Tapping your own avatar does nothing. Logged-out users go to login with
                    // MainFrameActivity's simple name under extra_from_clz.
                    if (!model.getUserid().equals(String.valueOf(AppContext.getInstance().getLoginUser().getUid()))) {
                        UIHelper2.showPersonalInformation(mContext, model.getUserid());
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_from_clz", MainFrameActivity.class.getSimpleName());
                    UIHelper2.showLogin(mContext, bundle);
                }
            }
        });

        convertView.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                    Intent intent = new Intent(mContext, MarketCanDetailsActivity.class);
                    intent.putExtra("MARKET_CAN_ITEM_ID", model.getMktid());
                    mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Removes duplicates in place and returns idlist itself, so callers see later changes to it.
     */
    public List<String> getlist() {
        removeDuplicate(idlist);
        return idlist;
    }

    /**
     * Goes through a HashSet, so the list's original order is lost.
     */
    public List removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
     * Removes every item whose mktid is in idlist, then clears the selection and the checked
     * states.
     */
    public void deleteid() {
        Iterator<MaketLoveItemModel> iter = mMarketItems.iterator();
        while (iter.hasNext()) {
            MaketLoveItemModel itemModel = iter.next();
            for (int j = 0; j < idlist.size(); j++) {
                if (itemModel.getMktid().equals(idlist.get(j))) {
                    iter.remove();
                }
            }
        }
        idlist.clear();
        rese();
    }

    /**
     * true hides the checkboxes; every row is redrawn.
     */
    public void ChoiceHide(boolean hide) {
        Hide = hide;
        notifyDataSetChanged();
    }

    public boolean getHide() {
        return Hide;
    }

    public class ViewHolder {
        @InjectView(R.id.img_header)
        ImageView img_header;
        @InjectView(R.id.txt_nikename)
        TextView txt_nikename;
        @InjectView(R.id.txt_date)
        TextView txt_date;
        @InjectView(R.id.txt_city)
        TextView txt_city;
        @InjectView(R.id.txt_title)
        TextView txt_title;
        @InjectView(R.id.txt_description)
        TextView txt_description;
        @InjectView(R.id.sgv_photo_items)
        GridView sgv_photo_items;
        @InjectView(R.id.txt_price)
        TextView txt_price;
        @InjectView(R.id.txt_love)
        TextView txt_love;
        @InjectView(R.id.chk_delete)
        CheckBox delete;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
