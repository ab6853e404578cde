package com.qiniu.droid.rtc;

import android.content.Context;

/**
 * Stand-in for Qiniu's RTC SDK set-up (media server and devices can't be had here).
 */
public class QNRTCEnv {
    public static void init(Context context) {
    }
}
