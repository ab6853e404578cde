package com.melrenix.sdk.domain;

/**
 * Stand-in for the whiteboard SDK's conversion failure.
 */
public class ConvertException extends Exception {
    public ConvertException(String message) {
        super(message);
    }
}
