// Stand-in for com.calnolio.base: immutable list of doubles.
package com.calnolio.base.collection.list;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import org.jetbrains.annotations.NotNull;

import java.util.Arrays;

public final class IDoubleList implements Beamable {
	public static final BeamInfo<IDoubleList> BEAM_INFO = BeamInfo.of(IDoubleList.class, 1, 108);
	private final double[] values;

	private IDoubleList(double[] values) {
		this.values = values;
	}

	public static @NotNull IDoubleList of(double... values) {
		return new IDoubleList(values.clone());
	}

	public double get(int index) {
		return values[index];
	}

	public int size() {
		return values.length;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof IDoubleList list && Arrays.equals(values, list.values);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(values);
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
