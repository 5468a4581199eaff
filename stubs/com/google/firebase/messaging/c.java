/*
 * Stand-in for Firebase messaging's RemoteMessage (obfuscated name c): a() is getData().
 */
package com.google.firebase.messaging;

import java.util.Map;

public final class c {
    private final Map<String, String> data;

    public c(Map<String, String> data) {
        this.data = data;
    }

    /** getData. */
    public Map<String, String> a() {
        return data;
    }
}
