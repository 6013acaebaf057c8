// Stand-in for the RongCloud IM kit's io.rong.imkit.fragment.ConversationFragment: the chat screen.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.VoiceInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The messages of one conversation, drawn by the registered message providers, with a text box,
 * a send button, a hold-to-talk button and the plug-in buttons of the conversation type. The
 * conversation comes from the hosting activity's Intent data,
 * rong://&lt;package&gt;/conversation/&lt;type name&gt;?targetId=..&amp;title=.. (see RongIM.startConversation).
 */
public class ConversationFragment extends Fragment {
    private Conversation.ConversationType mType;
    private String mTargetId;
    private String mTitle;
    private EditText mInput;
    private MessageListAdapter mAdapter;
    /** The inputs of this screen; a request code carries the index of the input that asked for it. */
    private final List<InputProvider> mProviders = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        mType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        mTargetId = uri.getQueryParameter("targetId");
        mTitle = uri.getQueryParameter("title");

        View view = inflater.inflate(R.layout.rc_fr_conversation, container, false);
        mAdapter = new MessageListAdapter();
        ((ListView) view.findViewById(R.id.rc_list)).setAdapter(mAdapter);
        mInput = (EditText) view.findViewById(android.R.id.edit);
        view.findViewById(R.id.rc_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        VoiceInputProvider voice = new VoiceInputProvider(RongContext.getInstance());
        view.findViewById(R.id.rc_voice).setOnTouchListener(voice);
        mProviders.add(voice);
        ViewGroup plugins = (ViewGroup) view.findViewById(R.id.rc_plugins);
        for (final InputProvider.ExtendProvider provider : RongContext.getInstance().getInputExtensionProviders(mType)) {
            TextView button = new TextView(getActivity());
            button.setText(provider.obtainPluginTitle(getActivity()));
            button.setCompoundDrawablesWithIntrinsicBounds(null, provider.obtainPluginDrawable(getActivity()), null, null);
            button.setGravity(Gravity.CENTER);
            button.setPadding(20, 10, 20, 10);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provider.onPluginClick(v);
                }
            });
            plugins.addView(button);
            mProviders.add(provider);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient client = RongIMClient.getInstance();
        client.getEventBus().register(this);
        Conversation conversation = Conversation.obtain(mType, mTargetId, mTitle);
        for (InputProvider provider : mProviders) {
            provider.onAttached(this, conversation);
        }
        client.setOpenConversation(mType, mTargetId);
        String draft = client.getTextMessageDraft(mType, mTargetId);
        if (draft != null && mInput.length() == 0) {
            mInput.setText(draft);
        }
        refresh();
    }

    @Override
    public void onPause() {
        RongIMClient client = RongIMClient.getInstance();
        client.saveTextMessageDraft(mType, mTargetId, mInput.getText().toString());
        client.setOpenConversation(null, null);
        client.getEventBus().unregister(this);
        super.onPause();
    }

    /** A conversation changed (posted by the IM engine). */
    public void onEventMainThread(Conversation conversation) {
        if (conversation.getConversationType() == mType && mTargetId.equals(conversation.getTargetId())) {
            refresh();
        }
    }

    /** A user's name arrived. */
    public void onEventMainThread(UserInfo userInfo) {
        mAdapter.notifyDataSetChanged();
    }

    private void refresh() {
        mAdapter.removeAll();
        for (Message message : RongIMClient.getInstance().getHistoryMessages(mType, mTargetId)) {
            ProviderTag tag = DefaultMessageProvider.providerFor(message.getContent()).getClass().getAnnotation(ProviderTag.class);
            if (tag == null || !tag.hide()) {
                mAdapter.add(UIMessage.obtain(message));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void send() {
        String text = mInput.getText().toString();
        if (text.trim().length() == 0) {
            return;
        }
        mInput.setText("");
        RongIM.getInstance().sendMessage(mType, mTargetId, TextMessage.obtain(text), null, null, null, null);
    }

    /** For InputProvider.startActivityForResult: the result goes back to that provider. */
    public void startActivityForResult(InputProvider provider, Intent intent, int requestCode) {
        if (!mProviders.contains(provider)) {
            mProviders.add(provider);
        }
        startActivityForResult(intent, ((mProviders.indexOf(provider) + 1) << 8) | (requestCode & 0xff));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < mProviders.size()) {
            mProviders.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private class MessageListAdapter extends BaseAdapter<UIMessage> {

        @Override
        public long getItemId(int position) {
            return getItem(position).getMessageId();
        }

        @Override
        protected View newView(Context context, int position, ViewGroup group) {
            return LayoutInflater.from(context).inflate(R.layout.rc_item_message, group, false);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void bindView(View v, final int position, final UIMessage message) {
            final IContainerItemProvider.MessageProvider provider = DefaultMessageProvider.providerFor(message.getContent());
            ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
            boolean center = tag != null && tag.centerInHorizontal();
            boolean mine = message.getSenderUserId() != null && message.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId());
            ((LinearLayout) v).setGravity(center ? Gravity.CENTER_HORIZONTAL : mine ? Gravity.RIGHT : Gravity.LEFT);

            TextView name = (TextView) v.findViewById(R.id.rc_name);
            name.setVisibility(!center && (tag == null || tag.showPortrait()) ? View.VISIBLE : View.GONE);
            UserInfo found = RongContext.getInstance().getUserInfoFromCache(message.getSenderUserId());
            final UserInfo user = found != null ? found : new UserInfo(message.getSenderUserId(), message.getSenderUserId(), null);
            name.setText(user.getName());
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                    if (listener != null) {
                        listener.onUserPortraitClick(getActivity(), mType, user);
                    }
                }
            });
            name.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                    return listener != null && listener.onUserPortraitLongClick(getActivity(), mType, user);
                }
            });

            ProviderContainerView container = (ProviderContainerView) v.findViewById(R.id.rc_content);
            final View content = container.inflate(provider);
            provider.bindView(content, position, message);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                    if (listener == null || !listener.onMessageClick(getActivity(), content, message.getMessage())) {
                        provider.onItemClick(content, position, message.getContent(), message);
                    }
                }
            });
            container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                    if (listener == null || !listener.onMessageLongClick(getActivity(), content, message.getMessage())) {
                        provider.onItemLongClick(content, position, message.getContent(), message);
                    }
                    return true;
                }
            });

            TextView status = (TextView) v.findViewById(R.id.rc_status);
            if (message.getSentStatus() == Message.SentStatus.FAILED) {
                status.setText(R.string.rc_message_failed);
                status.setVisibility(View.VISIBLE);
            } else if (message.getSentStatus() == Message.SentStatus.SENDING && (tag == null || tag.showProgress())) {
                status.setText(R.string.rc_message_sending);
                status.setVisibility(View.VISIBLE);
            } else {
                status.setVisibility(View.GONE);
            }
        }
    }
}
