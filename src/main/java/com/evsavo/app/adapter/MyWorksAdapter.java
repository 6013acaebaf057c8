/*
 * Fills list rows for a user's works from a list of WorkInfo, using one of two row layouts chosen
 * by each item's work type. getView inflates or reuses a row, binds counts, time and media, and
 * attaches click handlers for comment, share, like, delete and opening details. Likes are sent
 * with YXTKApi.setLove and, on success, the item's status and count are changed in place before
 * notifyDataSetChanged redraws. Deletes go through a confirm dialog and WorksApi.deleteWorks. The
 * shared collectHandler then removes the row whose position the click stored in index.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.bean.WorkInfo;
import com.evsavo.app.ext.ui.NewShareFriendsActivity;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.utils.LoadingImages;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.DialogHelp;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper;
import com.evsavo.app.util.UIHelper2;
import com.evsavo.app.widget.BannerView;
import com.evsavo.app.party3.view.NoScrollGridView;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ArrayAdapter over WorkInfo whose rows come in two layouts, picture rows (TYPE_0) and banner rows
 * (TYPE_1), each bound through its own holder class.
 */
public class MyWorksAdapter extends ArrayAdapter<WorkInfo> {
    private Context context;
    /**
     * When empty, delete buttons are made visible; any other value leaves them as the layout
     * defines.
     */
    private String uid = "";
    /**
     * The same list reference handed to super, so removing from it in collectHandler changes what
     * the adapter shows.
     */
    private List<WorkInfo> mDatas;
    /**
     * Position of the row whose delete was last clicked, or -1 when none is pending.
     * collectHandler removes this position on success. Only one position is held, so a later click
     * overwrites an earlier one.
     */
    private int index = -1;

    /**
     * Both values must lie in 0 up to getViewTypeCount() minus one for ListView to recycle rows by
     * type.
     */
    private final int TYPE_0 = 0,TYPE_1 = 1;
    /**
     * Passed on to the works details screen; stays empty when the three-argument constructor is
     * used.
     */
    private String mFromClzName = "";

    public MyWorksAdapter(Context context, String uid, String fromClzName, List<WorkInfo> objects) {
        super(context, 0, objects);
        this.context = context;
        this.uid = uid;
        mFromClzName = fromClzName;
        this.mDatas = objects;
    }

    /**
     * Leaves mFromClzName as the empty string.
     */
    public MyWorksAdapter(Context context, String uid, List<WorkInfo> objects) {
        super(context, 0, objects);
        this.context = context;
        this.uid = uid;
        this.mDatas = objects;
    }

