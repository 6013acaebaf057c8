/*
 * Adapts a list of MarketItemModel items to rows that all inflate one layout with four sections:
 * news, picture gallery, 颜值 and 段子. getView shows one section per item. A workstype of 6 selects
 * news, split by photo count into gallery or plain news. Any other workstype selects a section by
 * the column name passed to the constructor. Each row keeps its ViewHolder in its tag, so every
 * bind must reset the visibility, text, icons and click listeners of a recycled row. Love taps
 * call YXTKApi.setLove and update the shared model only on success, then notifyDataSetChanged
 * re-runs getView to redraw the counts.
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
import com.evsavo.app.ext.ui.NewWorkListFragment;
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

import java.util.Arrays;
import java.util.List;

public class NewWorksAdapter extends ArrayAdapter<MarketItemModel> {
    private static final String TAG = NewWorksAdapter.class.getSimpleName();
    /**
     * Workstype codes compared in getView: NEWS selects the news or gallery sections, and
     * PICTURE_TEXT or PICTURE are the only non-news types whose row click opens the works detail
     * page.
     */
    private final int PICTURE_TEXT = 1;
    private final int PICTURE = 2;
    private final int NEWS = 6;

    private Context mContext;
    private List<MarketItemModel> mDatas;
    private String mColumnName;
    /**
     * Screen width minus a 10 dp margin on each side. If dp2px(10) returns 30 on a 1080 px wide
     * screen, this becomes 1080 - 60 = 1020.
     */
    private int mWidth = 0;
    private int mMargin = 0;
    private int mColumnType = -1;
    private DisplayMetrics mMetrics;
    private boolean hideFlag = false;

    public NewWorksAdapter(Context context, List<MarketItemModel> objects, int columnType, String columnName) {
        // Resource 0 is passed because getView inflates its own layout. mDatas holds the same list
        // given to ArrayAdapter, so getView indexes it with the adapter's positions.
        super(context, 0, objects);
        this.mContext = context;
        this.mDatas = objects;
        this.mColumnType = columnType;
        this.mColumnName = columnName;
        mMargin = DensityUtils.dp2px(mContext, 10);
        mMetrics = new DisplayMetrics();
        // This depends on currentActivity() returning a non-null Activity at construction
        // time.
        Activity activity = AppManager.getAppManager().currentActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
        mWidth = mMetrics.widthPixels - 2 * mMargin;
    }

    /**
     * Same setup as the other constructor, and it also stores hideFlag.
     */
    public NewWorksAdapter(Context context, List<MarketItemModel> objects, int columnType, String columnName, boolean hideFlag) {
        // Same as the first constructor, except that hideFlag is stored; the metrics lookup needs
        // a current Activity here too.
        super(context, 0, objects);
        this.mContext = context;
        this.mDatas = objects;
        this.mColumnType = columnType;
        this.mColumnName = columnName;
        mMargin = DensityUtils.dp2px(mContext, 10);
        this.hideFlag = hideFlag;
        mMetrics = new DisplayMetrics();
        Activity activity = AppManager.getAppManager().currentActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
        mWidth = mMetrics.widthPixels - 2 * mMargin;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_work_photos2, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MarketItemModel model = mDatas.get(position);
        String sharePhotos = "";
        // For a non-news item whose column is neither 颜值 nor 段子, this is the only section reset;
        // the other branches set all four sections explicitly.
        holder.news_container.setVisibility(View.GONE);
        // getWorkstype() is unboxed, so it must be non-null for every item.
        if (model.getWorkstype().intValue() == NEWS) {
            // 新闻
            String[] splitPhotos = model.getPhotos().split("\\|");
            if (splitPhotos.length > 0) {
                sharePhotos = splitPhotos[0];
            }
            // Three or more photos select the gallery section. A fresh NewsPictuerAdapter is set
            // on each bind, so the grid always shows the current item's photos.
            if (splitPhotos.length > 2) {
                holder.pictureNewsContainer.setVisibility(View.VISIBLE);
                holder.news_container.setVisibility(View.GONE);
                holder.face_scoreContainer.setVisibility(View.GONE);
                holder.satinContainer.setVisibility(View.GONE);
                holder.txtPictureNewsTitle.setText(model.getTitle() != null ? model.getTitle().trim() : "");
                holder.txtPictureNewsSource.setText(model.getSource() != null ? model.getSource() : "");
                holder.txtPictureNewsDate.setText(model.getPublishTime() != null ? model.getPublishTime() : "");
                holder.pictureNewsGridview.setVisibility(View.VISIBLE);
                holder.pictureNewsGridview.setAdapter(new NewsPictuerAdapter(Arrays.asList(splitPhotos), mContext, model.getObjid()));
                // The first photo becomes the share image passed to the news web view.
                final String photo = splitPhotos[0];
                convertView.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        // isFastDoubleClick filters repeated taps, so the web view opens and the
                        // view event is posted only once per tap burst.
                        if (!EventUtils.isFastDoubleClick()) {
                            UIHelper2.showWebViewForNews(mContext, mColumnName, model.getTitle(), model.getObjid(), photo, model.getShareurl(), -1, "WorksAdapter", true, true, "", true);
                            // 发送点击事件
                            EventBus.getDefault().post(new SendViewActionEvent(model.getObjid()));
                        }
                    }
                });
            } else {
                holder.news_container.setVisibility(View.VISIBLE);
                holder.pictureNewsContainer.setVisibility(View.GONE);
                holder.face_scoreContainer.setVisibility(View.GONE);
                holder.satinContainer.setVisibility(View.GONE);
                // Exactly one photo loads a 120×120 thumbnail. Two photos, or zero when the string
                // holds only separators, fall back to the default drawable, which also replaces
                // any image a recycled row still shows.
                if (splitPhotos.length == 1) {
                    GlideUtils.loadBitmapThumbnail(holder.img_news_logo.getContext(), BizCommonUtils.fomartImageUrl(splitPhotos[0], 120, 120), holder.img_news_logo);
                } else {
                    holder.img_news_logo.setImageResource(R.drawable.bg_defualt_photo);
                }
                holder.txt_news_title.setText(model.getTitle() != null ? model.getTitle().trim() : "");
                holder.txt_description.setText(model.getContent() != null ? model.getContent() : "");
                holder.txt_news_from.setText(model.getSource() != null ? model.getSource() : "");
                holder.txt_news_date.setText(model.getPublishTime() != null ? model.getPublishTime() : "");
                // sharePhotos is copied into a final local so the anonymous listener can capture
                // it; it holds the first split entry, or "" when the split is empty.
                final String finalSharePhotos1 = sharePhotos;
                convertView.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        if (!EventUtils.isFastDoubleClick()) {
                            UIHelper2.showWebViewForNews(mContext, mColumnName, model.getTitle(), model.getObjid(), finalSharePhotos1, model.getShareurl(), -1, "WorksAdapter", true, true, "", true);
                            // 发送点击事件
                            EventBus.getDefault().post(new SendViewActionEvent(model.getObjid()));
                        }
                    }
                });
            }
        } else {
            // Non-news items pick their section by the column name string rather than by
            // workstype.
            if ("颜值".equals(mColumnName)) {
                // 颜值
                holder.news_container.setVisibility(View.GONE);
                holder.pictureNewsContainer.setVisibility(View.GONE);
                holder.face_scoreContainer.setVisibility(View.VISIBLE);
                holder.satinContainer.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(model.getTitle())) {
                    holder.tvface_scoreTitle.setText(model.getTitle() != null ? model.getTitle().trim() : "");
                    holder.tvface_scoreTitle.setVisibility(View.VISIBLE);
                } else {
                    holder.tvface_scoreTitle.setVisibility(View.GONE);
                }
                if (model.getPhotos() != null && !model.getPhotos().equals("")) {
                    // When stored image dimensions have a positive width, sizing is posted to the
                    // container so it runs after layout has measured the container. The width
                    // check also keeps the ratio below from dividing by zero.
                    if (model.getQiNiuImageInfo() != null && model.getQiNiuImageInfo().getWidth() > 0) {
                        final ViewHolder finalHolder = holder;
                        holder.container.post(new Runnable() {
                            @Override
                            public void run() {
                                // 图片显示区域的高度
                                int measuredHeight = (int) ((float) finalHolder.container.getMeasuredWidth() * ((float) model.getQiNiuImageInfo().getHeight() / model.getQiNiuImageInfo().getWidth()));
                                if (measuredHeight > 0) {
                                    LinearLayout.LayoutParams layoutParams;
                                    if (measuredHeight > DensityUtils.dp2px(mContext, 500)) {
                                        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 500));
                                    } else {
                                        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight);
                                    }
                                    finalHolder.imgface_score.setLayoutParams(layoutParams);
                                } else {
                                    // 矫正显示图片大小
                                    measuredHeight = (int) (DensityUtils.getScreenWidth(mContext) * ((float) model.getQiNiuImageInfo().getHeight() / model.getQiNiuImageInfo().getWidth()));
                                    if (measuredHeight > DensityUtils.dp2px(mContext, 500)) {
                                        finalHolder.imgface_score.setAdjustViewBounds(true);
                                        finalHolder.imgface_score.getLayoutParams().height = DensityUtils.dp2px(mContext, 500);
                                        finalHolder.imgface_score.setMaxHeight(DensityUtils.dp2px(mContext, 500));
                                    } else {
                                        finalHolder.imgface_score.getLayoutParams().height = measuredHeight;
                                    }
                                    finalHolder.imgface_score.getLayoutParams().width = finalHolder.container.getWidth();
                                }
                                // Loading is posted once more so the image is requested after the
                                // new size has been applied.
                                finalHolder.container.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 加载图片
                                        GlideUtils.loadImageThumbnail(finalHolder.imgface_score.getContext(), model.getPhotos(), finalHolder.imgface_score);
                                    }
                                });
                            }
                        });
                    } else {
                        // 加载图片
                        GlideUtils.loadImageThumbnail(holder.imgface_score.getContext(), model.getPhotos(), holder.imgface_score);
                    }
                    holder.imgface_score.setVisibility(View.VISIBLE);
                } else {
                    holder.imgface_score.setVisibility(View.GONE);
                }
                // getDate() is unboxed here, so it must be non-null for 颜值 and 段子 items.
                holder.tvface_scoreTime.setText(DateUtils.showBizTime(model.getDate().longValue()));
                // Concatenation with "" turns each count into the label text.
                holder.tvface_scoreCommentSun.setText(model.getCommentcount() + "");
                holder.tvface_scoreLoveSun.setText(model.getLovecount() + "");

                // Both the no-love reset and the status check are needed on recycled rows. Any
                // lovestatus other than 0 or null counts as loved.
                holder.imgface_scoreLove.setImageResource(R.drawable.ic_details_no_love);
                if (model.getLovestatus() == null || model.getLovestatus().intValue() == 0) {
                    holder.imgface_scoreLove.setImageResource(R.drawable.ic_details_no_love);
                } else {
                    holder.imgface_scoreLove.setImageResource(R.drawable.ic_details_love);
                }
                holder.ll_face_score_love.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        if (!EventUtils.isFastDoubleClick()) {
                            if (AppContext.getInstance().isLogin()) {
                                // The request asks for the opposite of the current state: "1" when
                                // lovestatus is 0 or null, otherwise "0". The local model and icon
                                // change only in onSuccess.
                                YXTKApi.setLove(model.getObjid(), model.getLovestatus() == null || model.getLovestatus() == 0 ? "1" : "0", new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                                    @Override
                                    public void onSuccess(Result data) {
                                        // Flips the status from the model's state at response
                                        // time, not from the value that was sent. Example: status
                                        // 0 with count 4 becomes status 1 with count 5, while
                                        // status 1 with count 0 becomes status 0 and the count
                                        // stays 0 because the decrement never goes below zero.
                                        if (model.getLovestatus() == null || model.getLovestatus().intValue() == 0) {
                                            model.setLovestatus(1);
                                            model.setLovecount(model.getLovecount() + 1);
                                        } else {
                                            model.setLovestatus(0);
                                            model.setLovecount(model.getLovecount() != 0 ? model.getLovecount() - 1 : 0);
                                        }
                                        // Rebinding through getView is what updates the love icon
                                        // and count on screen; onSuccess never touches the views
                                        // directly.
                                        notifyDataSetChanged();
                                    }
                                });
                            } else {
                                // A user who is not logged in is sent to the login screen, with
                                // the column name under "extra_from_clz".
                                Bundle bun = new Bundle();
                                bun.putString("extra_from_clz", mColumnName);
                                UIHelper2.showLogin(mContext, bun);
                            }
                        }
                    }
                });
            } else if ("段子".equals(mColumnName)) {
                // 段子
                holder.news_container.setVisibility(View.GONE);
                holder.pictureNewsContainer.setVisibility(View.GONE);
                holder.face_scoreContainer.setVisibility(View.GONE);
                holder.satinContainer.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(model.getTitle())) {
                    holder.tvSatinTitle.setText(model.getTitle() != null ? model.getTitle() : "");
                    holder.tvSatinTitle.setVisibility(View.VISIBLE);
                } else {
                    holder.tvSatinTitle.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(model.getContent())) {
                    holder.tvSatinContent.setText(model.getContent() != null ? model.getContent() : "");
                    holder.tvSatinContent.setVisibility(View.VISIBLE);
                } else {
                    holder.tvSatinContent.setVisibility(View.GONE);
                }
                if (model.getPhotos() != null && !model.getPhotos().equals("")) {
                    GlideUtils.loadImageThumbnail(holder.imgSatin.getContext(), model.getPhotos(), holder.imgSatin);
                    holder.imgSatin.setVisibility(View.VISIBLE);
                } else {
                    holder.imgSatin.setVisibility(View.GONE);
                }
                // As in the 颜值 branch, getDate() is unboxed and must be non-null.
                holder.tvSatinTime.setText(DateUtils.showBizTime(model.getDate().longValue()));
                holder.tvSatinCommentSun.setText(model.getCommentcount() + "");
                holder.tvSatinLoveSun.setText(model.getLovecount() + "");

                // Same reset-then-check as the 颜值 icon, so a recycled row never keeps a stale
                // loved state.
                holder.imgSatinLove.setImageResource(R.drawable.ic_details_no_love);
                if (model.getLovestatus() == null || model.getLovestatus().intValue() == 0) {
                    holder.imgSatinLove.setImageResource(R.drawable.ic_details_no_love);
                } else {
                    holder.imgSatinLove.setImageResource(R.drawable.ic_details_love);
                }
                holder.ll_satin_love.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        if (!EventUtils.isFastDoubleClick()) {
                            if (AppContext.getInstance().isLogin()) {
                                // Same toggle request and success handling as the 颜值 love
                                // listener, applied to this item's model.
                                YXTKApi.setLove(model.getObjid(), model.getLovestatus() == null || model.getLovestatus() == 0 ? "1" : "0", new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                                    @Override
                                    public void onSuccess(Result data) {
                                        if (model.getLovestatus() == null || model.getLovestatus().intValue() == 0) {
                                            model.setLovestatus(1);
                                            model.setLovecount(model.getLovecount() + 1);
                                        } else {
                                            model.setLovestatus(0);
                                            model.setLovecount(model.getLovecount() != 0 ? model.getLovecount() - 1 : 0);
                                        }
                                        notifyDataSetChanged();
                                    }
                                });
                            } else {
                                // As in the 颜值 branch, the login screen receives the column name
                                // under "extra_from_clz".
                                Bundle bun = new Bundle();
                                bun.putString("extra_from_clz", mColumnName);
                                UIHelper2.showLogin(mContext, bun);
                            }
                        }
                    }
                });
            }
            // This listener is set for every non-news row, but it only acts for workstype 1 or 2;
            // for any other type the tap does nothing.
            convertView.setOnClickListener(new MyOnClickListener() {
                @Override
                public void onMyClick(View v) {
                    if (!EventUtils.isFastDoubleClick()) {
                        if (model.getWorkstype().intValue() == PICTURE || model.getWorkstype().intValue() == PICTURE_TEXT) {
                            // Tags the source as fragment name plus column, e.g.
                            // "NewWorkListFragment_段子".
                            String fromClz = NewWorkListFragment.class.getSimpleName() + "_" + mColumnName;
                            UIHelper2.showWorksDetails(mContext, model.getObjid(), fromClz, -1, true);
                            // 发送点击事件
                            EventBus.getDefault().post(new SendViewActionEvent(model.getObjid()));
                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * One holder exists per inflated row and is kept as the row's tag. Its fields are grouped by
     * the four sections that getView toggles.
     */
    class ViewHolder {
        // ----------新闻----------------------
        @InjectView(R.id.news_container)
        View news_container;
        @InjectView(R.id.img_news_logo)
        ImageView img_news_logo;
        @InjectView(R.id.txt_news_title)
        TextView txt_news_title;
        @InjectView(R.id.txt_news_from)
        TextView txt_news_from;
        @InjectView(R.id.txt_news_date)
        TextView txt_news_date;
        @InjectView(R.id.txt_news_description)
        TextView txt_description;

        // --------------图集
        @InjectView(R.id.picture_news_container)
        View pictureNewsContainer;// 图集view
        @InjectView(R.id.txt_picture_news_title)
        TextView txtPictureNewsTitle;// 图集标题
        @InjectView(R.id.txt_picture_news_source)
        TextView txtPictureNewsSource;// 图集来源
        @InjectView(R.id.txt_picture_news_date)
        TextView txtPictureNewsDate;// 图集时间
        @InjectView(R.id.picture_news_gridview)
        GridView pictureNewsGridview;// 图集

        // ----------颜值----------------------
        @InjectView(R.id.face_score_container)
        View face_scoreContainer;// 颜值view
        /**
         * Its measured width drives the computed height of imgface_score.
         */
        @InjectView(R.id.container)
        View container;
        @InjectView(R.id.tv_face_score_title)
        TextView tvface_scoreTitle;// 颜值标题
        @InjectView(R.id.img_face_score)
        ImageView imgface_score;// 颜值内容图片
        @InjectView(R.id.img_face_score_love)
        ImageView imgface_scoreLove;// 赞图片
        @InjectView(R.id.tv_face_score_love_sun)
        TextView tvface_scoreLoveSun;// 赞数量
        @InjectView(R.id.tv_face_score_comment_sun)
        TextView tvface_scoreCommentSun;// 评论数量
        @InjectView(R.id.tv_face_score_time)
        TextView tvface_scoreTime;// 颜值发布时间
        @InjectView(R.id.ll_face_score_love)
        LinearLayout ll_face_score_love;

        // ----------段子----------------------
        @InjectView(R.id.satin_container)
        View satinContainer;// 段子view
        @InjectView(R.id.tv_satin_title)
        TextView tvSatinTitle;// 段子标题
        @InjectView(R.id.tv_satin_content)
        TextView tvSatinContent;// 段子内容
        @InjectView(R.id.img_satin)
        ImageView imgSatin;// 段子内容图片
        @InjectView(R.id.img_satin_love)
        ImageView imgSatinLove;// 赞图片
        @InjectView(R.id.tv_satin_love_sun)
        TextView tvSatinLoveSun;// 赞数量
        @InjectView(R.id.tv_satin_comment_sun)
        TextView tvSatinCommentSun;// 评论数量
        @InjectView(R.id.tv_satin_time)
        TextView tvSatinTime;// 段子发布时间
        @InjectView(R.id.ll_satin_love)
        LinearLayout ll_satin_love;// 点击赞数量

        /**
         * Fills every annotated field from the row view. Inflation fails here if any listed id is
         * missing from list_item_work_photos2.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
