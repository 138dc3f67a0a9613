// Stand-in for com.calnolio.base: read-only observable object value, also computed ones.
package com.calnolio.base.collection.solo;

import org.jetbrains.annotations.NotNull;

import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public interface RObject<T> extends RSolo<ObjectChangeEvent<T>> {
	static <T> @NotNull RObject<T> of(@NotNull Supplier<T> formula, @NotNull RSolo<?>... dependencies) {
		return WObject.of(formula.get()).follow(formula, dependencies);
	}

	@NotNull T get();

	default @NotNull RBoolean mapToBoolean(@NotNull Predicate<? super T> predicate) {
		return WBoolean.ofFalse().follow(() -> predicate.test(get()), this);
	}

	default <R> @NotNull RObject<R> mapToObject(@NotNull Function<? super T, R> mapper) {
		return of(() -> mapper.apply(get()), this);
	}
}
