package unnamed;

/**
 * Callback for handling an error.
 *
 * @param <E> Type of the error
 */
public interface ErrorCallback<E> {
    /**
     * @param error Error to handle
     */
    void onError(E error);
}
