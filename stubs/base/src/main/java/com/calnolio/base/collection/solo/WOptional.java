// Stand-in for com.calnolio.base: writable observable optional value (absent = null).
package com.calnolio.base.collection.solo;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.function.Consumer;
import java.util.function.UnaryOperator;

public final class WOptional<T> extends Solo<T, OptionalChangeEvent<T>, WOptional<T>> implements ROptional<T>, Beamable {
	public static final BeamInfo<WOptional> BEAM_INFO = BeamInfo.of(WOptional.class, 1, 102);

	private WOptional(@Nullable T value) {
		super(value);
	}

	public static <T> @NotNull WOptional<T> of() {
		return new WOptional<>(null);
	}

	public static <T> @NotNull WOptional<T> of(@Nullable T value) {
		return new WOptional<>(value);
	}

	@Override
	public @Nullable T getOrNull() {
		return value;
	}

	public void set(@Nullable T value) {
		change(value);
	}

	public void set(@NotNull UnaryOperator<T> operator) {
		change(operator.apply(value));
	}

	public void clear() {
		change(null);
	}

	public void bindTo(@NotNull ROptional<? extends T> source) {
		follow(source::getOrNull, source);
	}

	@Override
	OptionalChangeEvent<T> event(T oldValue, T newValue) {
		return new OptionalChangeEvent<>(this, oldValue, newValue);
	}

	@Override
	public @NotNull WOptional<T> onChanged(@NotNull Consumer<? super OptionalChangeEvent<T>> listener) {
		changed.add(listener);
		return this;
	}

	public @NotNull WOptional<T> onWillChange(@NotNull Consumer<? super OptionalChangeEvent<T>> listener) {
		willChange.add(listener);
		return this;
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
