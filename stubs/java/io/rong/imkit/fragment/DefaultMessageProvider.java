// Part of the RongCloud IM kit stand-in: draws messages whose type has no registered provider.
package io.rong.imkit.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.IOException;

/** Shows a message as one line of text; a tap on a voice message plays it. */
final class DefaultMessageProvider extends IContainerItemProvider.MessageProvider<MessageContent> {
    static final DefaultMessageProvider INSTANCE = new DefaultMessageProvider();

    /** The provider the app registered for the content's type, else this one. */
    static IContainerItemProvider.MessageProvider providerFor(MessageContent content) {
        IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(content.getClass());
        return provider != null ? provider : INSTANCE;
    }

    static String summary(Context context, MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            return context.getString(R.string.rc_summary_image);
        } else if (content instanceof VoiceMessage) {
            return context.getString(R.string.rc_summary_voice) + " " + ((VoiceMessage) content).getDuration() + "\"";
        } else if (content instanceof LocationMessage) {
            return context.getString(R.string.rc_summary_location) + " " + ((LocationMessage) content).getPoi();
        } else if (content instanceof RichContentMessage) {
            return ((RichContentMessage) content).getTitle();
        }
        return context.getString(R.string.rc_summary_unknown);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView view = new TextView(context);
        view.setBackgroundResource(R.drawable.rc_ic_bubble_white);
        view.setPadding(16, 10, 16, 10);
        return view;
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        ((TextView) v).setText(summary(v.getContext(), content));
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return new SpannableString(summary(RongContext.getInstance(), data));
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        if (content instanceof VoiceMessage && ((VoiceMessage) content).getUri() != null) {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(((VoiceMessage) content).getUri().getPath());
                player.setOnCompletionListener(MediaPlayer::release);
                player.prepare();
                player.start();
            } catch (IOException | RuntimeException e) {
                Log.w("DefaultMessageProvider", "cannot play", e);
                player.release();
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
    }
}
