package com.qiniu.droid.rtc;

/**
 * Stand-in for Qiniu's RTC room states.
 */
public enum QNRoomState {
    IDLE, CONNECTING, CONNECTED
}
