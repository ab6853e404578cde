package com.qiniu.droid.rtc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Qiniu's RTC engine (media server and devices can't be had here): joining with a
 * token connects, publishing while connected publishes, leaving drops the room and its tracks.
 */
public class QNRTCEngine {
    private QNRTCEngineEventListener listener;
    private QNRoomState roomState = QNRoomState.IDLE;
    private final List<QNTrackInfo> publishedTracks = new ArrayList<>();

    public static QNRTCEngine createEngine(Context context) {
        return new QNRTCEngine();
    }

    public void stopCapture() {
    }

    public void setEventListener(QNRTCEngineEventListener listener) {
        this.listener = listener;
    }

    public QNTrackInfoBuilder createTrackInfoBuilder() {
        return new QNTrackInfoBuilder();
    }

    /**
     * Reports CONNECTING and then CONNECTED at once, before it returns, unlike Qiniu's engine,
     * which connects over the network and reports these states later.
     */
    public void joinRoom(String roomToken) {
        if (roomToken == null || roomToken.isEmpty()) {
            listener.onError(10001, "invalid room token");
            return;
        }
        setRoomState(QNRoomState.CONNECTING);
        setRoomState(QNRoomState.CONNECTED);
    }

    public void publishTracks(List<QNTrackInfo> tracks) {
        if (roomState != QNRoomState.CONNECTED) {
            listener.onError(10002, "not in a room");
            return;
        }
        publishedTracks.addAll(tracks);
        listener.onLocalPublished(tracks);
    }

    /**
     * Draws nothing, unlike Qiniu's engine, which renders the track into the given view.
     */
    public void setRenderWindow(QNTrackInfo trackInfo, QNSurfaceView view) {
    }

    public void leaveRoom() {
        publishedTracks.clear();
        setRoomState(QNRoomState.IDLE);
    }

    public void destroy() {
        leaveRoom();
        listener = null;
    }

    public QNRoomState getRoomState() {
        return roomState;
    }

    public List<QNTrackInfo> getPublishedTracks() {
        return publishedTracks;
    }

    private void setRoomState(QNRoomState state) {
        roomState = state;
        listener.onRoomStateChanged(state);
    }
}
