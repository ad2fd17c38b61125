package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (push messaging is not rebuilt here): a
 * message with its data payload.
 */
public class RemoteMessage {
    private final Map<String, String> data;

    /**
     * A message carrying this data payload; the map is copied.
     */
    public RemoteMessage(Map<String, String> data) {
        this.data = data == null
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(data));
    }

    /**
     * The data payload, never null.
     */
    public Map<String, String> getData() {
        return data;
    }
}
