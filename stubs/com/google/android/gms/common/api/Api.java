/*
 * Stand-in for Google Play services, where Google sign-in runs on the phone (see Auth): the key of
 * an API added to a GoogleApiClient.
 */
package com.google.android.gms.common.api;

public final class Api<O> {
}
