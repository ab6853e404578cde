package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Stand-in for Qiniu's push manager (camera and RTMP server can't be had here): it reports the
 * states in the SDK's order; resume opens the camera (READY), startStreaming connects to the
 * profile's URL (CONNECTING, STREAMING), pause stops both (SHUTDOWN).
 */
public class MediaStreamingManager {
    private StreamingProfile profile;
    private StreamingStateChangedListener listener;
    private volatile StreamingState state = StreamingState.PREPARING;

    public MediaStreamingManager(Context context, GLSurfaceView preview, AVCodecType codecType) {
    }

    public boolean prepare(CameraStreamingSetting setting, StreamingProfile profile) {
        this.profile = profile;
        return true;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        this.listener = listener;
    }

    public void resume() {
        report(StreamingState.READY);
    }

    public boolean startStreaming() {
        if (state != StreamingState.READY || profile.getPublishUrl() == null) {
            return false;
        }
        report(StreamingState.CONNECTING);
        report(StreamingState.STREAMING);
        return true;
    }

    public void pause() {
        report(StreamingState.SHUTDOWN);
    }

    public StreamingState getState() {
        return state;
    }

    public StreamingProfile getProfile() {
        return profile;
    }

    private void report(StreamingState newState) {
        state = newState;
        if (listener != null) {
            listener.onStateChanged(newState, null);
        }
    }
}
