package unnamed;

/**
 * The factory type: a javax.inject.Provider whose get returns T.
 */
public interface Provider<T> extends javax.inject.Provider<T> {
}
