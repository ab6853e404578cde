package io.rong.message;

/**
 * Stand-in for RongCloud's text message: the text, an extra and the sender's name.
 */
public class TextMessage {
    private final String content;
    private String extra;
    private String userName;

    private TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String content) {
        return new TextMessage(content);
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
