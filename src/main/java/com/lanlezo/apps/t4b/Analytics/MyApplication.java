package com.lanlezo.apps.t4b.Analytics;

import android.app.Application;
import android.util.Log;

/**
 * The application class named in the manifest. There is no analytics service, so every screen
 * view and event is written to the log under the tag "Analytics".
 */
public class MyApplication extends Application {

    private static final String TAG = "Analytics";

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public void trackScreenView(String screenName) {
        Log.i(TAG, "screen: " + screenName);
    }

    public void trackEvent(String category, String action, String label) {
        Log.i(TAG, "event: " + category + " / " + action + " / " + label);
    }
}
