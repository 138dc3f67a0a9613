// Stand-in for com.calnolio.base: reads shared by the sets (insertion-ordered).
package com.calnolio.base.collection.set;

import org.jetbrains.annotations.NotNull;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

abstract class SetBase<T> implements RSet<T> {
	final LinkedHashSet<T> elements = new LinkedHashSet<>();

	@Override
	public boolean contains(Object element) {
		return elements.contains(element);
	}

	@Override
	public int size() {
		return elements.size();
	}

	@Override
	public @NotNull Iterator<T> iterator() {
		return List.copyOf(elements).iterator();
	}

	@Override
	public String toString() {
		return elements.toString();
	}
}
