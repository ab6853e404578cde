package com.qiniu.droid.rtc;

/**
 * Stand-in for Qiniu's RTC statistics.
 */
public class QNStatisticsReport {
}
