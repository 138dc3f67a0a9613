// Stand-in for com.calnolio.base: change of an observable object value.
package com.calnolio.base.collection.solo;

import org.jetbrains.annotations.NotNull;

public final class ObjectChangeEvent<T> {
	private final T oldValue;
	private final T newValue;

	ObjectChangeEvent(T oldValue, T newValue) {
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public @NotNull T oldValue() {
		return oldValue;
	}

	public @NotNull T newValue() {
		return newValue;
	}
}
