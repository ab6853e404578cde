package com.melrenix.sdk.domain;

/**
 * Stand-in for the whiteboard SDK's view mode.
 */
public enum ViewMode {
    Broadcaster
}
