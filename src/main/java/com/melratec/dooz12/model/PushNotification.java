/*
 * Holds a push's payload fields, filled by name from JSON and readable only through getters. Keys
 * missing from the JSON leave the strings null and the two flags false.
 */
package com.melratec.dooz12.model;

import java.io.Serializable;

/**
 * A push's "com.parse.Data" JSON as ParseReceiver reads it (Gson fills the fields by name); it rides
 * on the open and delete intents, so it is Serializable.
 */
public final class PushNotification implements Serializable {
    private String title;
    private String message;
    private String imageUrl;
    private String type;
    private String link;
    /**
     * When the key is absent, both flags keep Java's default of false, so sound and vibration stay
     * off.
     */
    private boolean sound;
    private boolean vibrate;

    public final String getTitle() {
        return title;
    }

    public final String getMessage() {
        return message;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getType() {
        return type;
    }

    public final String getLink() {
        return link;
    }

    public final boolean isSound() {
        return sound;
    }

    public final boolean isVibrate() {
        return vibrate;
    }
}
