package com.melrenix.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the whiteboard SDK's board view (its renderer can't be had here): a plain view.
 */
public class WhiteboardView extends View {
    public WhiteboardView(Context context) {
        super(context);
    }

    public WhiteboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
