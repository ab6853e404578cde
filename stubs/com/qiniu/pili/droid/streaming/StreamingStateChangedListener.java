package com.qiniu.pili.droid.streaming;

/**
 * Stand-in for Qiniu's streaming state listener.
 */
public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState streamingState, Object extra);
}
