package com.qiniu.droid.rtc;

/**
 * Stand-in for Qiniu's RTC track builder; the source type gives the track kind.
 */
public class QNTrackInfoBuilder {
    private QNSourceType sourceType;

    public QNTrackInfoBuilder setSourceType(QNSourceType sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public QNTrackInfoBuilder setBitrate(int bitrate) {
        return this;
    }

    public QNTrackInfoBuilder setMaster(boolean master) {
        return this;
    }

    public QNTrackInfo create() {
        return new QNTrackInfo(sourceType == QNSourceType.AUDIO ? QNTrackKind.AUDIO : QNTrackKind.VIDEO);
    }
}
