// Stand-in for RongCloud IMLib 2.x's client (vendor SDK and service, not served). Everything is
// kept in memory on this device: the tokens the run registered (token -> user id), the connected
// user, the conversations with their messages, pins and the blacklist. Sending stores the
// message in its conversation; receive(...) lets the run deliver a message from another user.
// Callbacks are called at once, on the caller's thread.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    private final Set<String> blacklist = new HashSet<>();
    private final List<Runnable> changeListeners = new ArrayList<>();
    private String currentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public enum ErrorCode {
        NOT_CONNECTED, TOKEN_INCORRECT
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST, NOT_IN_BLACK_LIST
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    /** The IM service's side of a login: this token connects as this user (set by the run). */
    public void registerToken(String token, String userId) {
        tokens.put(token, userId);
    }

    public void connect(String token, ConnectCallback callback) {
        String userId = tokens.get(token);
        if (userId == null) {
            if (callback != null) callback.onTokenIncorrect();
            return;
        }
        currentUserId = userId;
        if (callback != null) callback.onSuccess(userId);
        changed();
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void getBlacklistStatus(String userId, ResultCallback<BlacklistStatus> callback) {
        callback.onSuccess(blacklist.contains(userId) ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top,
                                     ResultCallback<Boolean> callback) {
        conversation(type, targetId).setTop(top);
        if (callback != null) callback.onSuccess(true);
        changed();
    }

    public void sendMessage(Message message, IRongCallback.ISendMessageCallback callback) {
        if (currentUserId == null) {
            if (callback != null) callback.onError(message, ErrorCode.NOT_CONNECTED);
            return;
        }
        message.setSenderUserId(currentUserId);
        store(message);
        if (callback != null) {
            callback.onAttached(message);
            callback.onSuccess(message);
        }
        changed();
    }

    /** A message from another user arriving in the conversation of its type and target. */
    public Message receive(String senderUserId, Conversation.ConversationType type, String targetId,
                           MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        store(message);
        changed();
        return message;
    }

    private void store(Message message) {
        message.setUId(UUID.randomUUID().toString());
        message.setSentTime(System.currentTimeMillis());
        String key = key(message.getConversationType(), message.getTargetId());
        List<Message> list = messages.get(key);
        if (list == null) messages.put(key, list = new ArrayList<>());
        list.add(message);
        conversation(message.getConversationType(), message.getTargetId()).setLatestMessage(message);
    }

    private Conversation conversation(Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        Conversation conversation = conversations.get(key);
        if (conversation == null) conversations.put(key, conversation = new Conversation(type, targetId));
        return conversation;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    /** The messages of one conversation, oldest first. */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    /** The conversations of these types: pinned first, then the latest message first. */
    public List<Conversation> getConversationList(Set<Conversation.ConversationType> types) {
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            if (types.contains(conversation.getConversationType())) list.add(conversation);
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) return a.isTop() ? -1 : 1;
                return Long.compare(time(b), time(a));
            }

            private long time(Conversation c) {
                return c.getLatestMessage() == null ? 0 : c.getLatestMessage().getSentTime();
            }
        });
        return list;
    }

    /** Called after every change of conversations, messages or connection. */
    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    public void changed() {
        for (Runnable listener : new ArrayList<>(changeListeners)) listener.run();
    }
}
