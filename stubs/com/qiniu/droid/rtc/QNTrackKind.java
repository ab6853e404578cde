package com.qiniu.droid.rtc;

/**
 * Stand-in for Qiniu's RTC track kinds.
 */
public enum QNTrackKind {
    AUDIO, VIDEO
}
