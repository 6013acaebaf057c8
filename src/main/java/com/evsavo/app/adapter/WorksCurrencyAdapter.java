/*
 * Fills a list with work entries, one recycled row per WorkInfo, and lets the user toggle a like
 * on each entry or open its detail page. getView reuses rows through a ViewHolder stored in the
 * view tag. It hides the three picture areas, then shows one of them based on the pipe-separated
 * photos string. The like button sends a status through YXTKApi.setLove, and on success it updates
 * the shared model object and its count before refreshing the list. mModels is the same list
 * handed to the ArrayAdapter superclass, so removing an entry from it also removes the row the
 * adapter shows.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.WorkInfo;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import java.util.Arrays;
import java.util.List;

public class WorksCurrencyAdapter extends ArrayAdapter<WorkInfo> {

    /**
     * Work type value compared against getWtype() when the date text is set.
     */
    private final int MARKET = 7;
    private Context mContext;
    private List<WorkInfo> mModels;
    /**
     * Any value other than 2 toggles the like in place and keeps the entry in the list.
     */
    private int mMode = 1;// 模式 2：取消喜欢后从列表中移除
    /**
     * Passed unchanged to UIHelper2.showWorksDetails when a row is clicked.
     */
    private String mFromClz;

    /**
     * Layout resource 0 is given to the superclass because getView inflates its own row layout and
     * never uses ArrayAdapter's default view.
     */
    public WorksCurrencyAdapter(Context context, List<WorkInfo> objects, int mode, String fromClz) {
        super(context, 0, objects);
        mContext = context;
        mModels = objects;
        this.mFromClz = fromClz;
        this.mMode = mode;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its bound
        // views are cached in the tag; later calls then skip the id lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_item_works_currency, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row keeps the visibility set for its previous entry. All three picture areas
        // are hidden first, and only the one that matches this entry is shown below.
        holder.imgPhoto.setVisibility(View.GONE);
        holder.gdvPhotos.setVisibility(View.GONE);
        holder.pictureTextContainer.setVisibility(View.GONE);

        final WorkInfo model = mModels.get(position);
        GlideUtils.loadImageThumbnail(model.getUserphoto(), holder.imgHeader);
        holder.txtNikeName.setText(model.getNickname());
        holder.txtTitle.setText(model.getTitle());
        // A null count shows as 0; otherwise the number is turned into text by concatenation, e.g.
        // 12 becomes "12".
        holder.txtLoveCount.setText(model.getLovescount() == null ? "0" : model.getLovescount() + "");
        holder.txtCommentCount.setText(model.getCommentcount() == null ? "0" : model.getCommentcount() + "");
        holder.txtLabel.setText(model.getCategory());
        // 判断是否点赞/喜欢
        if (model.getLovestatus() == null || model.getLovestatus() == 0) {
            holder.imgLove.setImageResource(R.drawable.ic_new_works_details_love);// 不喜欢
        } else {
            holder.imgLove.setImageResource(R.drawable.ic_new_works_details_love_press);// 喜欢
        }
        String[] photos = null;
        // Null or empty photos leaves photos null, which selects the text-only layout. Otherwise
        // the string is split on a literal '|', escaped because split takes a regex. For example,
        // "a.jpg|b.jpg" gives two entries and goes to the grid, while "a.jpg" gives one and goes
        // to the single image.
        if (model.getPhotos() != null && model.getPhotos().length() > 0) {
            photos = model.getPhotos().split("\\|");
        }
        if (photos != null) {
            // 判断是单图还是多图
            if (photos.length == 1) {
                holder.imgPhoto.setVisibility(View.VISIBLE);
                GlideUtils.loadImageThumbnail(photos[0], holder.imgPhoto);
            } else {// 图片数组
                holder.gdvPhotos.setVisibility(View.VISIBLE);
                // A new PictuerAdapter is built every time the row is bound, and it carries the
                // work id along with the photo list.
                holder.gdvPhotos.setAdapter(new PictuerAdapter(Arrays.asList(photos), mContext,
                        model.getWid()));
            }
        } else {// 纯文字
            // Entries with no photos show this container, with the description and a logo image.
            holder.pictureTextContainer.setVisibility(View.VISIBLE);
            if (photos != null) {
                GlideUtils.loadImageThumbnail(photos[0], holder.imgLogo);
            } else {
                holder.imgLogo.setImageResource(R.drawable.bg_defualt_photo);
            }
            holder.txtDescription.setText(model.getDescription());
        }
        if (model.getWtype() == MARKET + 0) {// 7
            holder.txtDate.setText(StringUtils.friendly_time(model.getDate().longValue()));
        } else {
            holder.txtDate.setText(StringUtils.friendly_time(model.getDate().longValue()));
        }
        // Anonymous classes need a final reference. holderRef gives the success callback below
        // access to this row's love icon.
        final ViewHolder holderRef = holder;
        // 点赞
        holder.imgLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 2 always sends status "0" (unlike), whatever the current status. On success
                // it drops the entry from mModels and redraws with notifyDataSetChanged.
                if (mMode == 2) {
                    YXTKApi.setLove(model.getWid(), "0", new YxtkAsyncHttpResponseHandler<Result>(
                            Result.class) {
                        @Override
                        public void onSuccess(Result data) {
                            holderRef.imgLove.setImageResource(R.drawable.ic_new_works_details_love);
                            model.setLovestatus(0);
                            // The count never goes below zero: null or 0 stays 0, and 3 becomes 2.
                            model.setLovescount(
                                    model.getLovescount() == null || model.getLovescount() == 0 ? 0 : model
                                            .getLovescount() - 1);
                            // List.remove(Object) drops the first element equal to model. Because
                            // mModels backs the adapter, the row disappears once observers are
                            // notified.
                            mModels.remove(model);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    // A null or 0 status sends "1" to like; any other status sends "0" to unlike.
                    // statusCopy fixes the sent value for the callback, so the model is updated to
                    // match what was sent.
                    String status = model.getLovestatus() == null || model.getLovestatus() == 0 ? "1" : "0";
                    final String statusCopy = status;
                    YXTKApi.setLove(model.getWid(), status,
                            new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                                @Override
                                public void onSuccess(Result data) {
                                    if (statusCopy.equals("0")) {
                                        model.setLovestatus(0);
                                        model.setLovescount(model.getLovescount() == null
                                                || model.getLovescount() == 0 ? 0 : model.getLovescount() - 1);
                                        // Invalidating the data set makes the list rebuild its
                                        // rows, which redraws the icon and count from the updated
                                        // model.
                                        notifyDataSetInvalidated();
                                    } else {
                                        model.setLovestatus(1);
                                        // Liking adds one, starting at 1 when the count was null,
                                        // e.g. 4 becomes 5.
                                        model.setLovescount(model.getLovescount() == null ? 1 : model
                                                .getLovescount() + 1);
                                        notifyDataSetInvalidated();
                                    }
                                }
                            });
                }
            }
        });
        // 页面跳转
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click anywhere on the row opens the detail page for this work's id and passes
                // mFromClz through.
                UIHelper2.showWorksDetails(mContext, model.getWid(), mFromClz, -1, true);
            }
        });
        return convertView;
    }

    class ViewHolder {

        @InjectView(R.id.img_header)
        ImageView imgHeader;
        @InjectView(R.id.txt_nike_name)
        TextView txtNikeName;
        @InjectView(R.id.img_photo)
        ImageView imgPhoto;
        @InjectView(R.id.txt_label)
        TextView txtLabel;
        @InjectView(R.id.txt_title)
        TextView txtTitle;
        @InjectView(R.id.txt_date)
        TextView txtDate;
        @InjectView(R.id.gdv_photos)
        GridView gdvPhotos;
        @InjectView(R.id.img_logo)
        ImageView imgLogo;
        @InjectView(R.id.img_love)
        ImageView imgLove;
        @InjectView(R.id.txt_comment_count)
        TextView txtCommentCount;
        @InjectView(R.id.txt_love_count)
        TextView txtLoveCount;
        @InjectView(R.id.txt_description)
        TextView txtDescription;
        @InjectView(R.id.picture_text_container)
        View pictureTextContainer;

        public ViewHolder(View view) {
            // Must run on the inflated row before any field is used, because it resolves every
            // annotated id under view.
            ButterKnife.inject(this, view);
        }
    }
}
