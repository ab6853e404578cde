package com.melrenix.sdk;

/**
 * Stand-in for the whiteboard SDK's room id and token.
 */
public class RoomParams {
    private final String uuid;
    private final String roomToken;

    public RoomParams(String uuid, String roomToken) {
        this.uuid = uuid;
        this.roomToken = roomToken;
    }

    public String getUuid() {
        return uuid;
    }

    public String getRoomToken() {
        return roomToken;
    }
}
