// Stand-in for the RongCloud IM kit's io.rong.imkit.model.UIConversation.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

/** A conversation as a row of the conversation list. */
public class UIConversation {
    private final Conversation conversation;

    public static UIConversation obtain(Conversation conversation) {
        return new UIConversation(conversation);
    }

    private UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }
}
