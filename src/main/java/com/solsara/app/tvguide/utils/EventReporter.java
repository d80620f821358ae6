package com.solsara.app.tvguide.utils;

import android.content.Context;
import android.util.Log;

/**
 * Usage events of the app. Stands in for an analytics service: there is none here, so each event
 * is written to the log.
 */
public class EventReporter {

    private static final String TAG = "EventReporter";

    public static void reportEventWithLabel(Context context, String eventId, String label) {
        Log.i(TAG, eventId + " " + label);
    }

    public static void reportAdEvent(Context context, String label) {
        Log.i(TAG, "AD " + label);
    }

    public static void reportFeedback(Context context, String content, String contact, String versionName,
                                      String clientInfo) {
        Log.i(TAG, "FEEDBACK " + content + " | " + contact + " | " + versionName + " | " + clientInfo);
    }
}
