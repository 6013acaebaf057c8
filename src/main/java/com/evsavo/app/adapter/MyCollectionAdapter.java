/*
 * Shows a list of a user's favorited works in a list view, in one of two row layouts.
 * getItemViewType picks the layout from each work's wtype. getRealView inflates or reuses the row,
 * with its holder kept in the view's tag, then binds text, images and click listeners. The
 * listeners capture the row's WorkInfo. Their network callbacks change that object or remove it
 * from mDatas, the inherited data list, and then notify the adapter so the rows are bound again.
 * fenge splits the photos string for the first layout.
 */
package com.evsavo.app.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.base.ListBaseAdapter;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.bean.WorkInfo;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.UI.view.ShowShareView;
import com.evsavo.app.party3.utils.LoadingImages;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper;
import com.evsavo.app.util.UIHelper2;
import com.evsavo.app.widget.AvatarView;
import com.evsavo.app.widget.BannerView;
import com.evsavo.app.party3.view.NoScrollGridView;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one collected work per row, in one of two layouts chosen by the work's wtype. Delete and
 * praise results are applied to the work whose row was tapped.
 */
public class MyCollectionAdapter extends ListBaseAdapter<WorkInfo> {

    /**
     * These are the only values getItemViewType returns for real rows. Android requires view types
     * to lie in 0 to getViewTypeCount() minus 1.
     */
    private final int TYPE_0 = 0;
    private final int TYPE_1 = 1;
    /**
     * This Activity opens screens, hosts the share popup and is handed to PictuerAdapter.
     * Inflation uses the parent's context instead.
     */
    private Activity context;
    private String mFromClzName = ""; //是哪个Activity,发出的跳转

    public MyCollectionAdapter(Activity context, String fromClzName) {
        this.context = context;
        this.mFromClzName = fromClzName;
    }

