package com.melrenix.sdk.domain;

/**
 * Stand-in for the whiteboard SDK's courseware page.
 */
public class PptPage {
    private final String src;
    private final Double width;
    private final Double height;

    public PptPage(String src, Double width, Double height) {
        this.src = src;
        this.width = width;
        this.height = height;
    }
}
