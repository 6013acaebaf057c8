/*
 * Renders a list of MarketItemModel rows from one layout that holds three alternative containers:
 * a news block, a face-score block and a photo block. getView reuses rows through a ViewHolder
 * kept in the view tag. It hides all containers, then shows one chosen by the item's workstype and
 * the column name. In the photo block, the photo count picks a single image, a three-image strip
 * or a 2- or 3-column grid. Like-button clicks call YXTKApi.setLove and change the shared item
 * only on success. A callback redraws its row only if the holder's boundItem is still that item.
 * The constructors read the screen width from the current activity; every image size is derived
 * from that width.
 */
package com.evsavo.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.MarketItemModel;
import com.evsavo.app.bean.Result;
import com.evsavo.app.events.SendViewActionEvent;
import com.evsavo.app.ext.ui.IndexPicFragment;
import com.evsavo.app.ext.ui.WorkListFragment;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.DateUtils;
import com.evsavo.app.util.DensityUtils;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.util.List;

/**
 * 作品适配器
 *
 */
public class WorksAdapter extends ArrayAdapter<MarketItemModel> {

    private static final String TAG = WorksAdapter.class.getSimpleName();

    private Context mContext;

    /**
     * getView reads items from this reference, not through getItem, so it must be the same list
     * handed to the superclass that the adapter counts.
     */
    private List<MarketItemModel> mDatas;

    /**
     * Compared with item.getWorkstype(). Any other value still takes the photo path but enters
     * neither the PICTURE nor the PICTURE_TEXT branch, and a tap on such a row opens nothing.
     */
    private final int PICTURE_TEXT = 1;// 图文
    private final int PICTURE = 2;// 图片
    private final int NEWS = 6;// 资讯新闻

    /**
     * Screen width minus the left and right margins, set once in the constructor; every image
     * height is a fraction of it. Example: a 1080 px screen with mMargin 30 gives 1020.
     */
    private int mWidth = 0;
    private int mMargin = 0;
    /**
     * Only the value 7 is tested, which switches single pictures to the taller 5:4 height.
     */
    private int mColumnType = -1;
    /**
     * Chooses the face-score layout and the picture sizing. It is also sent as the login screen's
     * extra_from_clz and built into the detail screen's source tag.
     */
    private String mColumnName;
    /**
     * Set only by the second constructor. When true, the photo path hides operationFunction.
     */
    private boolean hideFlag = false;

    private DisplayMetrics mMetrics;

    /**
     * Passes 0 as the layout resource because getView inflates its own layout. Metrics come from
     * AppManager's current activity, not from context, and that activity is dereferenced directly,
     * so one must be current when the adapter is built.
     */
    public WorksAdapter(Context context, List<MarketItemModel> datas, int columnType, String columnName) {
        super(context, 0, datas);
        mContext = context;
        mDatas = datas;
        mColumnType = columnType;
        mColumnName = columnName;
        mMargin = DensityUtils.dp2px(mContext, 10);
        mMetrics = new DisplayMetrics();
        Activity activity = AppManager.getAppManager().currentActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
        mWidth = mMetrics.widthPixels - mMargin * 2;

    }

