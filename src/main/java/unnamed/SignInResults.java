/*
 * Wraps either outcome of a sign-in so the caller reads both the same way: getResult returns the
 * account or throws.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;

/**
 * Builds a SignInResult from a signed-in account or from the exception of a failed sign-in.
 */
public final class SignInResults {

    public static SignInResult<GoogleSignInAccount> from(final GoogleSignInAccount account) {
        return new SignInResult<GoogleSignInAccount>() {
            @Override
            public <X extends Throwable> GoogleSignInAccount getResult(Class<X> exceptionType) {
                // The asked exception type is ignored; this result never throws.
                return account;
            }
        };
    }

    /**
     * An exception of another type than the one asked for is wrapped in an
     * IllegalStateException.
     */
    public static SignInResult<GoogleSignInAccount> from(final ApiException exception) {
        return new SignInResult<GoogleSignInAccount>() {
            @Override
            public <X extends Throwable> GoogleSignInAccount getResult(Class<X> exceptionType) throws X {
                // Asking with ApiException.class rethrows the stored exception as it is; asking
                // with, say, IOException.class falls through to the wrapper below.
                if (exceptionType.isInstance(exception)) {
                    throw exceptionType.cast(exception);
                }
                throw new IllegalStateException(exception);
            }
        };
    }
}
