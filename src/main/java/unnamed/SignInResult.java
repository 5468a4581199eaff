package unnamed;

/**
 * The outcome of a Google sign-in: either the account or the exception the sign-in failed with.
 * getResult gives the account, or throws that exception when it is of the asked type.
 */
public interface SignInResult<T> {
    <X extends Throwable> T getResult(Class<X> exceptionType) throws X;
}
