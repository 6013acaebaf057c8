/*
 * Renders card messages in a chat list and opens the carded person's profile on tap. newView
 * inflates the row and stores a ViewHolder, filled by ButterKnife, as the row's tag. bindView
 * later reads that tag back, so every row it receives must have come from newView. The bubble
 * background depends on whether the logged-in user sent the message, and the texts and thumbnail
 * come from the CardMessage fields.
 */
package com.evsavo.app.im.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(centerInHorizontal = false, hide = false, messageContent = CardMessage.class, showPortrait = true, showProgress = false)
public class CardMessageProvider extends IContainerItemProvider.MessageProvider<CardMessage> {

    @Override
    public void bindView(View v, int position, CardMessage cardMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // The sender id string is parsed with Integer.valueOf, so a non-numeric id throws
        // NumberFormatException. A match picks the right-side bubble; otherwise the left one is
        // used.
        if (AppContext.getInstance().getLoginUid() == Integer.valueOf(uiMessage.getSenderUserId())) {
            holder.cardContainer.setBackgroundResource(R.drawable.bg_card_message_right);
        } else {
            holder.cardContainer.setBackgroundResource(R.drawable.bg_card_message_left);
        }

        if (cardMessage != null) {
            // The text view's context is used for the image load because bindView receives no
            // Context of its own.
            GlideUtils.loadImageThumbnail(holder.txtNikeName.getContext(), cardMessage.getHeadImgUrl(),holder.imgHeader);
            holder.txtNikeName.setText(cardMessage.getUserName());
            holder.txtIntroduction.setText(cardMessage.getIntroduce());
        }
    }

    @Override
    public Spannable getContentSummary(CardMessage cardMessage) {
        return new SpannableString("[名片]");
    }

    @Override
    public void onItemClick(View view, int i, CardMessage cardMessage, UIMessage uiMessage) {
        // Taps that isFastDoubleClick reports for the same view id are dropped, so a double tap
        // opens the profile only once.
        if (EventUtils.isFastDoubleClick(view.getId())) {
            return;
        }

        if (cardMessage != null) {
            UIHelper2.showPersonalInformation(view.getContext(),cardMessage.getUserId());
        }
    }

    @Override
    public void onItemLongClick(View view, int i, CardMessage cardMessage, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_message_item_card, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);

        view.setTag(holder);
        return view;
    }

    class ViewHolder {
        @InjectView(R.id.card_container)
        View cardContainer;
        @InjectView(R.id.img_header)
        ImageView imgHeader;
        @InjectView(R.id.txt_nike_name)
        TextView txtNikeName;
        @InjectView(R.id.txt_introduction)
        TextView txtIntroduction;

        public ViewHolder(View view) {
            // Fills the four annotated fields through the generated injector, which throws if any
            // of their ids is absent from the inflated layout.
            ButterKnife.inject(this, view);
        }
    }
}
