// Stand-in for the RongCloud IM kit's io.rong.imkit.widget.provider.IContainerItemProvider.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

/** Makes and fills the view of one item. */
public interface IContainerItemProvider<T> {

    View newView(Context context, ViewGroup group);

    void bindView(View v, int position, T data);

    /**
     * Draws the messages of one content type (named by the subclass's @ProviderTag) in the
     * conversation screen, and gives their one-line summary for the conversation list.
     */
    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider<UIMessage> {

        public MessageProvider() {
        }

        @Override
        @SuppressWarnings("unchecked")
        public void bindView(View v, int position, UIMessage message) {
            bindView(v, position, (K) message.getContent(), message);
        }

        public abstract void bindView(View v, int position, K content, UIMessage message);

        public abstract Spannable getContentSummary(K data);

        public abstract void onItemClick(View view, int position, K content, UIMessage message);

        public abstract void onItemLongClick(View view, int position, K content, UIMessage message);
    }
}
