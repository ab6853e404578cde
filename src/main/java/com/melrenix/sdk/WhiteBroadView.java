/*
 * A WhiteboardView subclass that only passes through the code and XML constructors, so it can be
 * used in layouts.
 */
package com.melrenix.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WhiteBroadView extends WhiteboardView {
    public WhiteBroadView(Context context) {
        super(context);
    }

    public WhiteBroadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
