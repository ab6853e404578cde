package com.qiniu.droid.rtc;

/**
 * Stand-in for Qiniu's RTC track sources.
 */
public enum QNSourceType {
    AUDIO
}