    /**
     * Same setup as the other constructor, plus hideOperation, which is stored in hideFlag.
     */
    public WorksAdapter(Context context, List<MarketItemModel> datas, int columnType, String columnName,
            boolean hideOperation) {
        super(context, 0, datas);
        mContext = context;
        mDatas = datas;
        mColumnType = columnType;
        mColumnName = columnName;
        mMargin = DensityUtils.dp2px(mContext, 10);
        hideFlag = hideOperation;
        mMetrics = new DisplayMetrics();
        Activity activity = AppManager.getAppManager().currentActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
        mWidth = mMetrics.widthPixels - mMargin * 2;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A fresh row gets a new holder stored as its tag. A recycled row reuses its holder, so
        // every view state set below must be reset on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_work_photos, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MarketItemModel item = mDatas.get(position);
        // Recorded before any listener is attached, so async like callbacks can tell whether this
        // row still shows their item.
        holder.boundItem = item;

        // 专辑
        holder.txt_label.setText(item.getCategory() != null ? item.getCategory() : "");
        // The catalog flag is shown only when the category is non-empty; the label text falls back
        // to "" when the category is null.
        if (!StringUtils.isEmpty(item.getCategory())) {
            holder.catalog_flag.setVisibility(View.VISIBLE);
        } else {
            holder.catalog_flag.setVisibility(View.GONE);
        }
        // First photo of a news item, handed to the news detail screen. It stays "" when the item
        // has no photos.
        String sharePhotos = "";
        // A recycled row may still show another layout, so all containers are hidden before one
        // is chosen.
        holder.news_container.setVisibility(View.GONE);
        holder.photos_container.setVisibility(View.GONE);
        holder.faceScoreContainer.setVisibility(View.GONE);
        if (item.getWorkstype() == NEWS) {
            // 新闻
            holder.news_container.setVisibility(View.VISIBLE);

            if (!StringUtils.isEmpty(item.getPhotos())) {
                // The pipe is escaped because split takes a regex, in which a bare | means
                // alternation. For "a.jpg|b.jpg", element 0 is "a.jpg" and only that one is used.
                String[] sources2 = item.getPhotos().split("\\|");
                sharePhotos = sources2[0];
                GlideUtils.loadBitmapThumbnail(holder.img_news_logo.getContext(),
                        BizCommonUtils.fomartImageUrl(sources2[0], 120, 120), holder.img_news_logo);
            } else {
                holder.img_news_logo.setImageResource(R.drawable.bg_defualt_photo);
            }
            holder.txt_news_title.setText(item.getTitle() != null ? item.getTitle().trim() : "");
            holder.txt_description.setText(item.getContent() != null ? item.getContent() : "");
            holder.txt_news_from.setText(item.getSource() != null ? item.getSource() : "");
            holder.txt_news_date.setText(item.getPublishTime() != null ? item.getPublishTime() : "");

            // A final copy is needed because sharePhotos is reassigned and so cannot be captured
            // by the anonymous listener.
            final String finalSharePhotos = sharePhotos;
            convertView.setOnClickListener(new MyOnClickListener() {
                @Override
                public void onMyClick(View v) {
                    // Taps that EventUtils reports as a fast double click are dropped, so one tap
                    // opens one screen and posts one view event.
                    if (!EventUtils.isFastDoubleClick()) {
                        // 打开详情
                        UIHelper2.showWebViewForNews(mContext, mColumnName, item.getTitle(), item.getObjid(),
                                finalSharePhotos, item.getShareurl(), -1, "WorksAdapter", true,
                                true, "", true);
                        EventBus.getDefault().post(new SendViewActionEvent(item.getObjid()));
                    }
                }
            });
        } else {
            // 图片
            if ("颜值".equals(mColumnName)) {
                holder.faceScoreContainer.setVisibility(View.VISIBLE);
                GlideUtils.loadImageThumbnail(holder.imgFaceScore.getContext(),
                        BizCommonUtils.fomartImageUrl(item.getPhotos(), 480, 320), holder.imgFaceScore);

                if (!StringUtils.isEmpty(item.getTitle())) {
                    holder.tvFaceScoreTitle.setText(item.getTitle() != null ? item.getTitle() : "");
                    holder.tvFaceScoreTitle.setVisibility(View.VISIBLE);
                } else {
                    holder.tvFaceScoreTitle.setVisibility(View.GONE);
                }

                holder.imgFaceScoreLove.setImageResource(R.drawable.ic_new_works_details_love);
                // Null counters are written back onto the item as 0. This lets the == 0 tests and
                // the +1 arithmetic below unbox them without a NullPointerException.
                if (item.getLovestatus() == null)
                    item.setLovestatus(0);
                if (item.getLovecount() == null)
                    item.setLovecount(0);
                if (item.getLovestatus() == 0) {
                    // 未赞
                    holder.imgFaceScoreLove.setImageResource(R.drawable.ic_new_works_details_love);
                } else {
                    holder.imgFaceScoreLove.setImageResource(R.drawable.ic_new_works_details_love_press);
                }

                holder.tvFaceScoreTime.setText(DateUtils.showBizTime(item.getDate()));

                // The listener captures this holder. The row may be rebound to another item before
                // the server replies, and the callback checks for that.
                final ViewHolder holderCopy = holder;
                holder.imgFaceScoreLove.setOnClickListener(new MyOnClickListener() {

                    @Override
                    public void onMyClick(View v) {
                        if (!EventUtils.isFastDoubleClick()) {
                            if (AppContext.getInstance().isLogin()) {
                                // 请求服务端点赞或取消点赞
                                YXTKApi.setLove(item.getObjid(), (item.getLovestatus() == 0 ? "1" : "0"),
                                        new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                                            @Override
                                            public void onSuccess(Result data) {
                                                if (item.getLovestatus() == 0) {
                                                    item.setLovestatus(1);
                                                    item.setLovecount(item.getLovecount() + 1);
                                                } else {
                                                    item.setLovestatus(0);
                                                    // The count never drops below zero. Liked with count
                                                    // 0 becomes unliked with count 0; liked with count 5
                                                    // becomes 4.
                                                    item.setLovecount(item.getLovecount() == 0 ? 0 : item.getLovecount() - 1);
                                                }
                                                // Identity check: if the row now shows a different
                                                // item, the model is still updated but the icon is
                                                // left alone.
                                                if (holderCopy.boundItem == item) {
                                                    holderCopy.imgFaceScoreLove.setImageResource(item.getLovestatus() == 0
                                                            ? R.drawable.ic_new_works_details_love
                                                            : R.drawable.ic_new_works_details_love_press);
                                                }
                                            }
                                        });
                            } else {
                                // A logged-out tap opens the login screen instead, with the column
                                // name as extra_from_clz.
                                Bundle bundles = new Bundle();
                                bundles.putString("extra_from_clz", mColumnName);
                                UIHelper2.showLogin(mContext, bundles);
                            }
                        }
                    }
                });
            } else {
                // Every optional photo sub-view starts hidden, because a recycled row may still
                // show another item's layout. The branches below reveal only what this item needs.
                holder.photos_container.setVisibility(View.VISIBLE);
                holder.img_single.setVisibility(View.GONE);
                holder.three_photos.setVisibility(View.GONE);
                holder.sgv_photo_items.setVisibility(View.GONE);
                holder.txt_description.setVisibility(View.GONE);

                holder.txt_love_count.setText("0");
                holder.img_love.setImageResource(R.drawable.ic_new_works_details_love);
                if (!StringUtils.isEmpty(item.getTitle())) {
                    holder.txt_title.setText(item.getTitle() != null ? item.getTitle() : "");
                    holder.txt_title.setVisibility(View.VISIBLE);
                } else {
                    holder.txt_title.setVisibility(View.GONE);
                }
                // The description appears only for PICTURE_TEXT items with non-empty content.
                // Otherwise it stays hidden from the reset above.
                if (item.getWorkstype() == PICTURE_TEXT && !StringUtils.isEmpty(item.getContent())) {
                    holder.txt_description.setText(item.getContent() != null ? item.getContent() : "");
                    holder.txt_description.setVisibility(View.VISIBLE);
                }

                if (item.getLovestatus() == null)
                    item.setLovestatus(0);
                if (item.getLovecount() == null)
                    item.setLovecount(0);
                // Null dislike fields are filled in on the model itself, status with 1 and count
                // with 0.
                if (item.getDislikestatus() == null) {
                    item.setDislikestatus(1);
                }
                if (item.getDislikecount() == null) {
                    item.setDislikecount(0);
                }

                if (item.getLovestatus() == 0) {
                    // 未赞
                    holder.img_love.setImageResource(R.drawable.ic_new_works_details_love);
                } else {
                    holder.img_love.setImageResource(R.drawable.ic_new_works_details_love_press);
                }

                holder.txt_date.setText(DateUtils.showBizTime(item.getDate()));

                // Concatenation with "" turns the numeric counts into display strings.
                holder.txt_comment_count.setText("" + item.getCommentcount());
                holder.txt_love_count.setText("" + item.getLovecount());

                final ViewHolder holderCopy = holder;
                holder.love_container.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        if (!EventUtils.isFastDoubleClick()) {
                            if (AppContext.getInstance().isLogin()) {
                                // 请求服务端点赞或取消点赞
                                YXTKApi.setLove(item.getObjid(), (item.getLovestatus() == 0 ? "1" : "0"),
                                        new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                                            @Override
                                            public void onSuccess(Result data) {
                                                if (item.getLovestatus() == 0) {
                                                    item.setLovestatus(1);
                                                    item.setLovecount(item.getLovecount() + 1);
                                                } else {
                                                    item.setLovestatus(0);
                                                    item.setLovecount(item.getLovecount() == 0 ? 0 : item.getLovecount() - 1);
                                                }
                                                // Same recycle guard as the face-score callback,
                                                // here covering both the icon and the count text.
                                                if (holderCopy.boundItem != item) {
                                                    return;
                                                }
                                                holderCopy.img_love.setImageResource(item.getLovestatus() == 0
                                                        ? R.drawable.ic_new_works_details_love
                                                        : R.drawable.ic_new_works_details_love_press);
                                                holderCopy.txt_love_count.setText("" + item.getLovecount());
                                            }
                                        });

                            } else {
                                Bundle bundles = new Bundle();
                                bundles.putString("extra_from_clz", mColumnName);
                                UIHelper2.showLogin(mContext, bundles);
                            }
                        }
                    }
                });

                // 获取图片
                String[] sources = {};
                // sources stays an empty array when there are no photos, so the length tests below
                // never see null.
                if (!StringUtils.isEmpty(item.getPhotos())) {
                    sources = item.getPhotos().split("\\|");
                }

                if (item.getWorkstype() == PICTURE) { // 处理图片
                    // One photo sizes img_single by column. Type 7 gets height mWidth*5/4 (1275
                    // for 1020). The column "图片" gets mWidth*2/3 (680) with 10 px vertical
                    // margins. Any other column keeps the view's current layout params.
                    if (sources.length == 1) {
                        // 单张图片
                        holder.img_single.setVisibility(View.VISIBLE);
                        if (mColumnType == 7) {
                            ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(
                                    ViewGroup.MarginLayoutParams.MATCH_PARENT, mWidth * 5 / 4);
                            mp.setMargins(mMargin, 0, mMargin, 0);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mp);
                            holder.img_single.setLayoutParams(params);
                        } else if ("图片".equals(mColumnName)) {
                            // 图片
                            ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(
                                    ViewGroup.MarginLayoutParams.MATCH_PARENT, mWidth * 2 / 3);
                            mp.setMargins(mMargin, 10, mMargin, 10);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mp);
                            holder.img_single.setLayoutParams(params);
                        }
                        GlideUtils.loadImageThumbnail(holder.img_single.getContext(),
                                BizCommonUtils.fomartImageUrl(sources[0], 480, 320), holder.img_single);
                    } else if (sources.length == 2 || sources.length == 4) {
                        // 2列宫格
                        final GridPhotosAdapter adapter = new GridPhotosAdapter(mContext, 0, sources, mWidth / 2);
                        holder.sgv_photo_items.setNumColumns(2);
                        holder.sgv_photo_items.setAdapter(adapter);
                        holder.sgv_photo_items.setVisibility(View.VISIBLE);
                    } else if (sources.length == 3) {
                        // 三张图片
                        holder.three_photos.setVisibility(View.VISIBLE);
                        // The three-image strip is mWidth wide and half as tall, for example 1020
                        // by 510.
                        ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(mWidth, mWidth / 2);
                        mp.setMargins(mMargin, 0, mMargin, 0);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mp);
                        holder.three_photos.setLayoutParams(params);

                        GlideUtils.loadImageThumbnail(holder.img_one.getContext(),
                                BizCommonUtils.fomartImageUrl(sources[0], 240, 240), holder.img_one);
                        GlideUtils.loadImageThumbnail(holder.img_two.getContext(),
                                BizCommonUtils.fomartImageUrl(sources[1], 240, 240), holder.img_two);
                        GlideUtils.loadImageThumbnail(holder.img_three.getContext(),
                                BizCommonUtils.fomartImageUrl(sources[2], 240, 240), holder.img_three);

                        // 处理点击事件
                        final String[] photoArray = sources;
                        // 整组图片路径传过去
                        holder.img_one.setOnClickListener(new MyOnClickListener() {
                            @Override
                            public void onMyClick(View v) {
                                if (!EventUtils.isFastDoubleClick()) {
                                    // 大图浏览
                                    UIHelper2.showPictureBrowse(mContext, photoArray, 0);
                                }
                            }
                        });

                        holder.img_two.setOnClickListener(new MyOnClickListener() {
                            @Override
                            public void onMyClick(View v) {
                                if (!EventUtils.isFastDoubleClick()) {
                                    // 大图浏览
                                    UIHelper2.showPictureBrowse(mContext, photoArray, 1);
                                }
                            }
                        });
                        holder.img_three.setOnClickListener(new MyOnClickListener() {
                            @Override
                            public void onMyClick(View v) {
                                if (!EventUtils.isFastDoubleClick()) {
                                    // 大图浏览
                                    UIHelper2.showPictureBrowse(mContext, photoArray, 2);
                                }
                            }
                        });
                    } else {
                        // 3列宫格
                        final GridPhotosAdapter adapter = new GridPhotosAdapter(mContext, 0, sources, mWidth / 3);
                        holder.sgv_photo_items.setNumColumns(3);
                        holder.sgv_photo_items.setAdapter(adapter);
                        holder.sgv_photo_items.setVisibility(View.VISIBLE);
                    }
                }

                if (hideFlag) {
                    // 隐藏view
                    holder.operationFunction.setVisibility(View.GONE);
                }
                // A PICTURE_TEXT item shows only its first photo as a single image, mWidth*2/3
                // high, loaded as a 240x240 thumbnail.
                if (item.getWorkstype() == PICTURE_TEXT && sources.length > 0) {
                    // 单张图片
                    holder.img_single.setVisibility(View.VISIBLE);

                    ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.MATCH_PARENT, mWidth * 2 / 3);
                    mp.setMargins(mMargin, 0, mMargin, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mp);
                    holder.img_single.setLayoutParams(params);

                    GlideUtils.loadImageThumbnail(holder.img_single.getContext(),
                            BizCommonUtils.fomartImageUrl(sources[0], 240, 240), holder.img_single);
                }
            }

            // 注册事件
            convertView.setOnClickListener(new MyOnClickListener() {
                @Override
                public void onMyClick(View v) {
                    if (!EventUtils.isFastDoubleClick()) {
                        // 打开详情
                        if (item.getWorkstype() == PICTURE || item.getWorkstype() == PICTURE_TEXT) {
                            // The source tag is "WorkListFragment_" plus the column name, so
                            // column "A" gives "WorkListFragment_A". The "图片" column uses
                            // IndexPicFragment's simple name instead.
                            String fromClz = WorkListFragment.class.getSimpleName() + "_" + mColumnName;
                            if ("图片".equals(mColumnName)) {
                                fromClz = IndexPicFragment.class.getSimpleName();
                            }
                            UIHelper2.showWorksDetails(mContext, item.getObjid(), fromClz, -1, true);
                            EventBus.getDefault().post(new SendViewActionEvent(item.getObjid()));
                        }

                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Holds one row's views, bound by ButterKnife from the annotated ids; getView keeps one
     * instance per row in the view's tag.
     */
    class ViewHolder {

        @InjectView(R.id.news_container)
        View news_container;

        // 资讯
        @InjectView(R.id.img_news_logo)
        ImageView img_news_logo;

        @InjectView(R.id.txt_news_title)
        TextView txt_news_title;

        // 图片
        @InjectView(R.id.photos_container)
        View photos_container;

        @InjectView(R.id.txt_title)
        TextView txt_title;

        @InjectView(R.id.txt_description)
        TextView txt_description;

        @InjectView(R.id.sgv_photo_items)
        GridView sgv_photo_items;

        @InjectView(R.id.img_single)
        ImageView img_single;

        @InjectView(R.id.three_photos)
        LinearLayout three_photos;

        @InjectView(R.id.img_one)
        ImageView img_one;

        @InjectView(R.id.img_two)
        ImageView img_two;

        @InjectView(R.id.img_three)
        ImageView img_three;

        @InjectView(R.id.img_love)
        ImageView img_love;

        @InjectView(R.id.txt_love_count)
        TextView txt_love_count;

        // 资讯
        @InjectView(R.id.txt_news_from)
        TextView txt_news_from;

        @InjectView(R.id.txt_news_date)
        TextView txt_news_date;

        // 专辑
        @InjectView(R.id.txt_label)
        TextView txt_label;

        @InjectView(R.id.love_container)
        View love_container;

        @InjectView(R.id.catalog_flag)
        ImageView catalog_flag;

        @InjectView(R.id.txt_comment_count)
        TextView txt_comment_count;

        @InjectView(R.id.txt_date)
        TextView txt_date;

        @InjectView(R.id.operationfunction)
        LinearLayout operationFunction;

        @InjectView(R.id.face_score_container)
        View faceScoreContainer;

        @InjectView(R.id.img_face_score)
        ImageView imgFaceScore;

        @InjectView(R.id.tv_face_score_title)
        TextView tvFaceScoreTitle;

        @InjectView(R.id.tv_face_score_time)
        TextView tvFaceScoreTime;

        @InjectView(R.id.img_face_score_love)
        ImageView imgFaceScoreLove;

        // Item currently shown in this row.
        MarketItemModel boundItem;

        /**
         * Fills every annotated field from view; a missing id throws here, before getView touches
         * the holder.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
