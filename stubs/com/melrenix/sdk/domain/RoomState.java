package com.melrenix.sdk.domain;

/**
 * Stand-in for the whiteboard SDK's room state change.
 */
public class RoomState {
}
