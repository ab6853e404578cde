package com.melrenix.sdk;

import com.melrenix.sdk.domain.DeviceType;

/**
 * Stand-in for the whiteboard SDK's settings; the stand-in board uses none of them.
 */
public class WhiteSdkConfiguration {
    public WhiteSdkConfiguration(DeviceType deviceType, double zoomMaxScale, double zoomMinScale, boolean debug) {
    }

    public void setHasUrlInterrupterAPI(boolean hasUrlInterrupterAPI) {
    }
}
