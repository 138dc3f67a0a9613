// Stand-in for com.calnolio.base: serialization metadata of one class (class, beam id, type).
package com.calnolio.base.scotty;

import com.calnolio.base.scotty.underthehood.Type;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.function.Function;

public final class BeamInfo<T> {
	public final @NotNull Type type;
	public final @NotNull Class<T> beamClass;
	public final @Nullable Function<String, T> particleParser;
	private final BeamId beamId;
	private final boolean isAbstract;

	private BeamInfo(Class<T> beamClass, int moduleId, int typeId, boolean isAbstract, @Nullable Function<String, T> particleParser) {
		this.type = new Type(beamClass.getSimpleName(), false);
		this.beamClass = beamClass;
		this.beamId = BeamId.of(moduleId, typeId);
		this.isAbstract = isAbstract;
		this.particleParser = particleParser;
	}

	public static <T> @NotNull BeamInfo<T> of(@NotNull Class<T> beamClass, int moduleId, int typeId) {
		return new BeamInfo<>(beamClass, moduleId, typeId, false, null);
	}

	public static <T> @NotNull BeamInfo<T> ofAbstract(@NotNull Class<T> beamClass, int moduleId, int typeId) {
		return new BeamInfo<>(beamClass, moduleId, typeId, true, null);
	}

	public static <T> @NotNull BeamInfo<T> ofEnum(@NotNull Class<T> beamClass, int moduleId, int typeId) {
		if (!beamClass.isEnum()) throw new IllegalArgumentException(beamClass + " is not an enum");
		return new BeamInfo<>(beamClass, moduleId, typeId, false, null);
	}

	public static <T extends BeamableParticle> @NotNull BeamInfo<T> ofParticle(@NotNull Class<T> beamClass, int moduleId, int typeId, @NotNull Function<String, T> parser) {
		return new BeamInfo<>(beamClass, moduleId, typeId, false, parser);
	}

	public @NotNull BeamId beamId() {
		return beamId;
	}

	public void validate(@NotNull T instance) {
		if (!isAbstract && instance.getClass() != beamClass)
			throw new IllegalStateException(instance.getClass().getName() + " lacks its own BEAM_INFO (found the one of " + beamClass.getName() + ")");
	}
}
