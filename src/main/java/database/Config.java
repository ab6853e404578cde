package database;

import Cyvanix.PushUrlBase;
import Cyvanix.RtcTokenBean;

/**
 * Lesson data shared by the plug-in and its screens.
 */
public class Config {
    /**
     * Static and null until set; readers here don't check.
     */
    public static TeacheaBase teacheaBase;
    public static PushUrlBase pushUrlBase;
    public static RtcTokenBean rtcTokenBean;
}
