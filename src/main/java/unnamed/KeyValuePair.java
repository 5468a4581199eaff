/*
 * With no constructor or setter, a pair made with new returns null from both getters.
 */
package unnamed;

import java.io.Serializable;

/**
 * Key/value holder that exposes getters only. Used for progress tracking entries.
 */
public final class KeyValuePair<K, V> implements Serializable {

    private K key;

    private V value;

    public final K getKey() {
        return key;
    }

    public final V getValue() {
        return value;
    }
}
