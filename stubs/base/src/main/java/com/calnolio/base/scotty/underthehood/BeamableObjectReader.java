// Stand-in for com.calnolio.base: the reader handed to a class's reading constructor.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamInfo;
import org.jetbrains.annotations.NotNull;

import java.io.IOException;

public final class BeamableObjectReader {
	private final ValueReader reader;
	private final BeamableDef<?> def;
	private final int index;

	BeamableObjectReader(ValueReader reader, BeamableDef<?> def, int index) {
		this.reader = reader;
		this.def = def;
		this.index = index;
	}

	// lets fields read after this call refer back to the object being read (a child's reference to its parent)
	public void materialized(@NotNull Object self) {
		reader.read.set(index, self);
	}

	public @NotNull ValueReader position(@NotNull String field) throws IOException {
		if (!def.declares(field)) throw new IOException(def.info.beamClass.getName() + " has no serialized field " + field);
		return reader;
	}

	@SuppressWarnings("unchecked")
	public void validate(@NotNull Object self, @NotNull BeamInfo<?> info) {
		((BeamInfo<Object>) info).validate(self);
	}
}
