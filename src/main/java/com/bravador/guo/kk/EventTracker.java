/*
 * Writes each tracked event as one info log line, with its three fields joined by single spaces,
 * so tests can read the events back from the log.
 */
package com.bravador.guo.kk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service, which is not served here: each event is recorded in the
 * Android log under the tag EventTracker.
 */
public class EventTracker {
    public static void logEvent(Context context, String event, String content, String type) {
        Log.i("EventTracker", event + " " + content + " " + type);
    }
}
