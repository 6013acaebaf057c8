// Stand-in for the RongCloud IM kit's io.rong.imkit.widget.provider.InputProvider.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

/**
 * An input of the conversation screen. The screen attaches it to itself and to its conversation;
 * publish() sends into that conversation.
 */
public abstract class InputProvider {
    private final RongContext mContext;
    private Fragment mFragment;
    private Conversation mConversation;

    public InputProvider(RongContext context) {
        mContext = context;
    }

    /** Called by the conversation screen when it shows this provider. */
    public void onAttached(Fragment fragment, Conversation conversation) {
        mFragment = fragment;
        mConversation = conversation;
    }

    public Fragment getCurrentFragment() {
        return mFragment;
    }

    public Conversation getCurrentConversation() {
        return mConversation;
    }

    /** The result comes back to this provider's onActivityResult with the same request code (0-255). */
    public void startActivityForResult(Intent intent, int requestCode) {
        ((ConversationFragment) mFragment).startActivityForResult(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Sends the content into the current conversation. */
    public void publish(MessageContent content) {
        if (mConversation != null) {
            RongIM.getInstance().sendMessage(mConversation.getConversationType(), mConversation.getTargetId(), content,
                    null, null, null, null);
        }
    }

    /** A plug-in button of the conversation screen. */
    public abstract static class ExtendProvider extends InputProvider {

        public ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract Drawable obtainPluginDrawable(Context context);

        public abstract CharSequence obtainPluginTitle(Context context);

        public abstract void onPluginClick(View view);
    }
}
