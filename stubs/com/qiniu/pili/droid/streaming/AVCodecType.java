package com.qiniu.pili.droid.streaming;

/**
 * Stand-in for Qiniu's streaming codec choice.
 */
public enum AVCodecType {
    SW_VIDEO_WITH_SW_AUDIO_CODEC
}
