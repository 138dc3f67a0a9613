// Stand-in for com.calnolio.base: identity of a serializable type (module id and type id).
package com.calnolio.base.scotty;

import org.jetbrains.annotations.NotNull;

public final class BeamId {
	public final int moduleId;
	public final int typeId;

	private BeamId(int moduleId, int typeId) {
		this.moduleId = moduleId;
		this.typeId = typeId;
	}

	public static @NotNull BeamId of(int moduleId, int typeId) {
		return new BeamId(moduleId, typeId);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BeamId id && id.moduleId == moduleId && id.typeId == typeId;
	}

	@Override
	public int hashCode() {
		return moduleId * 31 + typeId;
	}

	@Override
	public String toString() {
		return moduleId + ":" + typeId;
	}
}
