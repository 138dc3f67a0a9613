// Stand-in for com.calnolio.base: builder of an immutable map.
package com.calnolio.base.collection.map;

import org.jetbrains.annotations.NotNull;

public final class IMapBuilder<K, V> {
	private final IMap<K, V> map = new IMap<>();
	private boolean built;

	private IMapBuilder() {
	}

	public static <K, V> @NotNull IMapBuilder<K, V> of() {
		return new IMapBuilder<>();
	}

	public @NotNull IMapBuilder<K, V> inject(@NotNull K key, @NotNull V value) {
		if (built) throw new IllegalStateException("Already built");
		map.put(key, value);
		return this;
	}

	public @NotNull IMap<K, V> build() {
		built = true;
		return map;
	}
}
