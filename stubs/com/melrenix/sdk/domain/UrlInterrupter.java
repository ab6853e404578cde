package com.melrenix.sdk.domain;

/**
 * Stand-in for the whiteboard SDK's resource URL hook.
 */
public interface UrlInterrupter {
    String urlInterrupter(String sourceUrl);
}
