package com.qiniu.droid.rtc.model;

/**
 * Stand-in for Qiniu's RTC audio routes.
 */
public enum QNAudioDevice {
    SPEAKER_PHONE
}
