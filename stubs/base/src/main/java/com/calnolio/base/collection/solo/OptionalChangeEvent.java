// Stand-in for com.calnolio.base: change of an observable optional value.
package com.calnolio.base.collection.solo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.NoSuchElementException;

public final class OptionalChangeEvent<T> {
	private final ROptional<T> source;
	private final @Nullable T oldValue;
	private final @Nullable T newValue;

	OptionalChangeEvent(ROptional<T> source, @Nullable T oldValue, @Nullable T newValue) {
		this.source = source;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public @NotNull ROptional<T> source() {
		return source;
	}

	public boolean isOldValuePresent() {
		return oldValue != null;
	}

	public boolean isNewValuePresent() {
		return newValue != null;
	}

	public @Nullable T oldValueOrNull() {
		return oldValue;
	}

	public @Nullable T newValueOrNull() {
		return newValue;
	}

	public @NotNull T oldValue() {
		if (oldValue == null) throw new NoSuchElementException("Old value is absent");
		return oldValue;
	}

	public @NotNull T newValue() {
		if (newValue == null) throw new NoSuchElementException("New value is absent");
		return newValue;
	}
}
