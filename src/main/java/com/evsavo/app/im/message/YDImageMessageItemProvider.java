/*
 * Renders Rong ImageMessage rows in a chat. newView inflates the row once and keeps its ImageView
 * in the view tag. bindView picks the bubble side and loads the picture into that ImageView, and
 * onItemClick hands the same picture to the browser. Both resolve the picture through
 * imageAddress, so the row and the browser use one source.
 */
package com.evsavo.app.im.message;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evsavo.app.AppContext;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.ImageMessage;

/**
 * Draws picture messages as the picture itself in a bubble (the kit alone shows "[图片]"); a tap
 * opens it in the picture browser.
 */
@ProviderTag(messageContent = ImageMessage.class, showProgress = true, centerInHorizontal = false, hide = false, showPortrait = true)
public class YDImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // The row is inflated without attaching it, since the list adds the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.im_message_item_image, group, false);
        // bindView casts the tag back to ImageView, so the tag must stay this ImageView. Keeping
        // it here spares a findViewById on every bind.
        view.setTag(view.findViewById(R.id.img_message_image));
        return view;
    }

    @Override
    public void bindView(View v, int position, ImageMessage content, UIMessage message) {
        // Own messages get the right-hand bubble, like the other message rows.
        if (String.valueOf(AppContext.getInstance().getLoginUid()).equals(message.getSenderUserId())) {
            v.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            v.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        String address = imageAddress(content);
        // A message with neither a local nor a remote URI loads nothing into the ImageView.
        if (address != null) {
            GlideUtils.loadImageThumbnail(v.getContext(), address, (ImageView) v.getTag());
        }
    }

    @Override
    public Spannable getContentSummary(ImageMessage data) {
        // Every picture gets this same summary text, whatever it shows.
        return new SpannableString("[图片]");
    }

    @Override
    public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
        String address = imageAddress(content);
        // The tap is dropped when there is no address or when EventUtils.isFastDoubleClick()
        // returns true.
        if (address != null && !EventUtils.isFastDoubleClick()) {
            // The browser receives only this one address, as a one-element array, with 0 as the
            // index.
            UIHelper2.showPictureBrowse(view.getContext(), new String[]{address}, 0);
        }
    }

    @Override
    public void onItemLongClick(View view, int position, ImageMessage content, UIMessage message) {
    }

    /**
     * The local copy when there is one, else the remote address; null for a message without a
     * picture.
     */
    private static String imageAddress(ImageMessage content) {
        Uri uri = content.getLocalUri() != null ? content.getLocalUri() : content.getRemoteUri();
        if (uri == null) {
            return null;
        }
        // A file URI becomes its bare path, so a URI whose path is /x/a.jpg yields /x/a.jpg. Any
        // other scheme, such as http, is passed on as the whole URI string.
        return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }
}
