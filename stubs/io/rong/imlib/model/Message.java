package io.rong.imlib.model;

import io.rong.message.TextMessage;

/**
 * Stand-in for RongCloud's message envelope: target chat room, sender, content.
 */
public class Message {
    private final String targetId;
    private final TextMessage content;
    private String senderUserId;

    private Message(String targetId, TextMessage content) {
        this.targetId = targetId;
        this.content = content;
    }

    /**
     * Takes no conversation type, unlike RongCloud's Message.obtain, which also takes one.
     */
    public static Message obtain(String targetId, TextMessage content) {
        return new Message(targetId, content);
    }

    public String getTargetId() {
        return targetId;
    }

    public TextMessage getContent() {
        return content;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }
}
