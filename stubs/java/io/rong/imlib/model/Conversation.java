// Stand-in for the RongCloud IM SDK's io.rong.imlib.model.Conversation.
package io.rong.imlib.model;

/**
 * A conversation as the local store keeps it. Objects handed out by the SDK are snapshots: changing
 * one does not change the store (use the RongIM calls for that).
 */
public class Conversation {

    /**
     * Only four types exist in this stub; the RongCloud SDK's enum also has others, among them
     * GROUP and CHATROOM, so code that uses those types cannot build against this stub.
     */
    public enum ConversationType {
        PRIVATE("private"), DISCUSSION("discussion"), PUBLIC_SERVICE("public_service"), APP_PUBLIC_SERVICE("app_public_service");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** Lower-case name, as used in the conversation Uri and on the wire ("private", "discussion"...). */
        public String getName() {
            return name;
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }

    private ConversationType conversationType;
    private String targetId;
    private String conversationTitle;
    private boolean top;
    private ConversationNotificationStatus notificationStatus = ConversationNotificationStatus.NOTIFY;
    private int unreadMessageCount;
    private MessageContent latestMessage;
    private long sentTime;
    private String draft;

    public static Conversation obtain(ConversationType type, String targetId, String title) {
        Conversation conversation = new Conversation();
        conversation.conversationType = type;
        conversation.targetId = targetId;
        conversation.conversationTitle = title;
        return conversation;
    }

    /** A copy of this conversation (the store hands out copies). */
    public Conversation copy() {
        Conversation c = obtain(conversationType, targetId, conversationTitle);
        c.top = top;
        c.notificationStatus = notificationStatus;
        c.unreadMessageCount = unreadMessageCount;
        c.latestMessage = latestMessage;
        c.sentTime = sentTime;
        c.draft = draft;
        return c;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(ConversationNotificationStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        this.latestMessage = latestMessage;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }
}
