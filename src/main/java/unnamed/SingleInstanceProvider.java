/*
 * Wraps a provider so that its first result is cached and returned by every later get. get uses
 * double-checked locking on the volatile instance field, with a private sentinel marking the empty
 * state, so a null result is cached too. of returns an existing SingleInstanceProvider unchanged
 * instead of wrapping it again.
 */
package unnamed;

public final class SingleInstanceProvider<T> implements javax.inject.Provider<T> {
    private static final Object UNINITIALIZED = new Object();
    private volatile javax.inject.Provider<T> provider;
    private volatile Object instance = UNINITIALIZED;

    private SingleInstanceProvider(javax.inject.Provider<T> creator) {
        assert creator != null;
        this.provider = creator;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    // The lock is reentrant, so the creator may call get on this provider again
                    // and store an instance first.
                    result = provider.get();

                    // a recursive call may already have stored a different instance
                    Object currentInstance = instance;
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning "
                                + "different results: " + currentInstance + " & " + result + ". "
                                + "This is likely due to a circular dependency.");
                    }
                    instance = result;
                    // Dropping the creator lets it be garbage collected once the instance is
                    // cached.
                    provider = null;
                }
            }
        }
        return (T) result;
    }

    @SuppressWarnings("unchecked")
    public static <P extends javax.inject.Provider<T>, T> javax.inject.Provider<T> of(P provider) {
        Preconditions.checkNotNull(provider);
        if (provider instanceof SingleInstanceProvider<?>) {
            return provider;
        }
        return new SingleInstanceProvider<T>(provider);
    }
}
