/*
 * Binds a list of WorkInfo items to rows that show a posting date and an optional caption.
 * Depending on the work type and its pipe-separated photo string, a row also shows a single
 * picture, a grid of thumbnails or a compact picture-text card. The constructor sizes grid
 * thumbnails from the current activity's screen width, and getView then inflates or reuses a row,
 * sets each part and attaches listeners. The delete button appears only on the logged-in user's
 * own works; it asks for confirmation, calls the remote delete and on success removes the item
 * from the list ArrayAdapter also holds before refreshing.
 */
package com.evsavo.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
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
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.WorkInfo;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.DensityUtils;
import com.evsavo.app.util.DialogHelp;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 我的作品
 * 
 */
public class NewMyWorksAdapter extends ArrayAdapter<WorkInfo> {
    private Context mContext;
    /**
     * Same list instance handed to ArrayAdapter, so removing from it here also changes what the
     * adapter counts and shows.
     */
    private List<WorkInfo> mModels;
    /**
     * Pixel width of each thumbnail in the photo grid, fixed once at construction.
     */
    private int mGridItemWidth = 0;
    /**
     * Caller tag passed on to the detail and web screens opened from a row.
     */
    private String mFromClz = "";

    /**
     * Resource id 0 is fine because getView inflates its own layout. The width lookup needs
     * AppManager to report a current activity at construction time.
     */
    public NewMyWorksAdapter(Context cxt, List<WorkInfo> objects, String fromClz) {
        super(cxt, 0, objects);
        mContext = cxt;
        mModels = objects;
        mFromClz = fromClz;

        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = AppManager.getAppManager().currentActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A third of the screen width after 100dp is taken off. If dp2px gives 300 on a
        // 1080-pixel-wide screen, each thumbnail gets (1080 - 300) / 3 = 260 pixels.
        mGridItemWidth = (dm.widthPixels - DensityUtils.dp2px(mContext, 100.0F)) / 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row keeps the holder tagged when it was first inflated, so the view lookups
        // happen once per row view.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_my_works_items, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final WorkInfo model = mModels.get(position);

        formatMyWorksTime(model.getDate(), holder.txtTime, holder.txtDay, holder.txtMonth);

        if (!StringUtils.isEmpty(model.getDescription())) {
            holder.txtContent.setText(model.getDescription());
            holder.txtContent.setVisibility(View.VISIBLE);
        } else {
            holder.txtContent.setVisibility(View.GONE);
        }

        String[] photos = null;
        // Both media views are hidden first because a recycled row may still show them from its
        // previous item. The branches below switch on only what this item needs.
        holder.imgSingle.setVisibility(View.GONE);
        holder.sgvPhotoItems.setVisibility(View.GONE);
        if (model.getPhotos() != null && model.getPhotos().length() > 0) {
            // split takes a regex, so the bar is escaped. 'a.jpg|b.jpg' gives two entries and a
            // grid, while 'a.jpg|' gives one entry because split drops trailing empty strings.
            photos = model.getPhotos().split("\\|");
        }
        String sharePhotos = "";
        // Types 3 and 6 never use the photo views; when they have photos, the first one becomes
        // the card logo instead.
        if ((photos != null) && ((3 != model.getWtype()) && (6 != model.getWtype()))) {
            if (photos.length == 1) {
                holder.imgSingle.setVisibility(View.VISIBLE);
                holder.sgvPhotoItems.setVisibility(View.GONE);
                holder.pictureTextContainer.setVisibility(View.GONE);

                GlideUtils.loadImageThumbnail(holder.imgSingle.getContext(),
                        BizCommonUtils.fomartImageUrl(photos[0], 480, 320), holder.imgSingle);

            } else {
                holder.pictureTextContainer.setVisibility(View.GONE);
                holder.imgSingle.setVisibility(View.GONE);
                holder.sgvPhotoItems.setVisibility(View.VISIBLE);
                // A new grid adapter per bind ties the grid to this item's photos and the
                // precomputed item width.
                GridRoundedPhotosAdapter gridRoundedPhotosAdapter = new GridRoundedPhotosAdapter(
                        mContext, photos, mGridItemWidth);
                holder.sgvPhotoItems.setAdapter(gridRoundedPhotosAdapter); // 将adapter加入到GridView
            }
        } else {
            // Type 2 reaches this point only when it has no photos, since type 2 with photos takes
            // the branch above.
            if (model.getWtype() == 2) {
                holder.pictureTextContainer.setVisibility(View.GONE);
            } else {
                holder.imgSingle.setVisibility(View.GONE);
                holder.sgvPhotoItems.setVisibility(View.GONE);
                holder.pictureTextContainer.setVisibility(View.VISIBLE);
                // Equivalent to photos being present and the type being 3 or 6. The logo then
                // fills its container, and its first photo is kept for sharing.
                if (((photos != null) && (3 == model.getWtype())) || ((photos != null) && (6 == model.getWtype()))) {
                    ViewGroup.LayoutParams linearParams = holder.imgLogo.getLayoutParams();
                    linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder.imgLogo.setLayoutParams(linearParams);
                    sharePhotos = photos[0];

                    GlideUtils.loadBitmapThumbnail(holder.imgLogo.getContext(),
                            BizCommonUtils.fomartImageUrl(photos[0], 120, 120), holder.imgLogo);
                } else {
                    // Without a usable photo the logo goes back to wrapping its placeholder
                    // drawable. This resets any match-parent size left by a recycled row.
                    ViewGroup.LayoutParams linearParams = holder.imgLogo.getLayoutParams();
                    linearParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.imgLogo.setLayoutParams(linearParams);
                    holder.imgLogo.setImageResource(R.drawable.ic_joke_pic);
                }
                // Type 3 shows its duration and the play icon; every other card type shows its
                // text content.
                if (3 == model.getWtype()) {
                    holder.txtDescription.setText(model.getDuration());
                    holder.imgVideoPlay.setVisibility(View.VISIBLE);
                } else {
                    holder.imgVideoPlay.setVisibility(View.GONE);
                    holder.txtDescription.setText(model.getContent());
                }
                holder.txtWordTitle.setText(model.getTitle());

                // In the card layout the caption line shows the share title, replacing the
                // description set above, or is hidden when there is none.
                if ((model.getShareTitle() == null) || "".equals(model.getShareTitle())) {
                    holder.txtContent.setVisibility(View.GONE);
                } else {
                    holder.txtContent.setText(model.getShareTitle());
                    holder.txtContent.setVisibility(View.VISIBLE);
                }
            }

        }
        // Prefixing an empty string turns the uid into a String so it can be compared with the
        // work's uid.
        String userId = "" + AppContext.getInstance().getLoginUser().getUid();
        if (model.getUid().equals(userId)) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        // Listeners are reattached on every bind, so a recycled row acts on its current item
        // rather than the one it first showed.
        holder.deleteButton.setOnClickListener(new MyOnClickListener() {

            @Override
            public void onMyClick(View v) {
                // 过滤快速双击
                if(EventUtils.isFastDoubleClick()){
                    return;
                }
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WorksApi.deleteWorks(model.getWid(), "",
                                new YxtkAsyncHttpResponseHandler<Result>(Result.class) {

                                    @Override
                                    public void onSuccess(Result result) {
                                        ToastUtil.showCustomToast("删除成功");
                                        // Removes the work itself, not the position captured at
                                        // bind time.
                                        mModels.remove(model);
                                        NewMyWorksAdapter.this.notifyDataSetChanged();
                                    }
                                });
                        // The dialog closes right away; the list changes only later, when
                        // onSuccess runs.
                        dialog.dismiss();
                    }
                };

                DialogHelp.getConfirmDialog(mContext, "您确定要删除该作品吗？", listener).show();

            }
        });

        // Copied to a final local because the anonymous listener below can capture only final
        // variables. It holds the first photo for types 3 or 6 with photos, and an empty string
        // otherwise.
        final String finalSharePhotos = sharePhotos;
        convertView.setOnClickListener(new MyOnClickListener() {

            @Override
            public void onMyClick(View v) {
                // 过滤快速双击
                if(EventUtils.isFastDoubleClick()){
                    return;
                }
                // Type 6 opens in a web view with its share URL and image; every other type opens
                // the works detail screen.
                if (model.getWtype() == 6) {
                    UIHelper2.showWebViewForNews(mContext, "资讯", model.getTitle(),
                            model.getWid(), finalSharePhotos, model.getShareurl(), -1,
                            "NewMyWorksAdapter", true, false, mFromClz, true);
                } else {
                    UIHelper2.showWorksDetails(mContext, model.getWid(), mFromClz, -1, false);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the row's views. The constructor fills all the annotated fields through ButterKnife so
     * getView can reuse them without searching the view tree.
     */
    class ViewHolder {
        @InjectView(R.id.txt_time)
        TextView txtTime;
        @InjectView(R.id.txt_day)
        TextView txtDay;
        @InjectView(R.id.txt_month)
        TextView txtMonth;
        @InjectView(R.id.txt_content)
        TextView txtContent;
        @InjectView(R.id.img_single)
        ImageView imgSingle;
        @InjectView(R.id.sgv_photo_items)
        GridView sgvPhotoItems;
        @InjectView(R.id.delete_button)
        TextView deleteButton;
        @InjectView(R.id.picture_text_container)
        LinearLayout pictureTextContainer;
        @InjectView(R.id.img_logo)
        ImageView imgLogo;
        @InjectView(R.id.img_video_play)
        ImageView imgVideoPlay;
        @InjectView(R.id.txt_word_title)
        TextView txtWordTitle;
        @InjectView(R.id.txt_description)
        TextView txtDescription;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Shows the time of day when the work was posted today, and a day-and-month pair otherwise.
     * All three views are hidden first so only the chosen ones appear on a recycled row.
     */
    private void formatMyWorksTime(long millisecond, TextView txtTime, TextView txtDay,
            TextView txtMonth) {
        txtTime.setVisibility(View.GONE);
        txtDay.setVisibility(View.GONE);
        txtMonth.setVisibility(View.GONE);

        Date date = new Date();
        // The millisecond value is turned into a date string and parsed back, so the compared and
        // shown date carries only what that string format keeps.
        String dateString = StringUtils.timeConversionDate1(millisecond);
        Date longtime = StringUtils.toDate(dateString);
        Calendar cal = Calendar.getInstance();
        cal.setTime(longtime);
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(date);
        // A post at 14:05 today shows '14:05'. A post on 5 March, seen on 7 March, shows '05' and
        // '3月'.
        if ((cal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR))
                && (cal.get(Calendar.MONTH) + 1 == nowCal.get(Calendar.MONTH) + 1)
                && (cal.get(Calendar.DAY_OF_MONTH) == nowCal.get(Calendar.DAY_OF_MONTH))) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            txtTime.setText(dateFormat.format(longtime));
            txtTime.setVisibility(View.VISIBLE);
        } else {
            txtDay.setText(String.format("%02d", cal.get(Calendar.DAY_OF_MONTH)));
            txtDay.setVisibility(View.VISIBLE);

            // Calendar months start at 0, hence the +1 for display.
            txtMonth.setText((cal.get(Calendar.MONTH) + 1) + "月");
            txtMonth.setVisibility(View.VISIBLE);
        }
    }
}
