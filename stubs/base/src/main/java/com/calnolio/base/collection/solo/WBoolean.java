// Stand-in for com.calnolio.base: writable observable boolean.
package com.calnolio.base.collection.solo;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import org.jetbrains.annotations.NotNull;

import java.util.function.Consumer;
import java.util.function.UnaryOperator;

public final class WBoolean extends Solo<Boolean, BooleanChangeEvent, WBoolean> implements RBoolean, Beamable {
	public static final BeamInfo<WBoolean> BEAM_INFO = BeamInfo.of(WBoolean.class, 1, 103);

	private WBoolean(boolean value) {
		super(value);
	}

	public static @NotNull WBoolean of(boolean value) {
		return new WBoolean(value);
	}

	public static @NotNull WBoolean ofTrue() {
		return of(true);
	}

	public static @NotNull WBoolean ofFalse() {
		return of(false);
	}

	@Override
	public boolean isTrue() {
		return value;
	}

	public void set(boolean value) {
		change(value);
	}

	public void set(@NotNull UnaryOperator<Boolean> operator) {
		change(operator.apply(value));
	}

	public void bindTo(@NotNull RBoolean source) {
		follow(source::isTrue, source);
	}

	@Override
	BooleanChangeEvent event(Boolean oldValue, Boolean newValue) {
		return new BooleanChangeEvent(newValue);
	}

	@Override
	public @NotNull WBoolean onChanged(@NotNull Consumer<? super BooleanChangeEvent> listener) {
		changed.add(listener);
		return this;
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
