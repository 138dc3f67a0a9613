// Stand-in for com.calnolio.base: writable observable int.
package com.calnolio.base.collection.solo;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import org.jetbrains.annotations.NotNull;

import java.util.function.Consumer;

public final class WInt extends Solo<Integer, IntChangeEvent, WInt> implements RInt, Beamable {
	public static final BeamInfo<WInt> BEAM_INFO = BeamInfo.of(WInt.class, 1, 104);

	private WInt(int value) {
		super(value);
	}

	public static @NotNull WInt of(int value) {
		return new WInt(value);
	}

	@Override
	public int get() {
		return value;
	}

	public void set(int value) {
		change(value);
	}

	@Override
	IntChangeEvent event(Integer oldValue, Integer newValue) {
		return new IntChangeEvent(newValue);
	}

	@Override
	public @NotNull WInt onChanged(@NotNull Consumer<? super IntChangeEvent> listener) {
		changed.add(listener);
		return this;
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
