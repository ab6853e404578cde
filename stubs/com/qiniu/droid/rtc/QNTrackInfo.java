package com.qiniu.droid.rtc;

/**
 * Stand-in for Qiniu's RTC track.
 */
public class QNTrackInfo {
    private final QNTrackKind trackKind;

    QNTrackInfo(QNTrackKind trackKind) {
        this.trackKind = trackKind;
    }

    public QNTrackKind getTrackKind() {
        return trackKind;
    }
}
