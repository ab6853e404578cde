package com.qiniu.pili.droid.streaming;

import android.content.Context;

/**
 * Stand-in for Qiniu's streaming SDK set-up (camera and RTMP server can't be had here).
 */
public class StreamingEnv {
    public static void init(Context context) {
    }
}
