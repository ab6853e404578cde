package Cyvanix;

/**
 * Answer of startLesson: the push URL.
 */
public class PushUrlBase {
    /**
     * The push URL itself; null when the answer omits data.
     */
    private String data;

    public String getData() {
        return data;
    }
}
