// Stand-in for com.calnolio.base: change of an observable set.
package com.calnolio.base.collection.set;

import org.jetbrains.annotations.NotNull;

public final class SetChangeEvent<T> {
	private final ISet<T> newElements;
	private final ISet<T> oldElements;

	SetChangeEvent(ISet<T> newElements, ISet<T> oldElements) {
		this.newElements = newElements;
		this.oldElements = oldElements;
	}

	public @NotNull ISet<T> newElements() {
		return newElements;
	}

	public @NotNull ISet<T> oldElements() {
		return oldElements;
	}
}
