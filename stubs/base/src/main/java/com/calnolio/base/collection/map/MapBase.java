// Stand-in for com.calnolio.base: reads shared by the maps (insertion-ordered).
package com.calnolio.base.collection.map;

import com.calnolio.base.collection.iterate.ObjectIterable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashMap;
import java.util.List;

abstract class MapBase<K, V> implements RMap<K, V> {
	final LinkedHashMap<K, V> entries = new LinkedHashMap<>();

	@Override
	public @Nullable V get(K key) {
		return entries.get(key);
	}

	@Override
	public V getOrDefault(K key, V defaultValue) {
		return entries.getOrDefault(key, defaultValue);
	}

	@Override
	public boolean containsKey(K key) {
		return entries.containsKey(key);
	}

	@Override
	public int size() {
		return entries.size();
	}

	@Override
	public @NotNull ObjectIterable<K> keys() {
		return () -> List.copyOf(entries.keySet()).iterator();
	}

	final void put(K key, V value) {
		if (entries.putIfAbsent(key, value) != null) throw new IllegalArgumentException("Key already present: " + key);
	}
}
