package com.qiniu.pili.droid.streaming;

/**
 * Stand-in for Qiniu's streaming states.
 */
public enum StreamingState {
    PREPARING, READY, CONNECTING, STREAMING, SHUTDOWN, IOERROR, SENDING_BUFFER_EMPTY, SENDING_BUFFER_FULL,
    AUDIO_RECORDING_FAIL, OPEN_CAMERA_FAIL, DISCONNECTED
}
