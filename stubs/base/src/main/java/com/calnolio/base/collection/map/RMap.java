// Stand-in for com.calnolio.base: read-only map.
package com.calnolio.base.collection.map;

import com.calnolio.base.collection.iterate.ObjectIterable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RMap<K, V> {
	@Nullable V get(K key);

	V getOrDefault(K key, V defaultValue);

	boolean containsKey(K key);

	int size();

	default boolean isEmpty() {
		return size() == 0;
	}

	@NotNull ObjectIterable<K> keys();
}
