// Stand-in for the RongCloud IM SDK's io.rong.imlib.RongIMClient: the IM engine and its callback types.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.rong.eventbus.EventBus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Connects to the IM server (see {@link IMServerClient} for the protocol), sends messages, polls
 * for new ones and keeps each user's conversations and messages in memory. Callbacks run on the
 * main thread; the receive listener runs on the polling thread. Every change of a conversation is
 * posted on the SDK's own EventBus as a snapshot of that {@link Conversation}, so that the kit's
 * screens can refresh.
 */
public class RongIMClient {
    private static final String TAG = "RongIMClient";
    private static final int CODE_OK = 200;

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1), CONNECTED(0), CONNECTING(1), DISCONNECTED(2), KICKED_OFFLINE_BY_OTHER_CLIENT(3);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /** left: how many messages of the same batch are still to come. */
        boolean onReceived(Message message, int left);
    }

    public enum ErrorCode {
        UNKNOWN(-1), REJECTED_BY_BLACKLIST(405), NOT_IN_DISCUSSION(21406), RC_NET_CHANNEL_INVALID(30001),
        RC_NET_UNAVAILABLE(30002), RC_CONN_USER_OR_PASSWD_ERROR(31004), RC_DISCONN_KICK(31010), PARAMETER_ERROR(33003);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode e : values()) {
                if (e.value == code) {
                    return e;
                }
            }
            return UNKNOWN;
        }
    }

    /** onCallback/onFail hand the result to onSuccess/onError on the main thread. */
    public abstract static class ResultCallback<T> {

        /** Placeholder result type, only used as a parse target. */
        public static class Result<T> {
            public T t;

            public Result() {
            }
        }

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);

        public void onCallback(final T t) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onSuccess(t);
                }
            });
        }

        public void onFail(final ErrorCode errorCode) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onError(errorCode);
                }
            });
        }

        public void onFail(int errorCode) {
            onFail(ErrorCode.valueOf(errorCode));
        }
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    /** onSuccess gets the new discussion's id. */
    public abstract static class CreateDiscussionCallback extends ResultCallback<String> {
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    private static final class Record {
        final Conversation conversation;
        final List<Message> messages = new ArrayList<>();

        Record(Conversation conversation) {
            this.conversation = conversation;
        }
    }

    private static RongIMClient sInstance;

    private final IMServerClient mServer;
    private final EventBus mEventBus = new EventBus();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "rong-io");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, Class<? extends MessageContent>> mTypes = new HashMap<>();
    /** Conversations of each user who connected in this process, by user id. */
    private final Map<String, Map<String, Record>> mStores = new HashMap<>();
    private final Map<String, String> mDiscussionNames = new HashMap<>();
    private String mUserId;
    private volatile String mSession;
    private String mOpenKey;
    private int mNextMessageId = 1;
    private ConnectionStatusListener.ConnectionStatus mStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private volatile ConnectionStatusListener mStatusListener;
    private volatile OnReceiveMessageListener mReceiveListener;

    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new RongIMClient(context.getApplicationContext());
        }
    }

    public static RongIMClient getInstance() {
        return sInstance;
    }

    private RongIMClient(Context context) {
        mServer = new IMServerClient(context);
    }

    /** The SDK's own bus, on which conversation changes are posted (not the app's default bus). */
    public EventBus getEventBus() {
        return mEventBus;
    }

    static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // ---------------------------------------------------------------- types

    public synchronized void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        mTypes.put(tag.value(), type);
    }

    // ---------------------------------------------------------------- connection

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        mStatusListener = listener;
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        mReceiveListener = listener;
    }

    public synchronized String getCurrentUserId() {
        return mUserId;
    }

    /** Checks the token with the server; on success the user's session starts and polling begins. */
    public void connect(final String token, final ConnectCallback callback) {
        mExecutor.execute(() -> {
            try {
                JSONObject answer = mServer.connect(token);
                int code = answer.optInt("code", ErrorCode.UNKNOWN.getValue());
                if (code == CODE_OK) {
                    String userId = answer.getString("userId");
                    String session = answer.getString("session");
                    synchronized (RongIMClient.this) {
                        mUserId = userId;
                        mSession = session;
                    }
                    setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                    startPolling(session);
                    if (callback != null) {
                        callback.onCallback(userId);
                    }
                } else if (code == ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR.getValue()) {
                    if (callback != null) {
                        runOnMain(callback::onTokenIncorrect);
                    }
                } else if (callback != null) {
                    callback.onFail(code);
                }
            } catch (IOException | JSONException e) {
                Log.w(TAG, "connect failed", e);
                if (callback != null) {
                    callback.onFail(ErrorCode.RC_NET_UNAVAILABLE);
                }
            }
        });
    }

    /** Ends the session; the user's conversations stay. */
    public void disconnect() {
        mSession = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /** Ends the session and forgets the current user. */
    public void logout() {
        synchronized (this) {
            mSession = null;
            mUserId = null;
            mOpenKey = null;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus status) {
        synchronized (this) {
            if (mStatus == status) {
                return;
            }
            mStatus = status;
        }
        final ConnectionStatusListener listener = mStatusListener;
        if (listener != null) {
            runOnMain(() -> listener.onChanged(status));
        }
    }

    private void startPolling(final String session) {
        Thread thread = new Thread(() -> {
            while (session.equals(mSession)) {
                try {
                    JSONObject answer = mServer.poll(session);
                    if (!session.equals(mSession)) {
                        break;
                    }
                    int code = answer.optInt("code", ErrorCode.UNKNOWN.getValue());
                    if (code != CODE_OK) {
                        mSession = null;
                        setStatus(code == ErrorCode.RC_DISCONN_KICK.getValue()
                                ? ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT
                                : ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                        break;
                    }
                    setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                    JSONArray messages = answer.optJSONArray("messages");
                    if (messages == null || messages.length() == 0) {
                        Thread.sleep(1000);
                    } else {
                        received(messages);
                    }
                } catch (IOException | JSONException e) {
                    Log.w(TAG, "poll failed", e);
                    setStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException ie) {
                        return;
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "rong-poll");
        thread.setDaemon(true);
        thread.start();
    }

    private void received(JSONArray messages) throws JSONException {
        for (int i = 0; i < messages.length(); i++) {
            Message message = decode(messages.getJSONObject(i));
            if (message == null) {
                continue;
            }
            boolean newDiscussion;
            synchronized (this) {
                message.setMessageId(mNextMessageId++);
                newDiscussion = message.getConversationType() == Conversation.ConversationType.DISCUSSION
                        && record(message.getConversationType(), message.getTargetId(), false) == null;
                store(message, true);
            }
            OnReceiveMessageListener listener = mReceiveListener;
            if (listener != null) {
                listener.onReceived(message, messages.length() - 1 - i);
            }
            changed(message.getConversationType(), message.getTargetId());
            if (newDiscussion) {
                getDiscussion(message.getTargetId(), null);
            }
        }
    }

    private Message decode(JSONObject item) throws JSONException {
        String objectName = item.getString("objectName");
        Class<? extends MessageContent> type;
        synchronized (this) {
            type = mTypes.get(objectName);
        }
        if (type == null) {
            Log.w(TAG, "unregistered message type " + objectName);
            return null;
        }
        MessageContent content;
        try {
            content = type.getConstructor(byte[].class).newInstance(item.getString("content").getBytes(StandardCharsets.UTF_8));
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "cannot decode " + objectName, e);
            return null;
        }
        Message message = Message.obtain(item.getString("targetId"),
                Conversation.ConversationType.valueOf(item.getString("type").toUpperCase(Locale.US)), content);
        message.setSenderUserId(item.getString("senderUserId"));
        message.setObjectName(objectName);
        message.setSentTime(item.optLong("sentTime", System.currentTimeMillis()));
        message.setSentStatus(Message.SentStatus.RECEIVED);
        return message;
    }

    // ---------------------------------------------------------------- local store

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    /** The current user's record of a conversation (created when asked to); null without a user. */
    private Record record(Conversation.ConversationType type, String targetId, boolean create) {
        if (mUserId == null) {
            return null;
        }
        Map<String, Record> store = mStores.get(mUserId);
        if (store == null) {
            store = new LinkedHashMap<>();
            mStores.put(mUserId, store);
        }
        Record record = store.get(key(type, targetId));
        if (record == null && create) {
            String title = type == Conversation.ConversationType.DISCUSSION ? mDiscussionNames.get(targetId) : null;
            record = new Record(Conversation.obtain(type, targetId, title));
            store.put(key(type, targetId), record);
        }
        return record;
    }

    /** Keeps a message whose type is persisted; a received counted one is unread unless its conversation is open. */
    private void store(Message message, boolean received) {
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        if (tag == null || (tag.flag() & MessageTag.ISPERSISTED) == 0) {
            return;
        }
        Record record = record(message.getConversationType(), message.getTargetId(), true);
        if (record == null) {
            return;
        }
        record.messages.add(message);
        Conversation conversation = record.conversation;
        conversation.setLatestMessage(message.getContent());
        conversation.setSentTime(message.getSentTime());
        if (received && (tag.flag() & MessageTag.ISCOUNTED) != 0
                && !key(message.getConversationType(), message.getTargetId()).equals(mOpenKey)) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
    }

    private Conversation snapshot(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            Record record = record(type, targetId, false);
            return record == null ? null : record.conversation.copy();
        }
    }

    /** Tells the screens that a conversation changed (a bare one when it is gone). */
    private void changed(Conversation.ConversationType type, String targetId) {
        Conversation conversation = snapshot(type, targetId);
        mEventBus.post(conversation != null ? conversation : Conversation.obtain(type, targetId, null));
    }

    /** The current user's conversations, pinned ones first, then the latest first. */
    public List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        synchronized (this) {
            Map<String, Record> store = mUserId == null ? null : mStores.get(mUserId);
            if (store != null) {
                for (Record record : store.values()) {
                    list.add(record.conversation.copy());
                }
            }
        }
        Collections.sort(list, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getSentTime(), a.getSentTime()));
        return list;
    }

    /** The messages of a conversation, oldest first. */
    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        Record record = record(type, targetId, false);
        return record == null ? new ArrayList<Message>() : new ArrayList<>(record.messages);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation conversation = snapshot(type, targetId);
        if (callback != null) {
            callback.onCallback(conversation);
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            removed = record(type, targetId, false) != null;
            if (removed) {
                mStores.get(mUserId).remove(key(type, targetId));
            }
        }
        changed(type, targetId);
        if (callback != null) {
            callback.onCallback(removed);
        }
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            Record record = record(type, targetId, false);
            if (record != null) {
                record.messages.clear();
                record.conversation.setLatestMessage(null);
                record.conversation.setUnreadMessageCount(0);
            }
        }
        changed(type, targetId);
        if (callback != null) {
            callback.onCallback(true);
        }
    }

    /** Deletes messages by id from the current user's conversations. */
    public boolean deleteMessages(int[] messageIds) {
        List<Conversation> touched = new ArrayList<>();
        synchronized (this) {
            Map<String, Record> store = mUserId == null ? null : mStores.get(mUserId);
            if (store == null) {
                return false;
            }
            for (Record record : store.values()) {
                boolean hit = false;
                for (Iterator<Message> it = record.messages.iterator(); it.hasNext(); ) {
                    int id = it.next().getMessageId();
                    for (int wanted : messageIds) {
                        if (id == wanted) {
                            it.remove();
                            hit = true;
                            break;
                        }
                    }
                }
                if (hit) {
                    Message latest = record.messages.isEmpty() ? null : record.messages.get(record.messages.size() - 1);
                    record.conversation.setLatestMessage(latest == null ? null : latest.getContent());
                    touched.add(record.conversation);
                }
            }
        }
        for (Conversation conversation : touched) {
            changed(conversation.getConversationType(), conversation.getTargetId());
        }
        return true;
    }

    public synchronized String getTextMessageDraft(Conversation.ConversationType type, String targetId) {
        Record record = record(type, targetId, false);
        return record == null ? null : record.conversation.getDraft();
    }

    /** Keeps the unsent text of a conversation; an empty text clears it. */
    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String draft) {
        boolean empty = draft == null || draft.length() == 0;
        synchronized (this) {
            Record record = record(type, targetId, !empty);
            if (record == null || (empty && record.conversation.getDraft() == null)) {
                return;
            }
            record.conversation.setDraft(empty ? null : draft);
        }
        changed(type, targetId);
    }

    public void clearTextMessageDraft(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        saveTextMessageDraft(type, targetId, null);
        if (callback != null) {
            callback.onCallback(true);
        }
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top, ResultCallback<Boolean> callback) {
        synchronized (this) {
            Record record = record(type, targetId, true);
            if (record == null) {
                fail(callback);
                return;
            }
            record.conversation.setTop(top);
        }
        changed(type, targetId);
        if (callback != null) {
            callback.onCallback(true);
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status, ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        synchronized (this) {
            Record record = record(type, targetId, true);
            if (record == null) {
                fail(callback);
                return;
            }
            record.conversation.setNotificationStatus(status);
        }
        changed(type, targetId);
        if (callback != null) {
            callback.onCallback(status);
        }
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation conversation = snapshot(type, targetId);
        if (callback != null) {
            callback.onCallback(conversation == null ? Conversation.ConversationNotificationStatus.NOTIFY : conversation.getNotificationStatus());
        }
    }

    /** The conversation now on screen (null for none): it has no unread messages while it is open. */
    public void setOpenConversation(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            mOpenKey = type == null ? null : key(type, targetId);
            Record record = type == null ? null : record(type, targetId, false);
            if (record == null || record.conversation.getUnreadMessageCount() == 0) {
                return;
            }
            record.conversation.setUnreadMessageCount(0);
        }
        changed(type, targetId);
    }

    private static void fail(ResultCallback<?> callback) {
        if (callback != null) {
            callback.onFail(ErrorCode.RC_NET_CHANNEL_INVALID);
        }
    }

    // ---------------------------------------------------------------- sending

    /**
     * Stores the message (when its type is persisted), hands it to resultCallback, then sends it;
     * its status becomes SENT or FAILED and callback hears which.
     */
    public void sendMessage(final Message message, final SendMessageCallback callback, ResultCallback<Message> resultCallback) {
        final MessageContent content = message.getContent();
        final MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        final String session;
        synchronized (this) {
            session = mSession;
            message.setMessageId(mNextMessageId++);
            message.setSenderUserId(mUserId);
            message.setSentTime(System.currentTimeMillis());
            message.setSentStatus(Message.SentStatus.SENDING);
            if (tag != null) {
                message.setObjectName(tag.value());
                store(message, false);
            }
        }
        if (resultCallback != null) {
            resultCallback.onCallback(message);
        }
        changed(message.getConversationType(), message.getTargetId());
        if (tag == null || session == null) {
            finishSend(message, callback, tag == null ? ErrorCode.PARAMETER_ERROR : ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        mExecutor.execute(() -> {
            ErrorCode error = null;
            try {
                JSONObject answer = mServer.sendMessage(session, message.getConversationType().getName(), message.getTargetId(),
                        tag.value(), new String(content.encode(), StandardCharsets.UTF_8));
                int code = answer.optInt("code", ErrorCode.UNKNOWN.getValue());
                if (code == CODE_OK) {
                    message.setSentTime(answer.optLong("sentTime", message.getSentTime()));
                } else {
                    error = ErrorCode.valueOf(code);
                }
            } catch (IOException | JSONException e) {
                Log.w(TAG, "send failed", e);
                error = ErrorCode.RC_NET_UNAVAILABLE;
            }
            finishSend(message, callback, error);
        });
    }

    private void finishSend(final Message message, final SendMessageCallback callback, final ErrorCode error) {
        synchronized (this) {
            message.setSentStatus(error == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        }
        changed(message.getConversationType(), message.getTargetId());
        if (callback != null) {
            runOnMain(() -> {
                if (error == null) {
                    callback.onSuccess(message.getMessageId());
                } else {
                    callback.onError(message.getMessageId(), error);
                }
            });
        }
    }

    // ---------------------------------------------------------------- discussions

    /** One request to the server on the IO thread; answers other than code 200 end in failed(). */
    private abstract class ServerCall implements Runnable {
        abstract JSONObject call(String session) throws IOException, JSONException;

        abstract void done(JSONObject answer) throws JSONException;

        abstract void failed(ErrorCode errorCode);

        @Override
        public void run() {
            String session = mSession;
            if (session == null) {
                failed(ErrorCode.RC_NET_CHANNEL_INVALID);
                return;
            }
            try {
                JSONObject answer = call(session);
                int code = answer.optInt("code", ErrorCode.UNKNOWN.getValue());
                if (code == CODE_OK) {
                    done(answer);
                } else {
                    failed(ErrorCode.valueOf(code));
                }
            } catch (IOException | JSONException e) {
                Log.w(TAG, "request failed", e);
                failed(ErrorCode.RC_NET_UNAVAILABLE);
            }
        }
    }

    private void operation(final String action, final JSONObject args, final OperationCallback callback, final Runnable onDone) {
        mExecutor.execute(new ServerCall() {
            @Override
            JSONObject call(String session) throws IOException, JSONException {
                return mServer.discussion(session, action, args);
            }

            @Override
            void done(JSONObject answer) {
                if (onDone != null) {
                    onDone.run();
                }
                if (callback != null) {
                    runOnMain(callback::onSuccess);
                }
            }

            @Override
            void failed(final ErrorCode errorCode) {
                if (callback != null) {
                    runOnMain(() -> callback.onError(errorCode));
                }
            }
        });
    }

    private static Discussion toDiscussion(JSONObject json) throws JSONException {
        List<String> members = new ArrayList<>();
        JSONArray ids = json.optJSONArray("memberIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            members.add(ids.getString(i));
        }
        return new Discussion(json.getString("id"), json.optString("name", null), json.optString("creatorId", null), members);
    }

    /** Keeps a discussion's name as the title of its conversation. */
    private void rememberName(String id, String name) {
        boolean known;
        synchronized (this) {
            mDiscussionNames.put(id, name);
            Record record = record(Conversation.ConversationType.DISCUSSION, id, false);
            known = record != null;
            if (known) {
                record.conversation.setConversationTitle(name);
            }
        }
        if (known) {
            changed(Conversation.ConversationType.DISCUSSION, id);
        }
    }

    public void createDiscussion(final String name, final List<String> userIds, final CreateDiscussionCallback callback) {
        mExecutor.execute(new ServerCall() {
            @Override
            JSONObject call(String session) throws IOException, JSONException {
                return mServer.discussion(session, "create", new JSONObject().put("name", name).put("userIds", new JSONArray(userIds)));
            }

            @Override
            void done(JSONObject answer) throws JSONException {
                Discussion discussion = toDiscussion(answer.getJSONObject("discussion"));
                rememberName(discussion.getId(), discussion.getName());
                if (callback != null) {
                    callback.onCallback(discussion.getId());
                }
            }

            @Override
            void failed(ErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    public void getDiscussion(final String id, final ResultCallback<Discussion> callback) {
        mExecutor.execute(new ServerCall() {
            @Override
            JSONObject call(String session) throws IOException, JSONException {
                return mServer.discussion(session, "get", new JSONObject().put("id", id));
            }

            @Override
            void done(JSONObject answer) throws JSONException {
                Discussion discussion = toDiscussion(answer.getJSONObject("discussion"));
                rememberName(discussion.getId(), discussion.getName());
                if (callback != null) {
                    callback.onCallback(discussion);
                }
            }

            @Override
            void failed(ErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    public void addMemberToDiscussion(String id, List<String> userIds, OperationCallback callback) {
        try {
            operation("add", new JSONObject().put("id", id).put("userIds", new JSONArray(userIds)), callback, null);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void removeMemberFromDiscussion(String id, String userId, OperationCallback callback) {
        try {
            operation("remove", new JSONObject().put("id", id).put("userId", userId), callback, null);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setDiscussionName(final String id, final String name, OperationCallback callback) {
        try {
            operation("rename", new JSONObject().put("id", id).put("name", name), callback, () -> rememberName(id, name));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void quitDiscussion(String id, OperationCallback callback) {
        try {
            operation("quit", new JSONObject().put("id", id), callback, null);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
