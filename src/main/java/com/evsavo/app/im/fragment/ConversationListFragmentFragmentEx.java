package com.evsavo.app.im.fragment;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * 消息: the main screen's message tab, the kit's list of the user's conversations. Taps go
 * through RongCloudEvent's ConversationListBehaviorListener (login and stranger checks).
 */
public class ConversationListFragmentFragmentEx extends ConversationListFragment {
}
