/*
 * Stand-in for Firebase Cloud Messaging's message, under its shrunk name: j() is the sender and
 * h() the data payload, both as given to the constructor.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class m0 {
    private final String from;
    private final Map<String, String> data;

    public m0(String from, Map<String, String> data) {
        this.from = from;
        this.data = data;
    }

    public String j() {
        return from;
    }

    public Map<String, String> h() {
        return data;
    }
}
