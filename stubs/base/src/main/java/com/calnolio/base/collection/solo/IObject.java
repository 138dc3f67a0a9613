// Stand-in for com.calnolio.base: immutable object value with the observable face.
package com.calnolio.base.collection.solo;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;
import java.util.function.Consumer;

public final class IObject<T> implements RObject<T> {
	private final T value;

	private IObject(T value) {
		this.value = Objects.requireNonNull(value);
	}

	public static <T> @NotNull IObject<T> of(@NotNull T value) {
		return new IObject<>(value);
	}

	@Override
	public @NotNull T get() {
		return value;
	}

	@Override
	public @NotNull IObject<T> onChanged(@NotNull Consumer<? super ObjectChangeEvent<T>> listener) {
		return this;
	}

	@Override
	public void offChanged(@NotNull Consumer<? super ObjectChangeEvent<T>> listener) {
	}
}
