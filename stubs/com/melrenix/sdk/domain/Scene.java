package com.melrenix.sdk.domain;

/**
 * Stand-in for the whiteboard SDK's scene: a named page.
 */
public class Scene {
    private final String name;
    private final PptPage ppt;

    public Scene(String name, PptPage ppt) {
        this.name = name;
        this.ppt = ppt;
    }

    public String getName() {
        return name;
    }
}
