package com.melrenix.sdk.domain;

/**
 * Stand-in for the whiteboard SDK's input device kind.
 */
public enum DeviceType {
    touch
}
