package Cyvanix;

/**
 * Answer of joinRtcRoom: the RTC room token.
 */
public class RtcTokenBean {
    /**
     * Set only by Gson through reflection; this class exposes no getter.
     */
    private String data;
}
