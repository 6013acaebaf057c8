/*
 * Builds one list row per WorkInfo. getView inflates a row, binds it through ViewHolder, and then
 * chooses between two layouts. Items of type 3 or 6, or with pushflag 0, use a single-thumbnail
 * picture-text block; the rest use an image grid or a single large image. mFromClzName holds the
 * simple class name of the hosting fragment and decides which id, like counter and text field each
 * branch reads. A like click calls YXTKApi.setLove, changes the WorkInfo in place on success,
 * posts a LikeEvent on EventBus and calls notifyDataSetChanged so the row is rebuilt from the new
 * values.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.WorkInfo;
import com.evsavo.app.ext.event.LikeEvent;
import com.evsavo.app.ext.ui.IndexPicFragment;
import com.evsavo.app.fragment.IndexCircleFragmentEx;
import com.evsavo.app.fragment.IndexSideFragment;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.evsavo.app.party3.view.NoScrollGridView;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class IndexWorksAdapter extends ArrayAdapter<WorkInfo> {

    /**
     * This is the same list handed to the ArrayAdapter superclass, and getView indexes it
     * directly, so changes made to it elsewhere show up in the rows.
     */
    private List<WorkInfo> workInfoList;

    private Context mContext;

    /**
     * Compared with the getSimpleName() of IndexCircleFragmentEx, IndexPicFragment or
     * IndexSideFragment; any other value takes the default branches. Because equals is called on
     * it, a null passed to the constructor throws on the first row drawn.
     */
    private String mFromClzName = "";

    public IndexWorksAdapter(Context context, String mFromClzName, List<WorkInfo> workInfoList) {
        // Resource 0 is passed because getView inflates its own layout and never uses the
        // superclass inflation.
        super(context, 0, workInfoList);
        mContext = context;
        this.mFromClzName = mFromClzName;
        this.workInfoList = workInfoList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // a new cell is always inflated; convertView is not reused
        if (true) {
            convertView = View.inflate(mContext, R.layout.list_cell_workinfo_idx, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final WorkInfo workInfo = workInfoList.get(position);
        final String wid = workInfo.getWid();//作品id
        // photos is preferred; sharethumbnail is used when photos is null or empty, and it may
        // itself be null or empty.
        String imageUrls = "";
        if (workInfo.getPhotos() != null && !"".equals(workInfo.getPhotos())) {
            imageUrls = workInfo.getPhotos();
        } else {
            imageUrls = workInfo.getSharethumbnail();
        }
        String sharePhotos = "";
        // Type 3 or 6 counts whether it comes from wtype or from workstype, and pushflag 0 also
        // selects this branch. Only the picture-text container is shown, and the grid and plain
        // title are hidden.
        if (workInfo.getWtype() == 3 || workInfo.getWtype() == 6
                || (workInfo.getPushflag() != null && workInfo.getPushflag() == 0)
                    || (workInfo.getWorkstype() != null && workInfo.getWorkstype() == 6)
                    || (workInfo.getWorkstype() != null && workInfo.getWorkstype() == 3)
                ) {
            // 图文/视频类作品
            viewHolder.txtWordTitle.setText(workInfo.getTitle());
            viewHolder.gridview.setVisibility(View.GONE);
            viewHolder.title.setVisibility(View.GONE);
            viewHolder.pictureTextContainer.setVisibility(View.VISIBLE);
            final String[] photos;
            if (imageUrls != null && imageUrls.length() > 0) {
                // The pipe is escaped because split takes a regex; for example "a.jpg|b.jpg" gives
                // two entries, of which only the first is shown.
                photos = imageUrls.split("\\|");
            } else {
                photos = null;
            }
            if (photos != null) {
                // With an image, the thumbnail fills its container. Without one, it shrinks to
                // wrap a placeholder drawable. Both branches set width and height so neither size
                // depends on the layout defaults.
                ViewGroup.LayoutParams linearParams = viewHolder.imgLogo.getLayoutParams(); //取控件imgLogo当前的布局参数
                linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                viewHolder.imgLogo.setLayoutParams(linearParams);
                // The first photo is also kept for the click handler, which passes it to the news
                // WebView as the share image.
                sharePhotos = photos[0];
                GlideUtils.loadBitmapThumbnail(viewHolder.imgLogo.getContext(),
                        BizCommonUtils.fomartImageUrl(photos[0], 120, 120), viewHolder.imgLogo);

            } else {
                ViewGroup.LayoutParams linearParams = viewHolder.imgLogo.getLayoutParams(); //取控件imgLogo当前的布局参数
                linearParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewHolder.imgLogo.setLayoutParams(linearParams);

                viewHolder.imgLogo.setImageResource(R.drawable.ic_joke_pic);
            }
            // Video items (type 3) show the duration and a play overlay. All other items in this
            // branch show the content text and hide the overlay.
            if (3 == workInfo.getWtype() || (workInfo.getWorkstype() != null && workInfo.getWorkstype() == 3)) {
                viewHolder.txtDescription.setText(workInfo.getDuration());
                viewHolder.imgVideoPlay.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgVideoPlay.setVisibility(View.GONE);
                viewHolder.txtDescription.setText(workInfo.getContent());
            }
        } else {// 图片类的(n图)
            if(StringUtils.isEmpty(imageUrls)){
                viewHolder.gridview.setVisibility(View.GONE);
            } else {
                // fenge drops entries that are not URLs, so pic can be empty even though imageUrls
                // is not. In that case neither the grid nor the single image is touched.
                List<String> pic=fenge(imageUrls);

                // Two or more URLs go into a grid backed by PictuerAdapter. Exactly one URL is
                // shown large at 480x320, and tapping it opens the picture browser at index 0.
                if (pic.size() >= 2) {
                    viewHolder.type.setVisibility(View.VISIBLE);
                    viewHolder.gridview.setVisibility(View.VISIBLE);

                    viewHolder.gridview.setAdapter(new PictuerAdapter(pic, mContext,workInfo.getWid()));
                    viewHolder.img_solo.setVisibility(View.GONE);
                } else if (pic.size() == 1) {
                    viewHolder.gridview.setVisibility(View.GONE);
                    viewHolder.img_solo.setVisibility(View.VISIBLE);

                    GlideUtils.loadBitmapThumbnail(viewHolder.img_solo.getContext(), BizCommonUtils
                            .fomartImageUrl(pic.get(0), 480, 320), viewHolder.img_solo);
                    final String[] tempArrays = {pic.get(0)}; //解析后的所有图片地址
                    viewHolder.img_solo.setOnClickListener(new MyOnClickListener() {
                        @Override
                        public void onMyClick(View v) {
                            UIHelper2.showPictureBrowse(v.getContext(), tempArrays, 0);
                        }
                    });
                }
            }

            // The caption under the images depends on the host. The circle page uses the
            // description, the picture page uses the title, and any other host uses the content.
            // The caption is hidden when the chosen text is empty.
            if (mFromClzName.equals(IndexCircleFragmentEx.class.getSimpleName())) {
                if(StringUtils.isEmpty(workInfo.getDescription())){
                    viewHolder.title.setVisibility(View.GONE);
                }else {
                    viewHolder.title.setText(workInfo.getDescription());
                    viewHolder.title.setVisibility(View.VISIBLE);
                }
            } else if (mFromClzName.equals(IndexPicFragment.class.getSimpleName())) {
                if(StringUtils.isEmpty(workInfo.getTitle())){
                    viewHolder.title.setVisibility(View.GONE);
                }else {
                    viewHolder.title.setText(workInfo.getTitle());
                    viewHolder.title.setVisibility(View.VISIBLE);
                }
            } else {
                if(StringUtils.isEmpty(workInfo.getContent())){
                    viewHolder.title.setVisibility(View.GONE);
                }else {
                    viewHolder.title.setText(workInfo.getContent());
                    viewHolder.title.setVisibility(View.VISIBLE);
                }
            }
        }

        // News items (type 6) hide the like toggle and category flag and show only the time. All
        // other items fill the operation bar with comment and like counts, like state, category
        // and the like handler.
        if (workInfo.getWtype() == 6 ||
                (workInfo.getWorkstype() != null && workInfo.getWorkstype() == 6)) {
            viewHolder.llLike.setVisibility(View.GONE);
            viewHolder.catalogFlag.setVisibility(View.GONE);
            // The date is treated as a number that friendly_time formats; a null date throws when
            // longValue is called.
            viewHolder.time.setText(StringUtils.friendly_time(workInfo.getDate().longValue()));
        } else {
            viewHolder.time.setText(StringUtils.friendly_time(workInfo.getDate().longValue()));
            viewHolder.llOperation.setVisibility(View.VISIBLE);

            viewHolder.tv_commentfate.setText(String.valueOf(workInfo.getCommentcount()));//评论
            // The circle page reads lovescount and other hosts read lovecount. The like handler
            // below updates the same counter, so the two must stay paired.
            if (mFromClzName.equals(IndexCircleFragmentEx.class.getSimpleName())) {
                viewHolder.tv_praisefate.setText(String.valueOf(workInfo.getLovescount()));
            } else {
                viewHolder.tv_praisefate.setText(String.valueOf(workInfo.getLovecount()));
            }

            viewHolder.iv_praise.setImageResource(R.drawable.ic_new_works_details_love);
            //未赞 0；已赞 1；
            if (workInfo.getLovestatus() == 1) {//已赞
                viewHolder.iv_praise.setImageResource(R.drawable.ic_new_works_details_love_press);
            } else {//未赞
                viewHolder.iv_praise.setImageResource(R.drawable.ic_new_works_details_love);
            }

            if (workInfo.getCategory() != null && (!"".equals(workInfo.getCategory()))) {
                // category is pipe-separated, and only its first segment is shown, for example
                // "Art|Photo" shows "Art".
                String[] strs = workInfo.getCategory().split("\\|");
                viewHolder.catalogFlag.setVisibility(View.VISIBLE);
                viewHolder.type.setText(strs[0]);
            } else {
                viewHolder.catalogFlag.setVisibility(View.GONE);
                viewHolder.type.setVisibility(View.GONE);
            }

            // 点赞功能
            viewHolder.praise.setOnClickListener(new MyOnClickListener() {
                @Override
                public void onMyClick(View v) {
                    // 如果已经登录
                    if (AppContext.getInstance().isLogin()) {
                        String status = "";
                        // Status 0 sends "1" (like); any other status sends "0" (unlike).
                        if (workInfo.getLovestatus() == 0) {
                            status = "1";
                        } else {
                            status = "0";
                        }
                        final String finalStatus = status;
                        String workid = "";
                        // The circle page identifies the work by wid and other hosts by objid.
                        // Navigation and LikeEvent use the same split.
                        if (mFromClzName.equals(IndexCircleFragmentEx.class.getSimpleName())) {
                            workid = wid;
                        } else {
                            workid = workInfo.getObjid();
                        }
                        // The response body is not inspected. The branch taken after success
                        // depends only on the status that was sent.
                        YXTKApi.setLove(workid, status, new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                            @Override
                            public void onSuccess(Result data) {
                                if (finalStatus.equals("0")) {
                                    workInfo.setLovestatus(0);
                                    //取消赞成功
                                    if (mFromClzName.equals(IndexCircleFragmentEx.class.getSimpleName())) {//发现页
                                        // The decrement stops at zero: null or 0 gives 0, and 5
                                        // gives 4.
                                        workInfo.setLovescount(((workInfo.getLovescount() == null || workInfo.getLovescount() == 0) ? 0 : workInfo.getLovescount() - 1));
                                    } else {//作品分类页
                                        workInfo.setLovecount(((workInfo.getLovecount() == null || workInfo.getLovecount() == 0) ? 0 : workInfo.getLovecount() - 1));
                                    }
                                    if (mFromClzName.equals(IndexCircleFragmentEx.class.getSimpleName())) {//发现
                                        // The event carries the new liked flag, the work id and
                                        // the updated count for listeners elsewhere in the app.
                                        EventBus.getDefault().post(new LikeEvent("", false, workInfo.getWid(), workInfo.getLovescount()));
                                    }else {//分类
                                        EventBus.getDefault().post(new LikeEvent("", false, workInfo.getObjid(), workInfo.getLovecount()));
                                    }

                                    // Triggers getView again for visible rows, and each row is
                                    // rebuilt from the WorkInfo just updated, which refreshes the
                                    // icon and count.
                                    notifyDataSetChanged();
                                } else {
                                    workInfo.setLovestatus(1);
                                    //点赞成功
                                    if (mFromClzName.equals(IndexCircleFragmentEx.class.getSimpleName())) {
                                        // A null counter becomes 1, and otherwise the count goes
                                        // up by one, for example 4 becomes 5.
                                        workInfo.setLovescount((workInfo.getLovescount() == null ? 1 : workInfo.getLovescount() + 1));
                                    } else {
                                        workInfo.setLovecount((workInfo.getLovecount() == null ? 1 : workInfo.getLovecount() + 1));
                                    }

                                    if (mFromClzName.equals(IndexCircleFragmentEx.class.getSimpleName())) {//发现
                                        EventBus.getDefault().post(new LikeEvent("", true, workInfo.getWid(), workInfo.getLovescount()));
                                    }else {//分类
                                        EventBus.getDefault().post(new LikeEvent("", true, workInfo.getObjid(), workInfo.getLovecount()));
                                    }

                                    notifyDataSetChanged();
                                }
                            }
                        });
                    } else {
                        // A logged-out user is sent to login with the host name under
                        // "extra_from_clz".
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_from_clz", mFromClzName);
                        UIHelper2.showLogin(mContext, bundle);
                    }

                }
            });
        }

        // The avatar is requested as a 120x120 thumbnail.
        GlideUtils.loadBitmapThumbnail(viewHolder.photo.getContext(), BizCommonUtils.fomartImageUrl(workInfo.getUserphoto(), 120, 120), viewHolder.photo);
        viewHolder.photo.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // 个人信息
                if (AppContext.getInstance().isLogin()) {
                    if (mFromClzName.equals(IndexCircleFragmentEx.class.getSimpleName())) {
                        // The circle page identifies the author by uid and other hosts by userid.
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
        });

        viewHolder.username.setText(workInfo.getNickname());
        // Distance is shown only when the host is IndexSideFragment.
        if (mFromClzName.equals(IndexSideFragment.class.getSimpleName())) {
            viewHolder.txtDistance.setText(workInfo.getDistance());
            viewHolder.txtDistance.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtDistance.setVisibility(View.GONE);
        }

        // This is empty for grid-layout rows and for picture-text rows without images. Otherwise
        // it holds the first photo.
        final String finalSharePhotos = sharePhotos;
        convertView.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // News items open a WebView with the share URL and share image. All other items
                // open the works detail screen. The id comes from wid on the circle page and from
                // objid elsewhere.
                if (workInfo.getWtype() == 6
                        || (workInfo.getWorkstype() != null && workInfo.getWorkstype() == 6)) { // 跳转到WebView
                    if (mFromClzName.equals(IndexCircleFragmentEx.class.getSimpleName())) {
                        UIHelper2.showWebViewForNews(mContext, "资讯", workInfo.getTitle(), wid, finalSharePhotos, workInfo.getShareurl(), -1, "IndexWorksAdapter", true, false, mFromClzName, true);
                    } else {
                        UIHelper2.showWebViewForNews(mContext, "资讯", workInfo.getTitle(), workInfo.getObjid(), finalSharePhotos, workInfo.getShareurl(), -1, "IndexWorksAdapter", true, false, mFromClzName, true);
                    }

                } else {
                    // 作品详情
                    if (mFromClzName.equals(IndexCircleFragmentEx.class.getSimpleName())) {
                        UIHelper2.showWorksDetails(mContext, wid, mFromClzName, -1, false);
                    } else {
                        UIHelper2.showWorksDetails(mContext, workInfo.getObjid(), mFromClzName, -1, false);
                    }


                }

            }
        });

        // This runs after both layout branches. In the picture-text layout the plain title was
        // hidden, and a non-empty shareTitle shows it again with that text.
        if (viewHolder.pictureTextContainer.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(workInfo.getShareTitle())) {
            viewHolder.title.setText(workInfo.getShareTitle());
            viewHolder.title.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Splits on the pipe character and keeps, in order, only the entries StringUtils.isUrl
     * accepts. A null value would throw on split, which is why the caller checks isEmpty first.
     */
    public List<String> fenge(String value) {
        //将解析到的图片分割,且不要手机资源路径
        List<String> pic=new ArrayList<String>();
        String[] names = value.split("\\|");
        for (int i = 0; i < names.length; i++) {
            if (StringUtils.isUrl(names[i])) {
                pic.add(names[i]);
            }
        }
        return pic;

    }

    /**
     * Holds one row's views. The resource IDs in the annotations must match both the row layout
     * and the injector.
     */
    static class ViewHolder {
        @InjectView(R.id.photo)
        ImageView photo;
        @InjectView(R.id.tv_username)
        TextView username;
        @InjectView(R.id.txt_label)
        TextView type;
        @InjectView(R.id.txt_date)
        TextView time;
        @InjectView(R.id.tv_title)
        TextView title;
        @InjectView(R.id.img_love)
        ImageView iv_praise;
        @InjectView(R.id.txt_love_count)
        TextView tv_praisefate;
        @InjectView(R.id.txt_comment_count)
        TextView tv_commentfate;
        /**
         * The like click target; the handler is attached only to rows that are not type 6.
         */
        @InjectView(R.id.love_container)
        LinearLayout praise;//点赞Layout
        @InjectView(R.id.gridview)
        NoScrollGridView gridview;
        @InjectView(R.id.img_solo)
        ImageView img_solo;//单图显示

        @InjectView(R.id.catalog_flag)
        ImageView catalogFlag;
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
        LinearLayout llOperation;// 查 评 赞Layout
        /**
         * Hidden for type 6 rows.
         */
        @InjectView(R.id.ll_like)
        LinearLayout llLike;//点赞Toggle Layout
        /**
         * Despite its ID, this view shows distance, and only for the side fragment.
         */
        @InjectView(R.id.txt_time)
        TextView txtDistance;

        /**
         * rootView must be the inflated row; every annotated ID is required, so a layout missing
         * one fails here.
         */
        public ViewHolder(View rootView) {
            ButterKnife.inject(this, rootView);
        }
    }
}
