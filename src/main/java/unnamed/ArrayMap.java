/*
 * A Map built on SimpleArrayMap's storage, where mArray holds keys and values interleaved. The Map
 * views come from one MapCollections adapter made on first use. Its callbacks read and write
 * mArray and mSize directly, so the views work on the map's live data rather than on copies. The
 * entry-set and values views are stored on the adapter once created, so later calls return the
 * same objects.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {
    MapCollections<K, V> collections;

    public ArrayMap() {
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }

    @Override
	public void putAll(Map<? extends K, ? extends V> map) {
        // The capacity asked for is an upper bound: keys already in the map replace their values
        // rather than adding entries.
        ensureCapacity(mSize + map.size());
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public final boolean removeAllKeys(Collection<?> keys) {
        return MapCollections.removeAllHelper(this, keys);
    }

    @Override
	public Set<Map.Entry<K, V>> entrySet() {
        MapCollections<K, V> mapCollections = getCollections();
        if (mapCollections.mEntrySet == null) {
            mapCollections.mEntrySet = mapCollections.new EntrySet();
        }
        return mapCollections.mEntrySet;
    }

    @Override
	public Set<K> keySet() {
        return getCollections().getKeySet();
    }

    @Override
	public Collection<V> values() {
        MapCollections<K, V> mapCollections = getCollections();
        if (mapCollections.mValues == null) {
            mapCollections.mValues = mapCollections.new ValuesCollection();
        }
        return mapCollections.mValues;
    }

    /**
     * Created lazily and kept, so every view of this map shares one adapter and its cached views.
     */
    private MapCollections<K, V> getCollections() {
        if (collections == null) {
            collections = new MapCollections<K, V>() {
				@Override
				protected Map<K, V> colGetMap() {
					return ArrayMap.this;
				}

				@Override
				protected void colRemoveAt(int index) {
					ArrayMap.this.removeAt(index);
				}

				@Override
				protected int colIndexOfValue(Object value) {
					return ArrayMap.this.indexOfValue(value);
				}

				@Override
				protected int colGetSize() {
					return mSize;
				}

				@Override
				protected Object colGetEntry(int index, int offset) {
					// The key of entry index sits at mArray[2*index] and its value at 2*index+1;
					// e.g. index 3 with offset 0 reads mArray[6], with offset 1 mArray[7].
					return ArrayMap.this.mArray[(index << 1) + offset];
				}

				@Override
				protected V colSetValue(int index, V value) {
					// Overwrites the value slot in place and returns the previous value; the size
					// is unchanged.
					index = (index << 1) + 1;
					V oldValue = (V) ArrayMap.this.mArray[index];
					ArrayMap.this.mArray[index] = value;
					return oldValue;
				}

				@Override
				protected int colIndexOfKey(Object key) {
					return ArrayMap.this.indexOfKey(key);
				}

				@Override
				protected void colPut(K key, V value) {
					ArrayMap.this.put(key, value);
				}

				@Override
				protected void colClear() {
					ArrayMap.this.clear();
				}
			};
        }
        return collections;
    }
}
