package com.melrenix.sdk.domain;

/**
 * Stand-in for the whiteboard SDK's connection phases.
 */
public enum RoomPhase {
    connecting, connected, reconnecting, disconnected
}
