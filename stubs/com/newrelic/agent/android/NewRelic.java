// Stand-in for the New Relic Android agent (a monitoring service that cannot be reached here):
// it keeps the session state and session attributes in memory and sends nothing.
package com.newrelic.agent.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class NewRelic {
    private static boolean started;
    private static final Map<String, Object> attributes = new HashMap<>();

    private final String applicationToken;

    private NewRelic(String applicationToken) {
        this.applicationToken = applicationToken;
    }

    public static NewRelic withApplicationToken(String token) {
        return new NewRelic(token);
    }

    /** Starts a session; a token is required, as with the real agent. */
    public void start(Context context) {
        if (applicationToken == null || applicationToken.isEmpty()) {
            throw new IllegalArgumentException("No application token");
        }
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void shutdown() {
        started = false;
    }

    public static boolean setAttribute(String name, String value) {
        attributes.put(name, value);
        return true;
    }

    public static boolean removeAttribute(String name) {
        return attributes.remove(name) != null;
    }

    public static boolean recordHandledException(Throwable exception) {
        return recordHandledException(exception, java.util.Collections.emptyMap());
    }

    /** Records a caught exception with its attributes; the stand-in writes it to the log. */
    public static boolean recordHandledException(Throwable exception, Map<String, ?> attributes) {
        android.util.Log.w("NewRelic", "handled " + attributes, exception);
        return true;
    }
}
