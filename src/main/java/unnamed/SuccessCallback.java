/*
 * Receives the result of a call that succeeded, the counterpart of ErrorCallback.
 */
package unnamed;

/**
 * Single-method interface, so a lambda can implement it.
 */
public interface SuccessCallback<R> {

    void onResult(R result);
}
