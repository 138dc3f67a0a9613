// Stand-in for com.calnolio.base: read-only observable boolean, also computed ones.
package com.calnolio.base.collection.solo;

import org.jetbrains.annotations.NotNull;

import java.util.function.Consumer;

public interface RBoolean extends RSolo<BooleanChangeEvent> {
	boolean isTrue();

	default boolean isFalse() {
		return !isTrue();
	}

	@Override
	@NotNull RBoolean onChanged(@NotNull Consumer<? super BooleanChangeEvent> listener);

	default <R> @NotNull RObject<R> mapToObject(@NotNull R ifTrue, @NotNull R ifFalse) {
		return RObject.of(() -> isTrue() ? ifTrue : ifFalse, this);
	}

	default @NotNull RBoolean or(@NotNull RBoolean other) {
		return WBoolean.ofFalse().follow(() -> isTrue() || other.isTrue(), this, other);
	}
}
