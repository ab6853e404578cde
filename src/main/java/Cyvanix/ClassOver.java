package Cyvanix;

/**
 * Answer of endLesson.
 */
public class ClassOver {
    /**
     * Gson leaves this false when the answer has no data field.
     */
    private boolean data;

    public boolean isData() {
        return data;
    }
}