    /**
     * A recycled convertView always carries a holder of the same type as this position, because
     * ListView only hands back views of the matching view type; that is what makes the casts from
     * getTag safe to rely on. Every listener is set again on each bind so a reused row never keeps
     * the previous item's wid or position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // wid is final so the anonymous listeners below can capture it.
        final WorkInfo workInfo = mDatas.get(position);
        final String wid = workInfo.getWid();
        ViewHolder vh = null;
        ViewHolder2 vh2 = null;
        int type = getItemViewType(position);
        if (convertView == null){
            switch (type) {
                case TYPE_0:
                    convertView = View.inflate(context,
                            R.layout.fragment_myworks_itme, null);
                    vh = new ViewHolder(convertView);
                    convertView.setTag(vh);
                    break;
                case TYPE_1:
                    convertView = View.inflate(context,
                            R.layout.fragment_myworks2_itme, null);
                    vh2 = new ViewHolder2(convertView);
                    convertView.setTag(vh2);
                    break;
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
                // The photos field holds a pipe-separated list; fenge keeps only the pieces
                // StringUtils.isUrl accepts. Two or more URLs show the grid, exactly one shows
                // img_solo.
                final String imageUrls = workInfo.getPhotos();
                // 显示图片区
                if (StringUtils.isEmpty(imageUrls)) { // 无图
                    vh.tvType.setText("");
                    vh.gridview.setVisibility(View.GONE);
                    vh.img_solo.setVisibility(View.GONE);
                } else {

                    List<String> pic = fenge(imageUrls);
                    if (pic.size() >= 2) { // 多图
                        vh.gridview.setVisibility(View.VISIBLE);
                        vh.gridview.setAdapter(new PictuerAdapter(pic, context, wid));
                        vh.img_solo.setVisibility(View.GONE);
                    } else if (pic.size() == 1) { // 单图
                        vh.tvType.setText("");
                        vh.gridview.setVisibility(View.GONE);
                        vh.img_solo.setVisibility(View.VISIBLE);
                        LoadingImages.getInstance().loadingImages(pic.get(0), vh.img_solo);
                    }

                }
                vh.tv_commentfate.setText(String.valueOf(workInfo.getCommentcount()));
                vh.tvTime.setText(StringUtils.friendly_time(workInfo.getDate()));

                vh.tvTitle.setText(workInfo.getDescription());
                // The title view is collapsed when the description is empty, so rows without text
                // take no space for it.
                if (StringUtils.isEmpty(workInfo.getDescription())) {
                    vh.tvTitle.setVisibility(View.GONE);
                } else {
                    vh.tvTitle.setVisibility(View.VISIBLE);
                }

                vh.tv_praisefate.setText(String.valueOf(workInfo.getLovescount()));
                // A status of 1 shows the pressed heart; any other value shows the plain one.
                if (workInfo.getLovestatus() == 1) {
                    vh.iv_praise.setBackgroundResource(R.drawable.ic_new_works_details_love_press);
                } else {
                    vh.iv_praise.setBackgroundResource(R.drawable.ic_new_works_details_love);
                }

                // vh is reassigned above and so cannot be captured by the anonymous like handler;
                // this final copy can.
                final ViewHolder finalVh = vh;
                //点评
                vh.comment.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("wid", wid);
                        UIHelper.showCommentWorks(context, bundle);
                    }
                });
                // 删除作品
                if (StringUtils.isEmpty(uid)) {
                    vh.tvDelete.setVisibility(View.VISIBLE);
                }
                vh.tvDelete.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View view) {
                        // The position is stored before the dialog opens because collectHandler
                        // has no other way to learn which row to remove once the request succeeds.
                        index = position;
                        DialogHelp
                                .getConfirmDialog(context, "是否删除？",
                                        new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        WorksApi.deleteWorks(
                                                                wid, "",
                                                                collectHandler);
                                                    }
                                                })
                                .show();
                    }
                });
                // 弹出分享页面
                vh.iv_share.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {

                        // Picture rows share with type 3 through NewShareFriendsActivity and
                        // extras, while banner rows below go through UIHelper2 with type 4.
                        Bundle bundle = new Bundle();
                        bundle.putInt("EXTRA_SHARE_TYPE", 3);
                        bundle.putString("EXTRA_MARKET_ID", workInfo.getWid());
                        bundle.putString("EXTRA_SHARE_TITLE", workInfo.getTitle());
                        bundle.putString("EXTRA_SHARE_CONTENT", workInfo.getDescription());
                        bundle.putString("EXTRA_SHARE_URL", workInfo.getShareurl());
                        bundle.putString("EXTRA_THUMB_URL", workInfo.getThumb());
                        Intent intent = new Intent(context, NewShareFriendsActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    }
                });
                // 点赞
                vh.praise.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {

                        // s is the status to request: "1" when the item is currently 0, and "0"
                        // for any other status.
                        final String s;
                        if (workInfo.getLovestatus() == 0) {
                            s = "1";
                        } else {
                            s = "0";
                        }
                        YXTKApi.setLove(wid, s, new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                            @Override
                            public void onSuccess(Result data) {
                                // The row is updated directly and the model changed in place.
                                // Unliking a count of 5 gives 4, and a null or 0 count stays at 0.
                                // Liking a null count gives 1, and 5 becomes 6.
                                if (s.equals("0")) {
                                    finalVh.iv_praise.setBackgroundResource(R.drawable.ic_new_works_details_love);
                                    workInfo.setLovestatus(0);
                                    ToastUtil.showCustomToast("取消成功");
                                    workInfo.setLovescount((workInfo.getLovescount() == null || workInfo.getLovescount() == 0) ? 0 : workInfo.getLovescount() - 1);
                                    finalVh.tv_praisefate.setText("" + workInfo.getLovescount());
                                } else {
                                    finalVh.iv_praise.setBackgroundResource(R.drawable.ic_new_works_details_love_press);
                                    workInfo.setLovestatus(1);
                                    ToastUtil.showCustomToast("喜欢成功");
                                    workInfo.setLovescount(workInfo.getLovescount() == null ? 1 : workInfo.getLovescount() + 1);
                                    finalVh.tv_praisefate.setText("" + workInfo.getLovescount());
                                }
                                // Redraws every row from the updated model, so the icon and count
                                // stay correct even if this row's view has since been recycled for
                                // another item.
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
                // Tapping anywhere else on the row opens the work's details, passing the origin
                // name held in mFromClzName.
                convertView.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        UIHelper2.showWorksDetails(context, wid, mFromClzName, -1, false);
                    }
                });
                break;
            case TYPE_1:
                // For banner rows the photos field is handed to the BannerView as its URL, without
                // the pipe splitting used for picture rows.
                final String videoUrl = workInfo.getPhotos();
                vh2.banner_view.setBannerUrl(videoUrl);
                vh2.tvTime.setText(StringUtils.friendly_time(workInfo.getDate()));
                vh2.tv_wb.setText(workInfo.getTitle());
                //点评
                vh2.comment.setOnClickListener(new MyOnClickListener() {
					@Override
					public void onMyClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("wid", wid);
						UIHelper.showCommentWorks(context, bundle);
					}
				});
                vh2.iv_share.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        UIHelper2.showNewShareFriends(context
                                , 4
                                , workInfo.getTitle(), workInfo.getWid()
                                , workInfo.getDescription(), workInfo.getShareurl()
                                , workInfo.getThumb(), "", "", -1, -1
                                , 1, -1, "");
                    }
                });
                // 删除作品
                if (StringUtils.isEmpty(uid)) {
                    vh2.tvDelete.setVisibility(View.VISIBLE);
                }
                vh2.tvDelete.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View view) {
                        // Same single-slot position handoff to collectHandler as in picture rows.
                        index = position;
                        DialogHelp
                                .getConfirmDialog(context, "是否删除？",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                WorksApi.deleteWorks(
                                                        wid, "",
                                                        collectHandler);
                                            }
                                        })
                                .show();
                    }
                });
                // Counts and like icon are bound after the listeners here, but from the same
                // WorkInfo, so the order makes no difference.
                vh2.tv_commentfate.setText(String.valueOf(workInfo.getCommentcount()));
                vh2.tv_praisefate.setText(String.valueOf(workInfo.getLovescount()));
                if (workInfo.getLovestatus() == 1) {
                    vh2.iv_praise.setBackgroundResource(R.drawable.ic_new_works_details_love_press);
                } else {
                    vh2.iv_praise.setBackgroundResource(R.drawable.ic_new_works_details_love);
                }
                // 点赞
                vh2.praise.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        final String s;
                        if (workInfo.getLovestatus() == 0) {
                            s = "1";
                        } else {
                            s = "0";
                        }
                        YXTKApi.setLove(wid, s, new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                            @Override
                            public void onSuccess(Result data) {

                                // Unlike the picture branch, only the model is changed here. The
                                // redraw from notifyDataSetChanged then sets the icon and count
                                // text from it, using the same floor at 0 and null-to-1 rules.
                                if (s.equals("0")) {
                                    workInfo.setLovestatus(0);
                                    workInfo.setLovescount((workInfo.getLovescount() == null || workInfo.getLovescount() == 0) ? 0 : workInfo.getLovescount() - 1);
                                    ToastUtil.showCustomToast("取消成功");
                                    notifyDataSetChanged();
                                } else {
                                    workInfo.setLovestatus(1);
                                    ToastUtil.showCustomToast("喜欢成功");
                                    workInfo.setLovescount(workInfo.getLovescount() == null ? 1 : workInfo.getLovescount() + 1);
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
                convertView.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        UIHelper2.showWorksDetails(context, wid, mFromClzName, -1, false);
                    }
                });
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * 列表项类型
     */
    @Override
    public int getItemViewType(int iIndex) {
        if (mDatas.size() == iIndex) {
            return -1;
        }
        WorkInfo entity = mDatas.get(iIndex);

        int iType = entity.getWtype();
        if (iType == 1 || iType == 3 || iType == 4) {
            return TYPE_1;
        }
        return TYPE_0;//图片
    }

