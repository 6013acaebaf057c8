/*
 * Shows a list of saved works as rows. For each item it picks a single photo, a photo grid, or a
 * picture-and-text block, and it wires tap and long-press actions on each row. getView reuses a
 * row through its ViewHolder, hides the optional parts, then shows only those that the item's
 * workstype and photo string call for. A tap opens either a news web page (workstype 6) or a works
 * detail screen. A long press works only for the MyCollectionFragment list: it asks for
 * confirmation, sends a removal request chosen by mMode, then drops the item from the shared list
 * and refreshes.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.bean.WorkInfo;
import com.evsavo.app.ext.ui.MyCollectionFragment;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.DialogHelp;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import java.util.Arrays;
import java.util.List;

public class CollectionAdapter extends ArrayAdapter<WorkInfo> {

    private Context mContext;
    /**
     * This is the same list that was handed to the ArrayAdapter super constructor, so removing
     * from mModels changes what the adapter shows once notifyDataSetChanged runs.
     */
    private List<WorkInfo> mModels;
    /**
     * Caller tag that is forwarded to the detail screens and compared with
     * MyCollectionFragment.TAG to decide whether a long press offers removal. It must not be null,
     * because equals is called on it.
     */
    private String mFromClz;
    /**
     * Picks the removal call: 1 clears a favorite through WorksApi, and 2 clears a like through
     * YXTKApi. Any other value makes the confirm button do nothing. The constructor argument
     * always replaces the initial value.
     */
    private int mMode = 1;

    public CollectionAdapter(Context context, List<WorkInfo> objects, int mode, String fromClz) {
        // Resource id 0 is passed because getView inflates its own row layout and does not use
        // ArrayAdapter's default view.
        super(context, 0, objects);
        mContext = context;
        mModels = objects;
        mFromClz = fromClz;
        this.mMode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A row is inflated and its holder stored as the tag only when no recycled view is
        // offered. Otherwise the holder from the earlier inflation is taken back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_item_collection, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // A recycled row keeps the visibility left by the item it showed before. These optional
        // parts are therefore hidden first and shown again below only when the current item needs
        // them.
        vh.imgPhoto.setVisibility(View.GONE);
        vh.gdvPhotos.setVisibility(View.GONE);
        vh.pictureTextContainer.setVisibility(View.GONE);
        vh.txtPrice.setVisibility(View.GONE);

        final String[] photos;
        String sharePhotos = "";
        final WorkInfo model = mModels.get(position);
        GlideUtils.loadBitmapThumbnail(vh.imgHeader.getContext(), model.getUserphoto(), vh.imgHeader);
        vh.txtNikeName.setText(model.getNickname());


        // When there is no title, a workstype 2 item shows its content in txtTitle instead. If
        // that content is the empty string, the title line is hidden.
        if (!StringUtils.isEmpty(model.getTitle())) {

            vh.txtTitle.setText(model.getTitle());
            vh.txtTitle.setVisibility(View.VISIBLE);
        } else {
            if (model.getWorkstype() == 2 && !"".equals(model.getContent())){
                vh.txtTitle.setText(model.getContent());
                vh.txtTitle.setVisibility(View.VISIBLE);
            }else {
                vh.txtTitle.setVisibility(View.GONE);
            }

        }

        // Photos come as one pipe-separated string: "a|b|c" splits into three URLs, and a string
        // without a pipe gives one. A null or empty string leaves photos null.
        if (model.getPhotos() != null && model.getPhotos().length() > 0) {
            photos = model.getPhotos().split("\\|");
        }else {
            photos = null;
        }

        // Types 3 and 6 skip this branch even when they have photos, because they show their first
        // photo in the picture-and-text block. One photo goes to imgPhoto, formatted at 480x320.
        // Two or more go to a grid backed by CollectionPicAdapter.
        if (photos != null && !(3 == model.getWorkstype()) && !(6 == model.getWorkstype())){
            if (photos.length == 1) {
                vh.imgPhoto.setVisibility(View.VISIBLE);
                GlideUtils.loadImageThumbnail(vh.imgPhoto.getContext(), BizCommonUtils.fomartImageUrl(photos[0], 480, 320), vh.imgPhoto);
            } else {
                vh.gdvPhotos.setVisibility(View.VISIBLE);
                vh.gdvPhotos.setAdapter(new CollectionPicAdapter(mContext, Arrays.asList(photos), model.getObjid()));
            }
        } else {
            // Reached when there are no photos, or for types 3 and 6. Type 2 only shows its
            // content as the title, and every other type uses the picture-and-text block.
            if (model.getWorkstype() == 2){
                vh.txtTitle.setText(model.getContent());
            }else {
                vh.pictureTextContainer.setVisibility(View.VISIBLE);
                // && binds tighter than ||, so this means "photos present and type 3" or "photos
                // present and type 6".
                if (photos != null && 3 == model.getWorkstype() || photos != null && 6 == model.getWorkstype()) {

                    // Both branches set imgLogo's size, because a recycled row may still carry the
                    // other branch's size.
                    ViewGroup.LayoutParams linearParams = vh.imgLogo.getLayoutParams();
                    linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    vh.imgLogo.setLayoutParams(linearParams);
                    // sharePhotos is set only here. It keeps the first photo of a type 3 or 6
                    // item, and it is what a tap passes along when a type 6 item is opened. For
                    // other items it stays empty.
                    sharePhotos = photos[0];
                    GlideUtils.loadBitmapThumbnail(vh.imgLogo.getContext(), BizCommonUtils.fomartImageUrl(photos[0], 120, 120), vh.imgLogo);
                }else {
                    ViewGroup.LayoutParams linearParams = vh.imgLogo.getLayoutParams();
                    linearParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    vh.imgLogo.setLayoutParams(linearParams);
                    vh.imgLogo.setImageResource(R.drawable.ic_joke_pic);
                }
                // Type 3 shows its duration and the play overlay. Every other type reaching this
                // point shows its content text and hides the overlay.
                if (3 == model.getWorkstype()) {
                    vh.txtDescription.setText(model.getDuration());
                    vh.imgVideoPlay.setVisibility(View.VISIBLE);
                } else {
                    vh.imgVideoPlay.setVisibility(View.GONE);
                    vh.txtDescription.setText(model.getContent());
                }
                vh.txtWordTitle.setText(model.getTitle());
                vh.txtTitle.setVisibility(View.GONE);
            }
        }
        vh.txtDate.setText(StringUtils.friendly_time(model.getDate()));
        // Copied into an effectively final local so the anonymous click listener can capture it.
        final String finalSharePhotos = sharePhotos;
        convertView.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // Rapid repeated taps are ignored here, so the same screen is not opened twice.
                if (!EventUtils.isFastDoubleClick()) {
                    if (model.getWorkstype() == 6) {
                        UIHelper2.showWebViewForNews(mContext, "资讯", model.getTitle(), model.getObjid(), finalSharePhotos, model.getShareurl(), -1, "CollectionAdapter", true, false, mFromClz, true);
                    } else {
                        UIHelper2.showWorksDetails(mContext, model.getObjid(), mFromClz, -1,false);
                    }
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Removal is offered only for the MyCollectionFragment list. For any other list
                // the long press is still consumed by returning true, so no ordinary click follows
                // it.
                if (mFromClz.equals(MyCollectionFragment.TAG)) {
                    DialogHelp.getConfirmDialog(mContext, "是否删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mMode == 1) {
                                WorksApi.saveWorksFavorites(model.getObjid(), "", new YxtkAsyncHttpResponseHandler<UserResult>(UserResult.class) {
                                    @Override
                                    public void onSuccess(UserResult data) {
                                        super.onSuccess(data);

                                        AppContext.showToast(R.string.del_favorite_success);
                                        // The item is removed only in the success callback, so a
                                        // failed request leaves the row in place. Removal goes by
                                        // the model reference, which means WorkInfo's equals
                                        // decides which entry is dropped.
                                        mModels.remove(model);
                                        notifyDataSetChanged();

                                    }
                                });
                            } else if (mMode == 2) {
                                YXTKApi.setLove(model.getObjid(), "0", new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                                    @Override
                                    public void onSuccess(Result data) {

                                        AppContext.showToast(R.string.del_favorite_love);
                                        mModels.remove(model);
                                        notifyDataSetChanged();
                                    }
                                });
                            }


                        }
                    }).show();
                }
                return true;
            }
        });
        return convertView;

    }

    /**
     * Holds one row's views. The constructor fills them by calling ButterKnife.inject on the
     * inflated row.
     */
    class ViewHolder {

        @InjectView(R.id.img_header)
        ImageView imgHeader;
        @InjectView(R.id.txt_nike_name)
        TextView txtNikeName;
        @InjectView(R.id.img_photo)
        ImageView imgPhoto;
        @InjectView(R.id.txt_title)
        TextView txtTitle;
        @InjectView(R.id.txt_date)
        TextView txtDate;
        @InjectView(R.id.gdv_photos)
        GridView gdvPhotos;
        @InjectView(R.id.img_logo)
        ImageView imgLogo;
        @InjectView(R.id.txt_description)
        TextView txtDescription;
        @InjectView(R.id.picture_text_container)
        View pictureTextContainer;
        @InjectView(R.id.txt_price)
        TextView txtPrice;
        @InjectView(R.id.txt_word_title)
        TextView txtWordTitle;
        @InjectView(R.id.img_video_play)
        ImageView imgVideoPlay;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
