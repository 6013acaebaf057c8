/*
 * Fills one list row for each market need post from a MarketNeedItemModel: avatar, nickname, last
 * time, title, text, city, unit price, like count and a photo grid. Rows are recycled through a
 * ViewHolder in the view tag. The constructor captures the login user id, which decides whether
 * the avatar gets a handler. Tapping another poster's avatar opens their profile, or the login
 * screen for a guest, and tapping the row opens the need's detail screen.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.bean.MarketNeedItemModel;
import com.evsavo.app.ext.ui.MarketNeedDetailsActivity;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.utils.LoadingImages;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.DateUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import java.util.List;

/**
 * 市集需要的adapter
 */
@Deprecated
public class MarketNeedItemsAdapter extends ArrayAdapter<MarketNeedItemModel>{

    private Context mContext;

    /**
     * Shared with the superclass; getView reads the model for each position from it.
     */
    private List<MarketNeedItemModel> mMarketItems;

    /**
     * Login user id as a string, read once in the constructor; the avatar handler checks the login
     * state again at click time because it can change after construction.
     */
    private String mUserId;

    public MarketNeedItemsAdapter (Context context, int resource, List<MarketNeedItemModel> objets) {
        super(context, resource, objets);
        this.mContext = context;
        this.mMarketItems = objets;
        this.mUserId = "" + AppContext.getInstance().getLoginUid();

    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: inflation and tagging happen only for a new view, and otherwise the
        // holder is read back from the tag, so all fields below are overwritten for each position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.market_need_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MarketNeedItemModel model = mMarketItems.get(position);

        // 头像
        LoadingImages.getInstance().loadingImages(BizCommonUtils.fomartImageUrl(model.getPhoto(), 120, 120), holder.img_header);

        // 昵称
        holder.txt_nikename.setText(model.getNickname());

        // 发布日期
        holder.txt_date.setText(DateUtils.getStringDate(model.getIget_last_time()));

        // 标题
        holder.txt_title.setText(model.getIget_title());

        // 描述
        holder.txt_description.setText(model.getIget_content());

        // 城市
        holder.txt_city.setText(model.getIget_city());

        // 价格
        String price = BizCommonUtils.getRealMoney(
                StringUtils.isEmpty(model.getIget_unit_price()) ? 0 : Long.valueOf(model.getIget_unit_price()));
        // An empty unit price shows as 0; otherwise it must parse as a long or Long.valueOf
        // throws. The amount is followed by 元/ and the unit.
        holder.txt_price.setText(price + "元/" + model.getIget_unit());

        // 喜欢数
        holder.txt_love.setText(model.getIget_love_count() + "喜欢");

        // The "|"-joined photo string is split into entries, so "a|b|c" gives three, while an
        // empty field leaves zero entries and an empty grid.
        String photos[] = new String[0];
        if (!StringUtils.isEmpty(model.getIget_photos())) {
            photos = model.getIget_photos().split("\\|");
        }

        // The cell size passed here is a fixed 100, not a share of the screen width as in the
        // offer adapter.
        GridPhotosAdapter adapter = new GridPhotosAdapter(mContext, 0, photos, 100);
        holder.sgv_photo_items.setAdapter(adapter);

        // 头像响应
        if (!model.getUserid().equals(mUserId)){
            // Set only when the poster differs from the user captured at construction. At click
            // time a logged-in user other than the poster gets the profile, and a guest is sent to
            // login.
            holder.img_header.setOnClickListener(new MyOnClickListener() {
                @Override
                public void onMyClick(View v) {
                    if (AppContext.getInstance().isLogin()) {
                        if (!model.getUserid().equals(String.valueOf(AppContext.getInstance().getLoginUser().getUid()))) {
                            UIHelper2.showPersonalInformation(mContext, model.getUserid());
                        }
                    } else {
                        // Opens login without the origin bundle that the offer adapter passes.
                        UIHelper2.showLogin(mContext);
                    }
                }
            });
        }else{
            // Cleared because a recycled row would otherwise keep the avatar handler from an
            // earlier position.
            holder.img_header.setOnClickListener(null);
        }

        // 条目响应
        convertView.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // 进入市集需要详情界面
                Intent intent = new Intent(mContext, MarketNeedDetailsActivity.class);
                // Passes the post's market id under MARKET_NEED_ITEM_ID for the details screen.
                intent.putExtra("MARKET_NEED_ITEM_ID", model.getMktid());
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

        /**
         * Binds the annotated fields to the row's views through ButterKnife by id.
         */
        public ViewHolder(View vie) {
            ButterKnife.inject(this, vie);
        }
    }
}
