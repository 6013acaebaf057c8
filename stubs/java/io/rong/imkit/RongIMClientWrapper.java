// Stand-in for the RongCloud IM kit's io.rong.imkit.RongIMClientWrapper (RongIM.getRongIMClient()).
package io.rong.imkit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

/** The IM engine's calls as the kit hands them out; sends go through the kit, so the send listener sees them. */
public class RongIMClientWrapper {

    RongIMClientWrapper() {
    }

    public void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.getInstance().setConnectionStatusListener(listener);
    }

    public void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.getInstance().setOnReceiveMessageListener(listener);
    }

    public boolean deleteMessages(int[] messageIds) {
        return RongIMClient.getInstance().deleteMessages(messageIds);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
            String pushData, RongIMClient.SendMessageCallback callback) {
        RongIM.getInstance().sendMessage(type, targetId, content, pushContent, pushData, callback);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        RongIMClient.getInstance().getConversation(type, targetId, callback);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().getConversationNotificationStatus(type, targetId, callback);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
    }

    public void clearTextMessageDraft(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearTextMessageDraft(type, targetId, callback);
    }
}
