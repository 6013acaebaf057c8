/*
 * Adapts a list of WorkInfo items into feed rows, inflating list_index_works_item for each
 * position and filling it through a ViewHolder whose fields are bound when it is built. Each row
 * takes one of two shapes: a picture-text card for video, news or pushflag-0 items, or an image
 * grid or single image with a title otherwise. Behavior depends on the caller's class name:
 * IndexCircleFragmentEx switches which id and count fields are read, and IndexSideFragment turns
 * the distance on. A successful like or unlike changes the shared WorkInfo in place and then calls
 * notifyDataSetChanged, so the row is rebuilt from the new values.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.FavoritesStatusEntity;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.WorkInfo;
import com.evsavo.app.events.InformationLikeRefreshEvent;
import com.evsavo.app.fragment.IndexCircleFragmentEx;
import com.evsavo.app.fragment.IndexSideFragment;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.evsavo.app.party3.view.NoScrollGridView;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品动态列表公用Adapter
 */
public class IndexWorksAdapter2 extends ArrayAdapter<WorkInfo> {

    /**
     * Used to inflate rows, read dimensions and open screens from click handlers.
     */
    private Context mContext;
    /**
     * Compared with fragment simple names to choose id fields, count fields and the distance
     * display, and passed on to the screens that are opened.
     */
    private String mFromClzName = "";
    /**
     * The same list instance that is handed to ArrayAdapter, so getView reads the items the
     * adapter counts, and like callbacks change those items in place.
     */
    private List<WorkInfo> workInfoList = null;

