// Stand-in for com.calnolio.base: read-only observable int.
package com.calnolio.base.collection.solo;

import org.jetbrains.annotations.NotNull;

import java.util.function.IntFunction;

public interface RInt extends RSolo<IntChangeEvent> {
	int get();

	default <R> @NotNull RObject<R> mapToObject(@NotNull IntFunction<R> mapper) {
		return RObject.of(() -> mapper.apply(get()), this);
	}
}
