// Stand-in for com.calnolio.base: immutable map.
package com.calnolio.base.collection.map;

import org.jetbrains.annotations.NotNull;

public final class IMap<K, V> extends MapBase<K, V> {
	IMap() {
	}

	public static <K, V> @NotNull IMap<K, V> of(@NotNull K key, @NotNull V value) {
		IMap<K, V> map = new IMap<>();
		map.put(key, value);
		return map;
	}
}
