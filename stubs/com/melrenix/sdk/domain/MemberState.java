package com.melrenix.sdk.domain;

/**
 * Stand-in for the whiteboard SDK's tool settings.
 */
public class MemberState {
    private String currentApplianceName;
    private Double textSize;

    public String getCurrentApplianceName() {
        return currentApplianceName;
    }

    public void setCurrentApplianceName(String currentApplianceName) {
        this.currentApplianceName = currentApplianceName;
    }

    public void setTextSize(Double textSize) {
        this.textSize = textSize;
    }
}
