// Stand-in for Firebase Cloud Messaging's push message (firebase-messaging, served from Google's
// Maven repository only, and needing a Firebase project): the data that a push carries.
package com.google.firebase.messaging;

import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
