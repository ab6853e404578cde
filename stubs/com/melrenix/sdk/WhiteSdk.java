package com.melrenix.sdk;

import android.content.Context;

import com.melrenix.sdk.domain.Promise;
import com.melrenix.sdk.domain.RoomPhase;
import com.melrenix.sdk.domain.SDKError;
import com.melrenix.sdk.domain.UrlInterrupter;

/**
 * Stand-in for the whiteboard SDK (its room server can't be had here): joining a room with a
 * room id and token reports the phases and hands over a fresh Room.
 */
public class WhiteSdk {
    public WhiteSdk(WhiteboardView whiteboardView, Context context, WhiteSdkConfiguration configuration, UrlInterrupter urlInterrupter) {
    }

    public void joinRoom(RoomParams roomParams, AbstractRoomCallbacks callbacks, Promise<Room> promise) {
        callbacks.onPhaseChanged(RoomPhase.connecting);
        if (roomParams.getUuid() == null || roomParams.getUuid().isEmpty()
                || roomParams.getRoomToken() == null || roomParams.getRoomToken().isEmpty()) {
            callbacks.onPhaseChanged(RoomPhase.disconnected);
            promise.catchEx(new SDKError("room id and room token are required"));
            return;
        }
        callbacks.onPhaseChanged(RoomPhase.connected);
        promise.then(new Room());
    }
}
