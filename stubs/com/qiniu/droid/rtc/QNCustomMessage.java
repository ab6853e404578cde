package com.qiniu.droid.rtc;

/**
 * Stand-in for Qiniu's RTC room message.
 */
public class QNCustomMessage {
}
