/* Stand-in for the Umeng analytics service: logs each call and sends nothing. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    /**
     * Only logs here, whereas the Umeng SDK's onError registers a handler that reports uncaught
     * exceptions.
     */
    public static void onError(Context context) {
        Log.v(TAG, "onError");
    }

    public static void onEvent(Context context, String event, String label) {
        Log.v(TAG, "onEvent " + event + " " + label);
    }

    public static void onEvent(Context context, String event, Map<String, String> values) {
        Log.v(TAG, "onEvent " + event + " " + values);
    }

    public static void onResume(Context context) {
        Log.v(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.v(TAG, "onPause");
    }
}
