// Stand-in for com.calnolio.base: writable observable object value (never null).
package com.calnolio.base.collection.solo;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import org.jetbrains.annotations.NotNull;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

public final class WObject<T> extends Solo<T, ObjectChangeEvent<T>, WObject<T>> implements RObject<T>, Beamable {
	public static final BeamInfo<WObject> BEAM_INFO = BeamInfo.of(WObject.class, 1, 101);

	private WObject(T value) {
		super(Objects.requireNonNull(value));
	}

	public static <T> @NotNull WObject<T> of(@NotNull T value) {
		return new WObject<>(value);
	}

	@Override
	public @NotNull T get() {
		return value;
	}

	public void set(@NotNull T value) {
		change(Objects.requireNonNull(value));
	}

	public void set(@NotNull UnaryOperator<T> operator) {
		set(operator.apply(value));
	}

	public void bindTo(@NotNull RObject<? extends T> source) {
		follow(source::get, source);
	}

	@Override
	ObjectChangeEvent<T> event(T oldValue, T newValue) {
		return new ObjectChangeEvent<>(oldValue, newValue);
	}

	@Override
	public @NotNull WObject<T> onChanged(@NotNull Consumer<? super ObjectChangeEvent<T>> listener) {
		changed.add(listener);
		return this;
	}

	public @NotNull WObject<T> onWillChange(@NotNull Consumer<? super ObjectChangeEvent<T>> listener) {
		willChange.add(listener);
		return this;
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
