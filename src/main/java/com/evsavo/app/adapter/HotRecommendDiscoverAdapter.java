/*
 * Fills a list of market items as rows that each show one of three containers, chosen by the
 * item's works type: a titled text with thumbnail, a titled picture, or a titled video screenshot.
 * getView reuses a recycled row through the ViewHolder stored in its tag and hides all three
 * containers. It then shows and fills the one that matches the type, loading the first photo
 * through GlideUtils with rounded corners. Clicking a row opens the works details screen for the
 * item's id and posts a SendViewActionEvent on the default EventBus.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.bean.MarketItemModel;
import com.evsavo.app.events.SendViewActionEvent;
import com.evsavo.app.ext.ui.HotRecommendFragment;
import com.evsavo.app.util.DensityUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.util.List;

public class HotRecommendDiscoverAdapter extends ArrayAdapter<MarketItemModel> {

    private Context mContext;
    private List<MarketItemModel> mModels;
    /**
     * Corner radius in pixels, converted once from 6 dp so that every thumbnail uses the same
     * value.
     */
    private int mRadius;
    /**
     * Works type codes matched in getView. Codes 1 and 8 both use the joke container, and 8 shows
     * a fixed drawable instead of the item's photo. Any other code leaves the row with all
     * containers hidden.
     */
    private final int PICTURE_TEXT = 1;
    private final int PICTURE = 2;
    private final int VIDEO = 3;
    private final int JOKES_TEXT = 8;

    public HotRecommendDiscoverAdapter(Context context, List<MarketItemModel> objects) {
        super(context, 0, objects);
        mContext = context;
        mModels = objects;
        mRadius = DensityUtils.dp2px(context, 6);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in. Its holder is kept as the tag
        // so later binds skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_hot_recommend_discover_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MarketItemModel model = mModels.get(position);
        // All containers are hidden first because a recycled row may still show the layout of the
        // item it held before.
        holder.videoContainer.setVisibility(View.GONE);
        holder.photoContainer.setVisibility(View.GONE);
        holder.jokeContainer.setVisibility(View.GONE);

        String[] photos = null;
        // Photos arrive as one string separated by '|', so for "a.jpg|b.jpg" the image url becomes
        // "a.jpg". With no photos the url stays empty.
        if (!StringUtils.isEmpty(model.getPhotos())) {
            photos = model.getPhotos().split("\\|");
        }

        String imageUrl = "";
        if (photos != null) {
            imageUrl = photos[0];
        }
        if (model.getWorkstype().intValue() == PICTURE_TEXT) {
            holder.jokeContainer.setVisibility(View.VISIBLE);
            holder.txtJokesTitle.setText(model.getTitle());
            holder.txtJokesDesc.setText(model.getContent());
            GlideUtils.loadRoundedImageThumbnail(holder.imgJokePhoto.getContext(), imageUrl, mRadius, holder.imgJokePhoto);
        } else if (model.getWorkstype().intValue() == PICTURE) {
            holder.photoContainer.setVisibility(View.VISIBLE);
            holder.txtPhotoTitle.setText(model.getTitle());
            GlideUtils.loadRoundedImageThumbnail(holder.imgPhoto.getContext(), imageUrl, mRadius, holder.imgPhoto);
        } else if (model.getWorkstype().intValue() == VIDEO) {
            holder.videoContainer.setVisibility(View.VISIBLE);
            holder.txtVideoTitle.setText(model.getTitle());
            GlideUtils.loadRoundedImageThumbnail(holder.imgVideoScreenshot.getContext(), imageUrl, mRadius, holder.imgVideoScreenshot);
        } else if (model.getWorkstype().intValue() == JOKES_TEXT) {
            holder.jokeContainer.setVisibility(View.VISIBLE);
            holder.txtJokesTitle.setText(model.getTitle());
            holder.txtJokesDesc.setText(model.getContent());
            // Code 8 rows ignore the item's photos and always load the bundled bg_hot_recommend
            // drawable.
            GlideUtils.loadRoundedImageThumbnail(holder.imgJokePhoto.getContext(), R.drawable.bg_hot_recommend, mRadius, holder.imgJokePhoto);
        }

        // A new listener is set on every bind so that a recycled row opens the item it now shows,
        // not an earlier one. The details call passes the item id, the fragment's simple class
        // name, -1 and true.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper2.showWorksDetails(mContext, model.getObjid(), HotRecommendFragment.class.getSimpleName(), -1, true);
                EventBus.getDefault().post(new SendViewActionEvent(model.getObjid()));
            }
        });

        return convertView;
    }

    class ViewHolder {

        @InjectView(R.id.video_container)
        View videoContainer;
        @InjectView(R.id.photo_container)
        View photoContainer;
        @InjectView(R.id.joke_container)
        View jokeContainer;

        @InjectView(R.id.img_video_screenshot)
        ImageView imgVideoScreenshot;
        @InjectView(R.id.txt_video_title)
        TextView txtVideoTitle;

        @InjectView(R.id.img_photo)
        ImageView imgPhoto;
        @InjectView(R.id.txt_photo_title)
        TextView txtPhotoTitle;

        @InjectView(R.id.img_joke_photo)
        ImageView imgJokePhoto;
        @InjectView(R.id.txt_jokes_title)
        TextView txtJokesTitle;
        @InjectView(R.id.txt_jokes_desc)
        TextView txtJokesDesc;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
