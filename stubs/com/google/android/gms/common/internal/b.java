/*
 * Stand-in for Google Play services, where Google sign-in runs on the phone (see Auth):
 * ApiExceptionUtil.fromStatus.
 */
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class b {

    public static ApiException a(Status status) {
        // Always a plain ApiException; the real one may return ResolvableApiException.
        return new ApiException(status);
    }
}
