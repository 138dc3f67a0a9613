// Stand-in for com.calnolio.base: read-only observable optional value, also computed ones.
package com.calnolio.base.collection.solo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public interface ROptional<T> extends RSolo<OptionalChangeEvent<T>> {
	static <T> @NotNull ROptional<T> of(@NotNull Supplier<T> formula, @NotNull RSolo<?>... dependencies) {
		return WOptional.<T>of().follow(formula, dependencies);
	}

	@Nullable T getOrNull();

	default @NotNull T get() {
		T value = getOrNull();
		if (value == null) throw new NoSuchElementException("Value is absent");
		return value;
	}

	default T getOrDefault(T defaultValue) {
		T value = getOrNull();
		return value == null ? defaultValue : value;
	}

	default @NotNull Optional<T> getAsOptional() {
		return Optional.ofNullable(getOrNull());
	}

	default boolean isPresent() {
		return getOrNull() != null;
	}

	default boolean isNull() {
		return getOrNull() == null;
	}

	default @NotNull RBoolean mapToBoolean(@NotNull Predicate<? super T> predicate, boolean ifAbsent) {
		return WBoolean.ofFalse().follow(() -> isPresent() ? predicate.test(get()) : ifAbsent, this);
	}

	default <R> @NotNull RObject<R> mapToObject(@NotNull Function<? super T, R> mapper, @NotNull R ifAbsent) {
		return RObject.of(() -> isPresent() ? mapper.apply(get()) : ifAbsent, this);
	}
}
