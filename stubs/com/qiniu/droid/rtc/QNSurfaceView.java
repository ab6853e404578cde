package com.qiniu.droid.rtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Qiniu's RTC video view (its renderer can't be had here): a plain view.
 */
public class QNSurfaceView extends View {
    public QNSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
