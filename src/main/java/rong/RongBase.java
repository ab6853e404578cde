/*
 * Single instance linking the teacher to the lesson's chat room through RongIMClient. ronLink must
 * run first: it sets roomId, registers the receive listener, connects with the token and, once
 * connected, joins the room. sendTextMessage sends into that same roomId. Both incoming and
 * successfully sent lines reach the screen through MainActivity.getMine, via reloadMessage for
 * chat and reloadHand for hands.
 */
package rong;

import android.util.Log;

import com.example.gandhi.MainActivity;

import database.Config;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The lesson's chat room: chat lines ("msg") and students' hand-up ("handUp") and hand-down
 * ("handDown") messages, each student known by the phone that is its IM user id.
 */
public class RongBase {
    /**
     * Created eagerly; its roomId is shared by ronLink and sendTextMessage.
     */
    private static final RongBase rongBase = new RongBase();
    private String roomId;

    public static RongBase getInstance() {
        return rongBase;
    }

    public void ronLink(String token, MessageAdapter messageAdapter) {
        // The chat room id is the lesson id as text, so lesson 101 gives room "101".
        roomId = String.valueOf(Config.teacheaBase.getLessonId());
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                // Incoming content must be a TextMessage for this cast to hold.
                TextMessage textMessage = (TextMessage) message.getContent();
                if ("msg".equals(textMessage.getExtra())) {
                    MainActivity.getMine().reloadMessage(textMessage.getUserName(), textMessage.getContent());
                } else if ("handUp".equals(textMessage.getExtra()) || "handDown".equals(textMessage.getExtra())) {
                    // The flag is true for handUp and false for handDown, keyed by the sender's
                    // user id rather than the display name.
                    MainActivity.getMine().reloadHand(message.getSenderUserId(), "handUp".equals(textMessage.getExtra()));
                }
                // Messages with other extras, including null, are dropped but still reported as
                // handled.
                return true;
            }
        });
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                RongIMClient.getInstance().joinChatRoom(roomId, 0, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        Log.d("融云Log", "加入聊天室");
                    }

                    @Override
                    public void onError(String errorCode) {
                        Log.d("融云Log", "加入聊天室失败:" + errorCode);
                    }
                });
            }

            @Override
            public void onError(String errorCode) {
                Log.d("融云Log", "连接失败:" + errorCode);
            }
        });
    }

    /**
     * type goes into the extra field, so receivers sort the line by it exactly as onReceived does
     * here.
     */
    public void sendTextMessage(String text, String type) {
        TextMessage textMessage = TextMessage.obtain(text);
        textMessage.setExtra(type);
        textMessage.setUserName(Config.teacheaBase.getName());
        RongIMClient.getInstance().sendMessage(Message.obtain(roomId, textMessage), new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Message message) {
                // The local list gains the line only after the send succeeds, under the teacher's
                // name set above; failures only log.
                MainActivity.getMine().reloadMessage(textMessage.getUserName(), text);
            }

            @Override
            public void onError(Message message, String errorCode) {
                Log.d("融云Log", "发送失败:" + errorCode);
            }
        });
    }

    public void disconnectRONG() {
        RongIMClient.getInstance().disconnect();
    }
}
