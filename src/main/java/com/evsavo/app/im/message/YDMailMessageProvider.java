/*
 * Shows a mail chat message as a single icon that reflects its mail type, with a fixed
 * conversation-list summary and no tap handling. newView inflates the row and binds the ViewHolder
 * through ButterKnife, and bindView reads that holder back from the view's tag.
 */
package com.evsavo.app.im.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tingfv.app.yidu.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Registered for YDMailMessage with no send progress and the sender portrait shown.
 */
@ProviderTag(messageContent = YDMailMessage.class,showProgress = false,centerInHorizontal = false,hide = false,showPortrait = true)
public class YDMailMessageProvider extends IContainerItemProvider.MessageProvider<YDMailMessage> {
    @Override public void bindView(View v, int position, YDMailMessage content, UIMessage data) {

        ViewHolder holder = (ViewHolder) v.getTag();

        // Mail type 0 shows the empty-envelope icon; any other value, negative ones included,
        // shows the full envelope.
        if (content.getMailtype() == 0) {
            holder.mail_button.setImageResource(R.drawable.ic_message_emptymail);
        } else {
            holder.mail_button.setImageResource(R.drawable.ic_message_mail);
        }
    }

    @Override public Spannable getContentSummary(YDMailMessage data) {
        // The summary is the same fixed text for every mail message, whatever its content.
        return new SpannableString("[信封消息]您收到一封信封");
    }

    @Override public void onItemClick(View view, int position, YDMailMessage content,
        UIMessage message) {

    }

    @Override public void onItemLongClick(View view, int position, YDMailMessage content,
        UIMessage message) {

    }

    @Override public View newView(Context context, ViewGroup group) {
        // Inflated without attaching to the parent. The holder stored as the tag is what bindView
        // casts back.
        View view =
            LayoutInflater.from(context).inflate(R.layout.im_message_item_mail, group, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    class ViewHolder {
        @InjectView(R.id.mail_button) ImageView mail_button;
        public ViewHolder(View view) {
            // Fills mail_button through the generated injector, which fails if the layout lacks
            // that ID.
            ButterKnife.inject(this, view);
        }
    }
}
