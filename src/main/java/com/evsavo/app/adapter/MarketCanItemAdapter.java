/*
 * Fills one list row for each market offer from a MarketCanItemModel: avatar, nickname, date,
 * title, text, city, price per unit, counts and a grid of photos. The constructor captures the
 * login user id and a photo width taken from the current activity's screen. getView reuses rows
 * through a ViewHolder kept in the view tag. Each row gets three click handlers: the avatar opens
 * the poster's profile, the contact button starts a private chat, and the row itself opens the
 * offer's detail screen. The avatar and contact handlers send a guest to the login screen instead.
 */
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.bean.MarketCanItemModel;
import com.evsavo.app.ext.ui.MarketCanDetailsActivity;
import com.evsavo.app.ext.ui.MarketListFragment;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.utils.LoadingImages;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.DateUtils;
import com.evsavo.app.util.DensityUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.imkit.RongIM;

import java.util.List;

/**
 * 市集能提供的adapter
 */
@Deprecated
public class MarketCanItemAdapter extends ArrayAdapter<MarketCanItemModel> {

    private Context mContext;

    /**
     * The same list reference handed to the ArrayAdapter superclass; getView reads entries from it
     * by position, so both see the same contents.
     */
    private List<MarketCanItemModel> mMarketItems;

    /**
     * Login user id in string form, read once at construction so it can be compared with the
     * poster id strings; it does not follow later logins or logouts, so the click handlers read
     * the login state again when clicked.
     */
    private String mUserId;

    /**
     * Usable screen width in pixels, which is the display width minus mMargin on each side; a
     * third of it sizes each photo cell.
     */
    private int mWidth = 0;

    /**
     * Ten dp converted to pixels, subtracted from both sides of the screen width.
     */
    private int mMargin = 0;

    public MarketCanItemAdapter(Context context, int resource, List<MarketCanItemModel> objets) {
        super(context, resource, objets);
        this.mContext = context;
        this.mMarketItems = objets;
        this.mUserId = "" + AppContext.getInstance().getLoginUid();
        mMargin = DensityUtils.dp2px(mContext, 10);

        DisplayMetrics mMetrics = new DisplayMetrics();

        // Requires a current activity, because the display metrics are read through its window;
        // with none the constructor cannot finish. Example: if the screen is 1080 pixels wide and
        // dp2px gives 30, mWidth is 1080 - 60 = 1020 and each photo cell gets 340.
        Activity activity = AppManager.getAppManager().currentActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
        mWidth = mMetrics.widthPixels - mMargin * 2;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a row is inflated and its holder stored as the tag only when no old
        // view is passed in. Otherwise the holder is read back from the tag, so every field and
        // handler below must be set again for the new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.market_can_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MarketCanItemModel model = mMarketItems.get(position);

        // 头像
        LoadingImages.getInstance().loadingImages(BizCommonUtils.fomartImageUrl(model.getPhoto(), 120, 120), holder.img_header);
        // 昵称
        holder.txt_nikename.setText(model.getNickname());
        // 发布日期
        holder.txt_date.setText(DateUtils.getStringDate(model.getIcan_publish_time()));
        // 标题
        holder.txt_title.setText(model.getIcan_title());
        // 描述
        holder.txt_description.setText(model.getIcan_content());
        // 城市
        holder.txt_city.setText(model.getIcan_city());
        // 价格
        String price = BizCommonUtils.getRealMoney(
            StringUtils.isEmpty(model.getIcan_unit_price()) ? 0 : Long.valueOf(model.getIcan_unit_price()));
        // An empty unit price shows as 0; any other value must parse as a long or Long.valueOf
        // throws. The text is the formatted amount followed by 元/ and the unit.
        holder.txt_price.setText(price + "元/" + model.getIcan_unit());
        // 喜欢数
        holder.txt_love.setText(model.getIcan_love_count() + "喜欢");
        // 留言数
        holder.txt_guest.setText(model.getIcan_guestbook_count() + "留言");
        // 浏览数
        holder.txt_score.setText(model.getIcan_view_count()+"浏览");


        // Photo addresses arrive as one string joined by "|": "a.jpg|b.jpg" gives two entries,
        // while an empty field leaves a zero-length array and the grid shows nothing.
        String photos[] = new String[0];
        if (!StringUtils.isEmpty(model.getIcan_photos())) {
            photos = model.getIcan_photos().split("\\|");
        }

        // A fresh grid adapter is built on every bind, with each cell mWidth / 3 pixels wide.
        GridPhotosAdapter adapter = new GridPhotosAdapter(mContext, 0, photos, mWidth / 3);
        holder.sgv_photo_items.setAdapter(adapter);


        // 头像响应
        if (!model.getUserid().equals(mUserId)){
            // Set only when the poster differs from the user captured at construction. The login
            // state is checked again at click time: a logged-in user other than the poster gets
            // the profile, and a guest goes to login with this list's fragment name as the origin
            // extra.
            holder.img_header.setOnClickListener(new MyOnClickListener() {
                @Override
                public void onMyClick(View v) {
                    if (AppContext.getInstance().isLogin()){
                        if (!model.getUserid().equals(String.valueOf(AppContext.getInstance().getLoginUser().getUid()))){
                            UIHelper2.showPersonalInformation(mContext, model.getUserid());
                        }
                    }else{
                        Bundle bundle= new Bundle();
                        bundle.putString("extra_from_clz",MarketListFragment.class.getSimpleName());
                        UIHelper2.showLogin(mContext,bundle);
                    }
                }

            });
        }else{
            // Clearing is needed because a recycled row still carries the avatar handler set for
            // an earlier position.
            holder.img_header.setOnClickListener(null);
        }

        // 联系按钮：发起私聊
        holder.contract_button.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                if (AppContext.getInstance().isLogin()){
                    if (!model.getUserid().equals(String.valueOf(AppContext.getInstance().getLoginUser().getUid()))){

                        // The poster's user id is passed both as the chat target and as the chat
                        // title.
                        RongIM.getInstance().startPrivateChat(mContext, model.getUserid(), model.getUserid());
                    }else{
                        // Chatting with oneself is refused with a toast instead of opening a chat.
                        ToastUtil.showCustomToast("本人无法自己聊天");
                    }
                }else{
                    Bundle bundle= new Bundle();
                    bundle.putString("extra_from_clz", MarketListFragment.class.getSimpleName());
                    UIHelper2.showLogin(mContext,bundle);
                }
            }
        });


        //convertView的响应
        convertView.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // A row click opens the offer details screen, passing the offer's market id under
                // the MARKET_CAN_ITEM_ID extra.
                Intent intent=new Intent(mContext,MarketCanDetailsActivity.class);
                intent.putExtra("MARKET_CAN_ITEM_ID", model.getMktid());
                mContext.startActivity(intent);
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

        /**
         * Binds the annotated fields to the views inside the row through ButterKnife, which fills
         * each one by its id.
         */
        public ViewHolder(View vie) {
            ButterKnife.inject(this, vie);
        }
    }
}
