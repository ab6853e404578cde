package com.melrenix.sdk.domain;

/**
 * Stand-in for the whiteboard SDK's conversion task details.
 */
public class ConversionInfo {
}
