/*
 * Room event hooks, each one an empty method to override.
 */
package com.melrenix.sdk;

import com.melrenix.sdk.domain.RoomPhase;
import com.melrenix.sdk.domain.RoomState;

/**
 * Stand-in for the whiteboard SDK's room events, each empty by default.
 */
public abstract class AbstractRoomCallbacks {
    public void onPhaseChanged(RoomPhase phase) {
    }

    public void onBeingAbleToCommitChange(boolean isAbleToCommit) {
    }

    public void onDisconnectWithError(Exception e) {
    }

    public void onKickedWithReason(String reason) {
    }

    public void onRoomStateChanged(RoomState modifyState) {
    }

    public void onCatchErrorWhenAppendFrame(long userId, Exception error) {
    }
}