    /**
     * Two layouts, matching TYPE_0 and TYPE_1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public List<String> fenge(String value) {
        List<String> pic = new ArrayList<String>();
        String str[];
        str = value.split("\\|");
        for (int i = 0; i < str.length; i++) {
            if (StringUtils.isUrl(str[i])) {
                pic.add(str[i]);
            }
        }
        return pic;
    }

    /*
 * 删除回调
 */
    private AsyncHttpResponseHandler collectHandler = new YxtkAsyncHttpResponseHandler<UserResult>(
            UserResult.class) {
        @Override
        public void onSuccess(UserResult entity) {
            try {
                mDatas.remove(index);
                AppContext.showToast(R.string.tip_delete_success);
                // Cleared after a successful removal so a stale position is not reused.
                index = -1;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                AppContext.showToast(R.string.error);
            }
        }
    };

    // 动态绑定控件
    static class ViewHolder {
        @InjectView(R.id.tv_type)
        TextView tvType;
        @InjectView(R.id.ll_comment)
        LinearLayout comment;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_delete)
        TextView tvDelete;
        @InjectView(R.id.tv_praisefate)
        TextView tv_praisefate;
        @InjectView(R.id.iv_praise)
        ImageView iv_praise;
        @InjectView(R.id.tv_commentfate)
        TextView tv_commentfate;
        @InjectView(R.id.iv_share)
        LinearLayout iv_share;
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

    // 动态绑定控件
    static class ViewHolder2 {
        @InjectView(R.id.tv_type)
        TextView tvType;
        @InjectView(R.id.tv_time)
        TextView tvTime;//时间
        @InjectView(R.id.tv_delete)
        TextView tvDelete;//删除按钮
        @InjectView(R.id.iv_praise)
        ImageView iv_praise;//赞的图标
        @InjectView(R.id.tv_praisefate)
        TextView tv_praisefate;//赞的人数
        @InjectView(R.id.tv_commentfate)
        TextView tv_commentfate;//点评数
        @InjectView(R.id.iv_share)
        LinearLayout iv_share;//分享按钮
        @InjectView(R.id.ll_comment)
        LinearLayout comment;//点评按钮
        @InjectView(R.id.ll_praise)
        LinearLayout praise;//点赞按钮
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

}
