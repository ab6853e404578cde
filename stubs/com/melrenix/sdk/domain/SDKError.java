package com.melrenix.sdk.domain;

/**
 * Stand-in for the whiteboard SDK's error.
 */
public class SDKError extends Exception {
    public SDKError(String message) {
        super(message);
    }
}
