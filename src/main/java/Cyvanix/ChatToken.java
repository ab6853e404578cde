/*
 * Reply holder with a message and, nested in DataBean, the chat room token, read as
 * getData().getToken(); unset fields stay null.
 */
package Cyvanix;

/**
 * Answer of getChatroomToken.
 */
public class ChatToken {
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
