// Stand-in for the RongCloud IM kit's io.rong.imkit.model.Event (the kit's event types).
package io.rong.imkit.model;

public class Event {

    /** A conversation was pinned or unpinned (the app only names the type in a subscriber). */
    public static class ConversationTopEvent {
    }
}
