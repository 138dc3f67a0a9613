// Stand-in for com.calnolio.base: a service defining the serializable classes of one package.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ScottysAgent {
	@NotNull long[] getManagedBeamIds();

	@Nullable BeamableDef<?> load(long beamId);

	static @NotNull int[] splitBeamId(long beamId) {
		return new int[]{(int) (beamId >>> 32), (int) beamId};
	}

	static <T> @NotNull BeamableDef<T> register(@NotNull BeamInfo<T> info, @NotNull String simpleName) {
		if (!info.beamClass.getName().endsWith("." + simpleName))
			throw new IllegalArgumentException(simpleName + " does not name " + info.beamClass.getName());
		return new BeamableDef<>(info);
	}

	static @Nullable BeamableDef<?> definition(@NotNull BeamId id) {
		return BeamableDef.find(id);
	}
}
