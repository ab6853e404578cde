package io.dcloud.application;

import android.app.Application;

/**
 * Stand-in for the DCloud host's application class.
 */
public class DCloudApplication extends Application {
    private static DCloudApplication instance;

    public static DCloudApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