    /**
     * 构造
     *
     * @param context
     * @param fromClzName 调用者类名
     * @param workInfos
     */
    public IndexWorksAdapter2(Context context, String fromClzName, List<WorkInfo> workInfos) {
        // The resource id 0 is only used by ArrayAdapter's own getView, which this class replaces.
        super(context, 0, workInfos);
        mContext = context;
        mFromClzName = fromClzName;
        this.workInfoList = workInfos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // rows are never recycled: every call inflates a fresh view
        View view = null;
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.list_index_works_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // workInfo and wid are final so the click listeners and callbacks below can capture them.
        final WorkInfo workInfo = workInfoList.get(position);
        final String wid = workInfo.getWid();
        //取得wincon
        String wincon = "";
        // The image string comes from photos, or from sharethumbnail when photos is null or empty,
        // for example photos "" and sharethumbnail "t.jpg" give "t.jpg".
        if (workInfo.getPhotos() == null || "".equals(workInfo.getPhotos())) {
            wincon = workInfo.getSharethumbnail();
        } else {
            wincon = workInfo.getPhotos();
        }

        String sharePhotos = "";
        // Video or news types (3 or 6, from either wtype or workstype) and items with pushflag 0
        // use the picture-text card. The grid and the plain title are hidden here, and the title
        // may be shown again at the end of getView.
        if (workInfo.getWtype() == 3 || workInfo.getWtype() == 6 || (workInfo.getPushflag() != null && workInfo.getPushflag() == 0) || (workInfo.getWorkstype() != null && workInfo.getWorkstype() == 6) || (workInfo.getWorkstype() != null && workInfo.getWorkstype() == 3)) {
            holder.txtWordTitle.setText(workInfo.getTitle());
            holder.gridview.setVisibility(View.GONE);
            holder.title.setVisibility(View.GONE);
            holder.pictureTextContainer.setVisibility(View.VISIBLE);
            String[] tempWinCon = null;
            if (wincon != null && wincon.length() > 0) {
                // The pipe is escaped because split takes a regex, so "a.jpg|b.jpg" gives
                // ["a.jpg", "b.jpg"].
                tempWinCon = wincon.split("\\|");
            }
            //转发图像
            if (tempWinCon != null) {
                // Only the first segment is shown as a 120x120 thumbnail and kept in sharePhotos;
                // an empty or null image string hides the share icon box.
                holder.rlShareIcon.setVisibility(View.VISIBLE);
                // The logo is stretched to fill its parent box before the image is loaded into it.
                ViewGroup.LayoutParams linearParams = holder.imgLogo.getLayoutParams();
                linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.imgLogo.setLayoutParams(linearParams);
                sharePhotos = tempWinCon[0];
                GlideUtils.loadBitmapThumbnail(holder.imgLogo.getContext(), BizCommonUtils.fomartImageUrl(tempWinCon[0], 120, 120), holder.imgLogo);
            } else {
                holder.rlShareIcon.setVisibility(View.GONE);
            }
            // Videos show their duration with a play icon over the thumbnail; other cards show the
            // item's content in the same text view.
            if (3 == workInfo.getWtype() || (workInfo.getWorkstype() != null && workInfo.getWorkstype() == 3)) {
                holder.txtDescription.setText(workInfo.getDuration());
                holder.imgVideoPlay.setVisibility(View.VISIBLE);
            } else {
                holder.imgVideoPlay.setVisibility(View.GONE);
                holder.txtDescription.setText(workInfo.getContent());
            }
            // A final copy of sharePhotos is needed for the anonymous listener to capture it.
            final String finalSharePhotos = sharePhotos;
            holder.pictureTextContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!EventUtils.isFastDoubleClick()) {
                        // News opens in the web view with the first image as the share picture;
                        // everything else opens the works detail screen, both keyed by the
                        // primitive works id.
                        if (workInfo.getWtype() == 6 || (workInfo.getWorkstype() != null && workInfo.getWorkstype() == 6)) {
                            UIHelper2.showWebViewForNews(mContext, "资讯", workInfo.getTitle(),
                                    workInfo.getPrimitiveWorksId(), finalSharePhotos, workInfo.getShareurl(), -1, "IndexWorksAdapter", true, false, mFromClzName, true);
                        } else {
                            UIHelper2.showWorksDetails(mContext, workInfo.getPrimitiveWorksId(), mFromClzName, -1, false);
                        }
                    }
                }
            });
        } else {
            //image
            if (StringUtils.isEmpty(wincon)) {
                // With no image string the grid is hidden; img_solo keeps the state it has in the
                // freshly inflated layout.
                holder.gridview.setVisibility(View.GONE);
            } else {
                // fenge keeps only the segments that StringUtils.isUrl accepts, so the count
                // checks below are about usable links; if none pass, neither branch runs.
                List<String> tempWinCon = fenge(wincon);
                if (tempWinCon.size() >= 2) {
                    //2列
                    if (tempWinCon.size() == 2 || tempWinCon.size() == 4) {
                        // Two or four images use two columns with size_5 spacing, giving 1x2 or
                        // 2x2; any other count of two or more, such as 3, 5 or 9, uses three
                        // columns with size_3 spacing.
                        holder.gridview.setNumColumns(2);
                        holder.gridview.setVerticalSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.size_5));
                        holder.gridview.setHorizontalSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.size_5));

                    } else {
                        holder.gridview.setNumColumns(3);
                        holder.gridview.setVerticalSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.size_3));
                        holder.gridview.setHorizontalSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.size_3));
                    }
                    holder.gridview.setVisibility(View.VISIBLE);
                    // A new PictuerAdapter2 is set on every bind, holding this item's URL list and
                    // wid.
                    holder.gridview.setAdapter(new PictuerAdapter2(tempWinCon, mContext, workInfo.getWid()));
                    holder.img_solo.setVisibility(View.GONE);
                } else if (tempWinCon.size() == 1) {
                    holder.gridview.setVisibility(View.GONE);
                    holder.img_solo.setVisibility(View.VISIBLE);
                    // A single image is shown alone at a larger 480x320 size instead of in the
                    // grid.
                    GlideUtils.loadBitmapThumbnail(holder.img_solo.getContext(), BizCommonUtils.fomartImageUrl(tempWinCon.get(0), 480, 320), holder.img_solo);
                    // The picture browser takes an array, so the single URL is wrapped and opened
                    // at index 0.
                    final String[] tempArrays = new String[]{tempWinCon.get(0)};
                    holder.img_solo.setOnClickListener(new MyOnClickListener() {
                        @Override
                        public void onMyClick(View v) {
                            if (!EventUtils.isFastDoubleClick()) {
                                UIHelper2.showPictureBrowse(v.getContext(), tempArrays, 0);
                            }
                        }
                    });
                }
            }
            // The title falls back from title to content to description, and is hidden only when
            // all three are empty.
            if (StringUtils.isEmpty(workInfo.getTitle())) {
                if (StringUtils.isEmpty(workInfo.getContent())) {
                    if (StringUtils.isEmpty(workInfo.getDescription())) {
                        holder.title.setVisibility(View.GONE);
                    } else {
                        holder.title.setText(workInfo.getDescription());
                        holder.title.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.title.setText(workInfo.getContent());
                    holder.title.setVisibility(View.VISIBLE);
                }
            } else {
                holder.title.setText(workInfo.getTitle());
                holder.title.setVisibility(View.VISIBLE);
            }
        }
        // News rows show only the friendly time; the comment count, like and operation bar are set
        // only for other types.
        if (workInfo.getWtype() == 6 || (workInfo.getWorkstype() != null && workInfo.getWorkstype() == 6)) {
            holder.time.setText(StringUtils.friendly_time(workInfo.getDate()));
        } else {
            // 时间
            holder.time.setText(StringUtils.friendly_time(workInfo.getDate()));
            holder.llOperation.setVisibility(View.VISIBLE);
            //评论数
            holder.tv_commentfate.setText(String.valueOf(workInfo.getCommentcount()));
            // Rows from IndexCircleFragmentEx read the lovescount field, other callers read
            // lovecount; the like callback below updates the same field.
            if (mFromClzName.equals(IndexCircleFragmentEx.class.getSimpleName())) {
                holder.tv_praisefate.setText(String.valueOf(workInfo.getLovescount()));
            } else {
                holder.tv_praisefate.setText(String.valueOf(workInfo.getLovecount()));
            }
            holder.iv_praise.setImageResource(R.drawable.ic_details_no_love);
            // A lovestatus of 1 shows the filled heart, and any other value shows the empty heart.
            if (workInfo.getLovestatus() == 1) {
                holder.iv_praise.setImageResource(R.drawable.ic_details_love);
            } else {
                holder.iv_praise.setImageResource(R.drawable.ic_details_no_love);
            }
            // 赞
            holder.praise.setOnClickListener(new MyOnClickListener() {

                @Override
                public void onMyClick(final View v) {
                    if (!EventUtils.isFastDoubleClick()) {
                        // Logged-out users are sent to the login screen with the caller's class
                        // name in extra_from_clz instead of sending a like request.
                        if (AppContext.getInstance().isLogin()) {
                            String status = "";
                            //点赞请求
                            //如果当前为已经点赞状态，则进行取消赞处理
                            if (workInfo.getLovestatus() == 0) {
                                // The request status is the opposite of the current state:
                                // lovestatus 0 sends "1" (like), any other value sends "0"
                                // (unlike).
                                status = "1";
                            } else {
                                status = "0";
                            }
                            String workid = "";
                            // The item id comes from wid for IndexCircleFragmentEx and from objid
                            // for other callers; the avatar, share and row clicks make the same
                            // choice.
                            if (mFromClzName.equals(IndexCircleFragmentEx.class.getSimpleName())) {
                                workid = wid;
                            } else {
                                workid = workInfo.getObjid();
                            }
                            // status is reassigned above, so a final copy is captured for the
                            // callback.
                            String finalStatus = status;
                            YXTKApi.setLove(workid, status, new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                                @Override
                                public void onSuccess(Result data) {
                                    //点赞成功后，更新列表
                                    if (finalStatus.equals("0")) {
                                        // Local state changes only after the server call succeeds.
                                        // An unlike takes one off the count but never below 0: 5
                                        // becomes 4, 0 stays 0, null becomes 0.
                                        workInfo.setLovestatus(0);
                                        if (mFromClzName.equals(IndexCircleFragmentEx.class.getSimpleName())) {
                                            workInfo.setLovescount(workInfo.getLovescount() == null ? 0 : workInfo.getLovescount() == 0 ? 0 : workInfo.getLovescount() - 1);
                                        } else {
                                            workInfo.setLovecount(workInfo.getLovecount() == null ? 0 : workInfo.getLovecount() == 0 ? 0 : workInfo.getLovecount() - 1);
                                        }
                                        // Rebuilds the rows so this row picks up the new heart
                                        // icon and count from the changed WorkInfo.
                                        notifyDataSetChanged();
                                    } else {
                                        // A like adds one to the count, treating null as 0, so
                                        // null becomes 1 and 4 becomes 5.
                                        workInfo.setLovestatus(1);
                                        if (mFromClzName.equals(IndexCircleFragmentEx.class.getSimpleName())) {
                                            workInfo.setLovescount(workInfo.getLovescount() == null ? 1 : workInfo.getLovescount() + 1);
                                        } else {
                                            workInfo.setLovecount(workInfo.getLovecount() == null ? 1 : workInfo.getLovecount() + 1);
                                        }
                                        notifyDataSetChanged();
                                    }
                                    // Posted after either change so listeners outside this adapter
                                    // can refresh their own like data.
                                    EventBus.getDefault().post(new InformationLikeRefreshEvent());
                                }
                            });
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("extra_from_clz", mFromClzName);
                            UIHelper2.showLogin(mContext, bundle);
                        }
                    }
                }
            });
        }

        //头像
        GlideUtils.loadBitmapThumbnail(holder.photo.getContext(), BizCommonUtils.fomartImageUrl(workInfo.getUserphoto(), 120, 120), holder.photo);
        // The profile opened is keyed by uid for IndexCircleFragmentEx and by userid for other
        // callers, and it requires login in the same way as liking.
        holder.photo.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                if (!EventUtils.isFastDoubleClick()) {
                    if (AppContext.getInstance().isLogin()) {
                        if (mFromClzName.equals(IndexCircleFragmentEx.class.getSimpleName())) {
                            UIHelper2.showPersonalInformation(mContext, workInfo.getUid());
                        } else {
                            UIHelper2.showPersonalInformation(mContext, workInfo.getUserid());
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_from_clz", mFromClzName);
                        UIHelper2.showLogin(mContext, bundle);
                    }
                }
            }
        });

        //昵称
        holder.username.setText(workInfo.getNickname());
        //判断是否显示距离
        if (mFromClzName.equals(IndexSideFragment.class.getSimpleName())) {
            //显示距离
            holder.txtDistance.setText(workInfo.getDistance());
            // Only IndexSideFragment rows show the item's distance text; all other callers hide
            // it.
            holder.txtDistance.setVisibility(View.VISIBLE);
        } else {
            holder.txtDistance.setVisibility(View.GONE);
        }
        holder.llShare.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                if (!EventUtils.isFastDoubleClick()) {
                    // The share type uses workstype when it is present and falls back to wtype.
                    final int ftype = workInfo.getWorkstype() == null ? workInfo.getWtype() : workInfo.getWorkstype();
                    String id = "";
                    if (mFromClzName.equals(IndexCircleFragmentEx.class.getSimpleName())) {
                        id = wid;
                    } else {
                        id = workInfo.getObjid();
                    }
                    final String fid = id;
                    // The share sheet opens only after the favorites-status request succeeds, so
                    // it can show whether the item is already a favorite. Title falls back to
                    // description, and so does content; news items also pass this adapter's name
                    // as the last argument.
                    WorksApi.worksfavoritesstatus(id, new YxtkAsyncHttpResponseHandler<FavoritesStatusEntity>(FavoritesStatusEntity.class) {
                        @Override
                        public void onSuccess(FavoritesStatusEntity data) {
                            if (workInfo.getWtype() == 6 || (workInfo.getWorkstype() != null && workInfo.getWorkstype() == 6)) {
                                UIHelper2.showNewShareFriends(mContext, ftype, (!StringUtils.isEmpty(workInfo.getTitle()) ? workInfo.getTitle() : workInfo.getDescription()), fid, (!StringUtils.isEmpty(workInfo.getContent()) ? workInfo.getContent() : workInfo.getDescription()), workInfo.getShareurl(), workInfo.getSharethumbnail(), "", "", data.getFavoritesStatus(), 0, true, -1, mFromClzName, false, "IndexWorksAdapter2");
                            } else {
                                UIHelper2.showNewShareFriends(mContext, ftype, (!StringUtils.isEmpty(workInfo.getTitle()) ? workInfo.getTitle() : workInfo.getDescription()), fid, (!StringUtils.isEmpty(workInfo.getContent()) ? workInfo.getContent() : workInfo.getDescription()), workInfo.getShareurl(), workInfo.getSharethumbnail(), "", "", data.getFavoritesStatus(), 0, true, -1, mFromClzName, false, "");
                            }
                        }
                    });
                }
            }
        });

        //作品详情
        view.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                if (!EventUtils.isFastDoubleClick()) {
                    // Tapping anywhere else on the row opens the works detail screen, keyed by wid
                    // or objid under the same caller rule as liking.
                    if (mFromClzName.equals(IndexCircleFragmentEx.class.getSimpleName())) {
                        UIHelper2.showWorksDetails(mContext, wid, mFromClzName, -1, false);
                    } else {
                        UIHelper2.showWorksDetails(mContext, workInfo.getObjid(), mFromClzName, -1, false);
                    }
                }
            }
        });

        // This runs after both layouts are filled, so for card rows a non-empty shareTitle shows
        // the title view again and replaces whatever it held.
        if (holder.pictureTextContainer.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(workInfo.getShareTitle())) {
            holder.title.setText(workInfo.getShareTitle());
            holder.title.setVisibility(View.VISIBLE);
        }
        return view;
    }


    /**
     * Splits the pipe-separated string and keeps, in order, the parts that StringUtils.isUrl
     * accepts, so "u1|x|u2" gives [u1, u2] when only u1 and u2 pass. value must not be null;
     * getView calls this only after its isEmpty check.
     */
    public List<String> fenge(String value) {
        List<String> tempPic = new ArrayList<String>();
        String[] tempWinCon = value.split("\\|");
        for (int n = 0; n < tempWinCon.length; n++) {
            if (StringUtils.isUrl(tempWinCon[n])) {
                tempPic.add(tempWinCon[n]);
            }
        }
        return tempPic;
    }

    /**
     * Holds the row's views. Each annotated id matches the lookup in
     * IndexWorksAdapter2$ViewHolder$$ViewInjector, which fills these fields.
     */
    static class ViewHolder {
        @InjectView(R.id.photo)
        ImageView photo;
        @InjectView(R.id.tv_username)
        TextView username;
        @InjectView(R.id.txt_date)
        TextView time;
        @InjectView(R.id.tv_title)
        TextView title;
        @InjectView(R.id.txt_comment_count)
        TextView tv_commentfate;
        @InjectView(R.id.gridview)
        NoScrollGridView gridview;
        @InjectView(R.id.img_solo)
        ImageView img_solo;
        @InjectView(R.id.img_logo)
        ImageView imgLogo;
        @InjectView(R.id.txt_description)
        TextView txtDescription;
        @InjectView(R.id.picture_text_container)
        View pictureTextContainer;
        @InjectView(R.id.txt_word_title)
        TextView txtWordTitle;
        @InjectView(R.id.img_video_play)
        ImageView imgVideoPlay;
        @InjectView(R.id.ll_operation)
        LinearLayout llOperation;
        @InjectView(R.id.rl_share_icon)
        RelativeLayout rlShareIcon;
        @InjectView(R.id.ll_share)
        LinearLayout llShare;
        @InjectView(R.id.img_love)
        ImageView iv_praise;
        @InjectView(R.id.txt_love_count)
        TextView tv_praisefate;
        @InjectView(R.id.txt_distance)
        TextView txtDistance;
        @InjectView(R.id.love_container)
        LinearLayout praise;

        public ViewHolder(View view) {
            // Binds every annotated field from the inflated row; a required id missing from
            // list_index_works_item makes this fail before getView reads any field.
            ButterKnife.inject(this, view);
        }
    }
}
