/*
 * Stand-in for Google Play services, where Google sign-in runs on the phone (see Auth): a call's
 * status (c = RESULT_INTERNAL_ERROR, d() = isSuccess; codes 0 and below are success).
 */
package com.google.android.gms.common.api;

public final class Status {

    public static final Status c = new Status(8);

    private final int statusCode;

    /**
     * Keeps only a code, while the real Status also holds a message and a resolution.
     */
    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** isSuccess. */
    public boolean d() {
        return statusCode <= 0;
    }
}
