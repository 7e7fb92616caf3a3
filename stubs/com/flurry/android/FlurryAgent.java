// Stand-in for the Flurry analytics SDK: the versions that Maven Central serves lack init(Context,
// String) and onStartSession(Context, String). Events go to the Android log instead of a server.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    private static String apiKey;
    private static int sessions = 0;
    /** The open session's number; 0 while none is open. */
    private static int session = 0;

    public static void init(Context context, String key) {
        apiKey = key;
    }

    public static void onStartSession(Context context, String key) {
        session = ++sessions;
    }

    public static void onEndSession(Context context) {
        session = 0;
    }

    public static void logEvent(String eventId) {
        Log.i("FlurryAgent", eventId + (session == 0 ? " (no session)" : " (session " + session + " of " + apiKey + ")"));
    }
}
