// Stand-in for com.calnolio.base: writable observable double.
package com.calnolio.base.collection.solo;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import org.jetbrains.annotations.NotNull;

import java.util.function.Consumer;

public final class WDouble extends Solo<Double, DoubleChangeEvent, WDouble> implements Beamable {
	public static final BeamInfo<WDouble> BEAM_INFO = BeamInfo.of(WDouble.class, 1, 105);

	private WDouble(double value) {
		super(value);
	}

	public static @NotNull WDouble of(double value) {
		return new WDouble(value);
	}

	public double get() {
		return value;
	}

	public void set(double value) {
		change(value);
	}

	@Override
	DoubleChangeEvent event(Double oldValue, Double newValue) {
		return new DoubleChangeEvent(newValue);
	}

	@Override
	public @NotNull WDouble onChanged(@NotNull Consumer<? super DoubleChangeEvent> listener) {
		changed.add(listener);
		return this;
	}

	public @NotNull WDouble onWillChange(@NotNull Consumer<? super DoubleChangeEvent> listener) {
		willChange.add(listener);
		return this;
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
