package com.melrenix.sdk.domain;

/**
 * Stand-in for the whiteboard SDK's converted courseware: its scenes and page height.
 */
public class ConvertedFiles {
    private final Scene[] scenes;
    private double height;

    public ConvertedFiles(Scene[] scenes) {
        this.scenes = scenes;
    }

    public Scene[] getScenes() {
        return scenes;
    }

    public void setHeight(double height) {
        this.height = height;
    }
}
