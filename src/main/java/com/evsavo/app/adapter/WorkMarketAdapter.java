/*
 * Binds market postings into list rows: poster avatar, name, date, city, title, text, price per
 * unit, like, comment and view counts, and a grid of the posting's photos. Taps open the poster's
 * profile, start a private chat with the poster through RongIM, or open the posting's details. The
 * profile and chat taps need a logged-in user and send anyone else to the login screen. The login
 * uid, margin and grid width are read once in the constructor, which needs AppManager to have a
 * current activity.
 */
package com.evsavo.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.bean.MarketItemModel;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.utils.LoadingImages;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.DensityUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.imkit.RongIM;

import java.util.List;

/**
 * 用于显示市场List的Adapter
 */
public class WorkMarketAdapter extends ArrayAdapter<MarketItemModel> {
    private List<MarketItemModel> mMarketItems;
    private int mWidth = 0;
    private int mMargin = 0;
    private Context mContext;
    /**
     * String form of the login uid captured at construction, compared with each posting's user id
     * to decide whether the avatar is clickable.
     */
    private String mUserId;
    private String mFromClz;

    public WorkMarketAdapter(Context context, List<MarketItemModel> objects, String fromClz) {
        super(context, 0, objects);
        mContext = context;
        mMarketItems = objects;
        mFromClz = fromClz;
        mUserId = AppContext.getInstance().getLoginUid() + "";
        mMargin = DensityUtils.dp2px(mContext, 10.0F);
        DisplayMetrics mMetrics = new DisplayMetrics();
        Activity activity = AppManager.getAppManager().currentActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
        // mWidth is the screen width less mMargin on each side. For example, a 1080 pixel screen
        // with a 30 pixel margin gives 1020, and each grid photo is then given 340.
        mWidth = mMetrics.widthPixels - (mMargin * 2);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.market_can_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MarketItemModel model = mMarketItems.get(position);
        LoadingImages.getInstance().loadingImages(BizCommonUtils.fomartImageUrl(model.getUserphoto(), 120, 120), holder.img_header);

        holder.txt_nikename.setText(model.getNickname());
        holder.txt_date.setText(model.getPublishTime());
        holder.txt_title.setText(model.getTitle());
        holder.txt_description.setText(model.getContent());
        holder.txt_city.setText(model.getCity());
        // An empty unit price becomes "0" before parsing; a non-numeric value makes Long.valueOf
        // throw NumberFormatException.
        String price = BizCommonUtils.getRealMoney(Long.valueOf(StringUtils.isEmpty(model.getUnitprice()) ? "0" : model.getUnitprice()));
        holder.txt_price.setText(price + "元/" + model.getUnit());
        holder.txt_love.setText(model.getLovecount() + "喜欢");
        holder.txt_guest.setText(model.getCommentcount() + "留言");
        holder.txt_score.setText(model.getViewcount() + "浏览");

        // Starts empty so a posting with no photos binds an empty grid. split takes a regex, so
        // the bar is escaped, and "a.jpg|b.jpg" gives two entries.
        String[] photos = new String[0];
        if (!StringUtils.isEmpty(model.getPhotos())) {
            photos = model.getPhotos().split("\\|");
        }

        // A new GridPhotosAdapter is made on every bind, so a recycled row never shows the
        // previous posting's photos.
        GridPhotosAdapter adapter = new GridPhotosAdapter(mContext, 0, photos, mWidth / 3);
        holder.sgv_photo_items.setAdapter(adapter);

        // The listener is cleared on the user's own postings so a recycled row does not keep a
        // listener from another poster.
        if (!model.getUserid().equals(mUserId)) {
            holder.img_header.setOnClickListener(new MyOnClickListener() {
                @Override
                public void onMyClick(View v) {
                    if (AppContext.getInstance().isLogin()) {
                        // Login state and uid are checked again at click time because they can
                        // change after the adapter is built; the current user's own profile is
                        // still not opened.
                        if (!model.getUserid().equals(String.valueOf(AppContext.getInstance().getLoginUser().getUid()))) {
                            UIHelper2.showPersonalInformation(mContext, model.getUserid());
                        }
                    } else {
                        UIHelper2.showLogin(mContext);
                    }
                }
            });
        } else {
            holder.img_header.setOnClickListener(null);
        }

        holder.contract_button.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // Chatting with oneself is refused with a toast. The poster's user id is passed as
                // both the chat target and the title.
                if (AppContext.getInstance().isLogin()) {
                    if (!model.getUserid().equals(String.valueOf(AppContext.getInstance().getLoginUser().getUid()))) {
                        RongIM.getInstance().startPrivateChat(mContext, model.getUserid(), model.getUserid());
                    } else {
                        ToastUtil.showCustomToast("本人无法自己聊天");
                    }
                } else {
                    UIHelper2.showLogin(mContext);
                }
            }
        });

        convertView.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                UIHelper.showMarketDetails(mContext, model.getObjid(), mFromClz);
            }
        });
        return convertView;
    }

    class ViewHolder {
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
        @InjectView(R.id.txt_guest)
        TextView txt_guest;
        @InjectView(R.id.txt_score)
        TextView txt_score;

        @InjectView(R.id.contract_button)
        Button contract_button;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
