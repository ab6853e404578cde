/*
 * Immutable pair of sender name and text for one chat row.
 */
package rong;

/**
 * One line of the chat list.
 */
public class MessageBase {
    private final String name;
    private final String msg;

    public MessageBase(String name, String msg) {
        this.name = name;
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }
}
