// Stand-in for com.calnolio.base: immutable optional value with the observable face.
package com.calnolio.base.collection.solo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.function.Consumer;

public final class IOptional<T> implements ROptional<T> {
	private final @Nullable T value;

	private IOptional(@Nullable T value) {
		this.value = value;
	}

	public static <T> @NotNull IOptional<T> of() {
		return new IOptional<>(null);
	}

	public static <T> @NotNull IOptional<T> of(@Nullable T value) {
		return new IOptional<>(value);
	}

	@Override
	public @Nullable T getOrNull() {
		return value;
	}

	@Override
	public @NotNull IOptional<T> onChanged(@NotNull Consumer<? super OptionalChangeEvent<T>> listener) {
		return this;
	}

	@Override
	public void offChanged(@NotNull Consumer<? super OptionalChangeEvent<T>> listener) {
	}
}
