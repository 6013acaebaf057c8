// Stand-in for the RongCloud IM kit's io.rong.imkit.fragment.ConversationListFragment.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.ArraysDialogFragment;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * The current user's conversations, pinned first, with each one's latest message (or draft) and
 * unread count. A tap opens the conversation, a long press offers pin/unpin and delete, unless the
 * app's ConversationListBehaviorListener handles them.
 */
public class ConversationListFragment extends Fragment {
    private ConversationListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_conversationlist, container, false);
        ListView list = (ListView) view.findViewById(R.id.rc_list);
        list.setEmptyView(view.findViewById(R.id.rc_empty));
        mAdapter = new ConversationListAdapter();
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                UIConversation item = mAdapter.getItem(position);
                RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationClick(getActivity(), row, item)) {
                    RongIM.getInstance().startConversation(getActivity(), item.getConversationType(),
                            item.getConversationTargetId(), title(item.getConversation()));
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View row, int position, long id) {
                UIConversation item = mAdapter.getItem(position);
                RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationLongClick(getActivity(), row, item)) {
                    showOptions(item.getConversation());
                }
                return true;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().getEventBus().register(this);
        refresh();
    }

    @Override
    public void onPause() {
        RongIMClient.getInstance().getEventBus().unregister(this);
        super.onPause();
    }

    /** A conversation changed (posted by the IM engine). */
    public void onEventMainThread(Conversation conversation) {
        refresh();
    }

    /** A user's name arrived. */
    public void onEventMainThread(UserInfo userInfo) {
        mAdapter.notifyDataSetChanged();
    }

    private void refresh() {
        mAdapter.removeAll();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            mAdapter.add(UIConversation.obtain(conversation));
        }
        mAdapter.notifyDataSetChanged();
    }

    private void showOptions(final Conversation conversation) {
        String[] items = {getString(conversation.isTop() ? R.string.rc_conversation_untop : R.string.rc_conversation_top),
                getString(R.string.rc_conversation_delete)};
        ArraysDialogFragment.newInstance(title(conversation), items)
                .setArraysDialogItemListener(new ArraysDialogFragment.OnArraysDialogItemListener() {
                    @Override
                    public void OnArraysDialogItemClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            RongIM.getInstance().setConversationToTop(conversation.getConversationType(),
                                    conversation.getTargetId(), !conversation.isTop(), null);
                        } else {
                            RongIM.getInstance().removeConversation(conversation.getConversationType(),
                                    conversation.getTargetId(), null);
                        }
                    }
                })
                .show(getFragmentManager());
    }

    /** The user's name for a private chat, else the conversation's title, else its id. */
    private static String title(Conversation conversation) {
        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            UserInfo user = RongContext.getInstance().getUserInfoFromCache(conversation.getTargetId());
            if (user != null && user.getName() != null) {
                return user.getName();
            }
        }
        return conversation.getConversationTitle() != null ? conversation.getConversationTitle() : conversation.getTargetId();
    }

    private class ConversationListAdapter extends BaseAdapter<UIConversation> {

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        protected View newView(Context context, int position, ViewGroup group) {
            return LayoutInflater.from(context).inflate(R.layout.rc_item_conversation, group, false);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void bindView(View v, int position, UIConversation item) {
            Conversation conversation = item.getConversation();
            v.setBackgroundColor(conversation.isTop() ? 0xFFEEEEEE : 0x00000000);
            ((TextView) v.findViewById(R.id.rc_title)).setText(title(conversation));
            CharSequence summary = "";
            if (conversation.getDraft() != null) {
                summary = getString(R.string.rc_draft) + conversation.getDraft();
            } else if (conversation.getLatestMessage() != null) {
                Spannable text = DefaultMessageProvider.providerFor(conversation.getLatestMessage())
                        .getContentSummary(conversation.getLatestMessage());
                summary = text != null ? text : "";
            }
            ((TextView) v.findViewById(R.id.rc_summary)).setText(summary);
            TextView unread = (TextView) v.findViewById(R.id.rc_unread);
            unread.setVisibility(conversation.getUnreadMessageCount() > 0 ? View.VISIBLE : View.GONE);
            unread.setText(String.valueOf(conversation.getUnreadMessageCount()));
        }
    }
}
