package unnamed;

/**
 * Single-method interface, so a lambda can implement it.
 */
public interface ResultCallback2<R> {

    void onResult(R result);
}
