// Stand-in for com.calnolio.base: immutable boolean with the observable face.
package com.calnolio.base.collection.solo;

import org.jetbrains.annotations.NotNull;

import java.util.function.Consumer;

public final class IBoolean implements RBoolean {
	public static final IBoolean TRUE = new IBoolean(true);
	public static final IBoolean FALSE = new IBoolean(false);
	private final boolean value;

	private IBoolean(boolean value) {
		this.value = value;
	}

	public static @NotNull IBoolean of(boolean value) {
		return value ? TRUE : FALSE;
	}

	@Override
	public boolean isTrue() {
		return value;
	}

	@Override
	public @NotNull IBoolean onChanged(@NotNull Consumer<? super BooleanChangeEvent> listener) {
		return this;
	}

	@Override
	public void offChanged(@NotNull Consumer<? super BooleanChangeEvent> listener) {
	}
}
