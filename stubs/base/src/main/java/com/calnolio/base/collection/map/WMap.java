// Stand-in for com.calnolio.base: writable map (insertion-ordered).
package com.calnolio.base.collection.map;

import org.jetbrains.annotations.NotNull;

public final class WMap<K, V> extends MapBase<K, V> {
	private WMap() {
	}

	public static <K, V> @NotNull WMap<K, V> of() {
		return new WMap<>();
	}

	public void inject(@NotNull K key, @NotNull V value) {
		put(key, value);
	}

	public void force(@NotNull K key, @NotNull V value) {
		entries.put(key, value);
	}

	public void extract(K key) {
		entries.remove(key);
	}
}