    /**
     * This constructor leaves mFromClzName at its empty-string default.
     */
    public MyCollectionAdapter(Activity context) {
        this.context = context;
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        final WorkInfo workInfo = mDatas.get(position);
        final String wid = workInfo.getWid();
        final String uid = workInfo.getUid();
        // The list keeps a separate recycle pool for each type, so a non-null convertView here was
        // inflated for the same type. That makes the tag cast below match.
        int type = getItemViewType(position);
        ViewHolder vh = null;
        ViewHolder2 vh2 = null;
        if (convertView == null) {
            switch (type) {
                case TYPE_0:
                    convertView = getLayoutInflater(parent.getContext())
                            .inflate(R.layout.fragment_collection_itme, null);
                    vh = new ViewHolder(convertView);
                    // The holder is stored in the tag so a recycled row skips the id lookups.
                    convertView.setTag(vh);
                    break;

                case TYPE_1:
                    convertView = getLayoutInflater(parent.getContext())
                            .inflate(R.layout.fragment_collection2_itme, null);
                    vh2 = new ViewHolder2(convertView);
                    convertView.setTag(vh2);
                    break;

                // This branch is reached only for the -1 type. Both holders stay null, and the
                // binding switch below also falls to its default, so nothing is bound.
                default:
                    break;
            }
        } else {
            switch (type) {
                case TYPE_0:
                    vh = (ViewHolder) convertView.getTag();
                    break;

                case TYPE_1:
                    vh2 = (ViewHolder2) convertView.getTag();
                    break;

                default:
                    break;
            }
        }

        switch (type) {
            case TYPE_0:
                //照片
                final String photo = workInfo.getPhotos();
                // Every branch sets the type label and both image visibilities, because a recycled
                // row still shows the previous work's state.
                if (StringUtils.isEmpty(photo)) {
                    vh.tvType.setText("");
                    vh.gridview.setVisibility(View.GONE);
                    vh.img_solo.setVisibility(View.GONE);
                } else {
                    // Example: "a|b|c", with all three pieces accepted by StringUtils.isUrl, gives
                    // 3 entries, so the grid is shown. With only one piece accepted, the single
                    // image loads at 376x280. With none accepted, the result is the same as an
                    // empty string.
                    List<String> pic = fenge(photo);
                    if (pic.size() >= 2) {
                        vh.tvType.setText("(图趣)");
                        vh.gridview.setVisibility(View.VISIBLE);
                        // A new PictuerAdapter is built on every bind, from this work's URL list
                        // and wid.
                        PictuerAdapter pictuerAdapter = new PictuerAdapter(pic, context, wid);
                        vh.gridview.setAdapter(pictuerAdapter);
                        vh.img_solo.setVisibility(View.GONE);
                    } else if (pic.size() == 1) {
                        vh.tvType.setText("");
                        vh.gridview.setVisibility(View.GONE);
                        vh.img_solo.setVisibility(View.VISIBLE);
                        LoadingImages.getInstance().loadingImages(
                                BizCommonUtils.fomartImageUrl(pic.get(0), 376, 280),
                                vh.img_solo);
                    } else {
                        vh.tvType.setText("");
                        vh.gridview.setVisibility(View.GONE);
                        vh.img_solo.setVisibility(View.GONE);
                    }
                }
                vh.tvTime.setText(StringUtils.friendly_time(workInfo.getDate()));
                // The title is hidden when the description is empty, but its text is still set
                // below so a recycled view does not keep old text.
                if (StringUtils.isEmpty(workInfo.getDescription())) {
                    vh.tvTitle.setVisibility(View.GONE);
                } else {
                    vh.tvTitle.setVisibility(View.VISIBLE);
                }
                vh.tvTitle.setText(workInfo.getDescription());
                vh.tvDelete.setText("删除");
                vh.photo.setAvatarUrl(workInfo.getUserphoto());
                // Listeners are set again on every bind so they capture this row's uid and
                // workInfo, not those of the work the view showed before.
                vh.photo.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        UIHelper2.showPersonalInformation(context, uid);
                    }
                });
                vh.tvUsername.setText(workInfo.getNickname());
                vh.tvDelete.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        // Each request gets its own handler, which removes this row's work on success.
                        // Sending an empty value for this work is what the delete button uses to
                        // remove it from favorites.
                        WorksApi.saveWorksFavorites(wid, "", delHandlerFor(workInfo));
                    }
                });
                vh.comment.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("wid", wid);
                        UIHelper.showCommentWorks(context, bundle);
                    }
                });

                final LinearLayout shareLayout = vh.iv_share;
                vh.iv_share.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        ShowShareView showShareView = new ShowShareView(context, workInfo.getDescription(), workInfo.getDescription(),
                                workInfo.getShareurl(), workInfo.getThumb(), wid, "1");
                        showShareView.showView(shareLayout, wid);
                    }
                });
                vh.tv_commentfate.setText(String.valueOf(workInfo.getCommentcount()));
                vh.tv_praisefate.setText(String.valueOf(workInfo.getLovescount()));
                // Only a lovestatus of 1 shows the pressed icon. Any other value shows the plain
                // one.
                if (workInfo.getLovestatus() == 1) {
                    vh.iv_praise.setBackgroundResource(R.drawable.ic_new_works_details_love_press);
                } else {
                    vh.iv_praise.setBackgroundResource(R.drawable.ic_new_works_details_love);
                }
                vh.praise.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        // The request asks for the opposite of the current state: lovestatus 0
                        // sends "1" (like), and any other value sends "0" (unlike).
                        String status = "1";
                        if (workInfo.getLovestatus() == 0) {
                            status = "1";
                        } else {
                            status = "0";
                        }
                        // s is a final copy of status, so the callback can read which way the
                        // request went.
                        final String s = status;
                        YXTKApi.setLove(wid, status, new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                            @Override
                            public void onSuccess(Result data) {
                                if (s.equals("0")) {
                                    workInfo.setLovestatus(0);
                                    ToastUtil.showCustomToast("取消成功");
                                    // Example: unliking with count 5 gives 4. A count of 0 or null
                                    // gives 0, so the count never goes below zero.
                                    workInfo.setLovescount(workInfo.getLovescount() == null
                                            || workInfo.getLovescount() == 0 ? 0 : workInfo.getLovescount() - 1);
                                    notifyDataSetInvalidated();
                                } else {
                                    workInfo.setLovestatus(1);
                                    ToastUtil.showCustomToast("喜爱成功");
                                    // Liking with a null count gives 1. Otherwise the count goes
                                    // up by one.
                                    workInfo.setLovescount(workInfo.getLovescount() == null ? 1 : workInfo.getLovescount() + 1);
                                    notifyDataSetInvalidated();
                                }
                            }
                        });

                    }
                });

                // A row tap runs this listener, which does nothing.
                convertView.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                    }
                });
                break;

            case TYPE_1:
                //图文
                String url = workInfo.getPhotos();
                // The whole photos string goes to the banner. It is not split with fenge as in the
                // first layout.
                vh2.banner_view.setBannerUrl(url);
                vh2.tvTime.setText(StringUtils.friendly_time(workInfo.getDate()));
                vh2.tv_wb.setText(workInfo.getTitle());
                vh2.tvDelete.setText("删除");
                // This holder's photo is a plain ImageView, so the avatar URL is sized to 120x120
                // and loaded through LoadingImages instead of setAvatarUrl.
                LoadingImages.getInstance().loadingImages(
                        BizCommonUtils.fomartImageUrl(workInfo.getUserphoto(), 120, 120),
                        vh2.photo);
                vh2.photo.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        UIHelper2.showPersonalInformation(context, uid);
                    }
                });
                vh2.tvUsername.setText(workInfo.getNickname());
                vh2.tvDelete.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        WorksApi.saveWorksFavorites(wid, "", delHandlerFor(workInfo));
                    }
                });
                vh2.comment.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("wid", wid);
                        UIHelper.showCommentWorks(context, bundle);
                    }
                });

                final LinearLayout shareLayout4 = vh2.iv_share;
                vh2.iv_share.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        // Unlike the first layout, which shares the description, this layout uses
                        // the work's title as both share texts.
                        ShowShareView showShareView = new ShowShareView(context, workInfo.getTitle(), workInfo.getTitle(),
                                workInfo.getShareurl(), workInfo.getThumb(), wid, "1");
                        showShareView.showView(shareLayout4, wid);
                    }
                });
                vh2.tv_commentfate.setText(String.valueOf(workInfo.getCommentcount()));
                vh2.tv_praisefate.setText(String.valueOf(workInfo.getZancount()));
                vh2.iv_praise.setBackgroundResource(R.drawable.praise);
                //赞
                if (workInfo.getZanstatus() == 1) {
                    vh2.iv_praise.setBackgroundResource(R.drawable.red_praise);
                } else {
                    vh2.iv_praise.setBackgroundResource(R.drawable.praise);
                }
                vh2.praise.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        // Unlike the first layout's praise, this toggle is settled in a handler
                        // built for this row's work.
                        WorksApi.saveWorksZan(workInfo.getUid(), wid, "", zanHandlerFor(workInfo));
                    }
                });
                convertView.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                    }
                });
                break;
            default:
                break;
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int iIndex) {
        // An index equal to the size of mDatas has no WorkInfo, so -1 is returned instead of
        // reading past the end of the list.
        if (mDatas.size() == iIndex) {
            return -1;
        } else {
            WorkInfo workInfo = mDatas.get(iIndex);
            int type = workInfo.getWtype();
            // Example: wtype 1, 3 or 4 gives the image-and-text layout. Any other value, such as 0
            // or 2, gives the first layout.
            if (type == 1 || type == 3 || type == 4) {
                return TYPE_1;
            } else {
                return TYPE_0;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // This must match the two types above, so the list keeps separate recycle pools. Otherwise
        // a view of the other layout could arrive and the tag cast in getRealView would fail.
        return 2;
    }

    /**
     * This holder is for the first layout, fragment_collection_itme. Its AvatarView photo, grid
     * and single image match the branches in getRealView.
     */
    static class ViewHolder {

        @InjectView(R.id.photo)
        AvatarView photo;
        @InjectView(R.id.tv_username)
        TextView tvUsername;
        @InjectView(R.id.tv_type)
        TextView tvType;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_delete)
        TextView tvDelete;
        @InjectView(R.id.iv_praise)
        ImageView iv_praise;
        @InjectView(R.id.tv_praisefate)
        TextView tv_praisefate;
        @InjectView(R.id.tv_commentfate)
        TextView tv_commentfate;
        @InjectView(R.id.iv_share)
        LinearLayout iv_share;
        @InjectView(R.id.ll_comment)
        LinearLayout comment;
        @InjectView(R.id.ll_praise)
        LinearLayout praise;
        @InjectView(R.id.gridview)
        NoScrollGridView gridview;
        @InjectView(R.id.img_solo)
        ImageView img_solo;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * This holder is for the second layout, fragment_collection2_itme. It has a plain ImageView
     * avatar, a banner and a text view for the title.
     */
    static class ViewHolder2 {

        @InjectView(R.id.photo)
        ImageView photo;
        @InjectView(R.id.tv_username)
        TextView tvUsername;
        @InjectView(R.id.tv_type)
        TextView tvType;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_delete)
        TextView tvDelete;
        @InjectView(R.id.iv_praise)
        ImageView iv_praise;
        @InjectView(R.id.tv_praisefate)
        TextView tv_praisefate;
        @InjectView(R.id.tv_commentfate)
        TextView tv_commentfate;
        @InjectView(R.id.iv_share)
        LinearLayout iv_share;
        @InjectView(R.id.ll_comment)
        LinearLayout comment;
        @InjectView(R.id.ll_praise)
        LinearLayout praise;
        @InjectView(R.id.banner_view)
        BannerView banner_view;
        @InjectView(R.id.tv_wb)
        TextView tv_wb;
        @InjectView(R.id.ll_imglist)
        LinearLayout imglist;

        public ViewHolder2(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * On success, removes the given work's row, shows a toast and refreshes the list. Any
     * exception is printed and the list is left unchanged.
     */
    private AsyncHttpResponseHandler delHandlerFor(final WorkInfo item) {
        // Each call builds a new handler bound to one item, so overlapping deletes each remove
        // their own work.
        return new YxtkAsyncHttpResponseHandler<UserResult>(
            UserResult.class) {

        @Override
        public void onSuccess(UserResult entity) {
            try {
                // The item is removed by object rather than by position. Because the WorkInfo was
                // captured at tap time, the right work is removed even if rows have moved since
                // then.
                mDatas.remove(item);
                AppContext.showToast(R.string.del_favorite_success);
                //刷新
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        };
    }


    /**
     * Toggles zanstatus and moves zancount by one in the same direction. Example: status 1 with
     * count 3 becomes status 0 with count 2. Runs on the given work.
     */
    private AsyncHttpResponseHandler zanHandlerFor(final WorkInfo workInfo) {
        return new YxtkAsyncHttpResponseHandler<Result>(
            Result.class) {

        @Override
        public void onSuccess(Result entity) {
            try {
                // The count is read before zanstatus is flipped, so the new count is always one
                // step away from the value at the time of the response.
                long count = workInfo.getZancount();
                int msg = 0;
                if (workInfo.getZanstatus() == 1) {
                    workInfo.setZanstatus(0);
                    workInfo.setZancount(count - 1L);
                    msg = R.string.zan_success_qx;
                } else {
                    workInfo.setZanstatus(1);
                    workInfo.setZancount(count + 1L);
                    msg = R.string.zan_success;
                }
                // The adapter is notified before the toast, so the rows are bound again with the
                // new status and count.
                notifyDataSetChanged();
                AppContext.showToast(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        };
    }

    /**
     * Splits a photos string into its pieces and keeps only those StringUtils.isUrl accepts. The
     * result can be empty, and it can be shorter than the number of pieces.
     */
    public List<String> fenge(String imgs) {
        List<String> pic = new ArrayList<String>();
        // The pipe is escaped because split takes a regex, where an unescaped | means alternation
        // and would split at every position. Trailing empty pieces are dropped by String.split.
        String[] imgArr = imgs.split("\\|");
        for (int i = 0; i < imgArr.length; i++) {
            if (StringUtils.isUrl(imgArr[i])) {
                pic.add(imgArr[i]);
            }
        }
        return pic;
    }
}
