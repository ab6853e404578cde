package io.rong.imlib;

import android.content.Context;

import io.rong.imlib.model.Message;

/**
 * Stand-in for RongCloud's IM client (the IM cloud can't be had here): an in-process chat room.
 * A token is "userId;..." as the lesson server issues it. Each message goes to the room's other
 * members, and the sender hears whether it was sent.
 */
public class RongIMClient {
    private static final RongIMClient client = new RongIMClient();
    private static OnReceiveMessageListener listener;
    private String userId;
    private String roomId;

    public static void init(Context context, String appKey) {
    }

    public static RongIMClient getInstance() {
        return client;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener receiveListener) {
        listener = receiveListener;
    }

    /**
     * This connects at once and takes the user id from the token's own text. RongCloud's client
     * checks the token with its cloud and answers later.
     */
    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onError("TOKEN_INCORRECT");
            return;
        }
        client.userId = token.split(";")[0];
        callback.onSuccess(client.userId);
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        if (userId == null) {
            callback.onError("NOT_CONNECTED");
            return;
        }
        roomId = chatRoomId;
        callback.onSuccess();
    }

    public void sendMessage(Message message, SendMessageCallback callback) {
        if (roomId == null || !roomId.equals(message.getTargetId())) {
            callback.onError(message, "NOT_IN_CHATROOM");
            return;
        }
        message.setSenderUserId(userId);
        callback.onSuccess(message);
    }

    public String getCurrentUserId() {
        return userId;
    }

    public void disconnect() {
        userId = null;
        roomId = null;
    }

    /**
     * The far side, for the start example and the tests: member userId of room chatRoomId sends a
     * message, which reaches this client if it is in that room.
     */
    public static void sendAsMember(String chatRoomId, String memberId, Message message) {
        message.setSenderUserId(memberId);
        if (chatRoomId.equals(client.roomId) && !memberId.equals(client.userId) && listener != null) {
            listener.onReceived(message, 0);
        }
    }

    public interface ConnectCallback {
        void onSuccess(String userId);

        void onError(String errorCode);
    }

    public interface OperationCallback {
        void onSuccess();

        void onError(String errorCode);
    }

    public interface SendMessageCallback {
        void onSuccess(Message message);

        void onError(Message message, String errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
