// Stand-in for com.calnolio.base: writes values in order onto a byte stream.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableParticle;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.IdentityHashMap;
import java.util.Map;

public final class ValueWriter {
	final DataOutputStream out;
	private final Map<Object, Integer> written = new IdentityHashMap<>();

	ValueWriter(DataOutputStream out) {
		this.out = out;
	}

	public @NotNull ValueWriter writeBeamable(@Nullable Object value, @NotNull GenericWriter<?>... writers) throws IOException {
		Integer seen = value == null ? null : written.get(value);
		if (value == null || seen != null) {
			out.writeByte(value == null ? 0 : 2);
			if (seen != null) out.writeInt(seen);
			return this;
		}
		if (!(value instanceof Beamable beamable)) throw new IOException(value.getClass().getName() + " is not Beamable");
		written.put(value, written.size());
		BeamId id = beamable.beamId();
		out.writeByte(1);
		out.writeInt(id.moduleId);
		out.writeInt(id.typeId);
		if (value instanceof Enum<?> e) string(e.name());
		else if (!Builtins.write(value, this, writers)) BeamableDef.require(id).write(value, this, writers);
		return this;
	}

	public @NotNull ValueWriter writeBeamableParticle(@Nullable BeamableParticle particle) throws IOException {
		out.writeBoolean(particle != null);
		if (particle != null) string(particle.particle());
		return this;
	}

	public @NotNull ValueWriter writeBoolean(boolean value) throws IOException {
		out.writeBoolean(value);
		return this;
	}

	public @NotNull ValueWriter writeInt(int value) throws IOException {
		out.writeInt(value);
		return this;
	}

	public @NotNull ValueWriter writeAny(@Nullable Object value) throws IOException {
		char tag = value instanceof Boolean ? 'Z' : value instanceof Integer ? 'I' : value instanceof Long ? 'J'
				: value instanceof Double ? 'D' : value instanceof String ? 'S' : 'B';
		out.writeByte(tag);
		switch (tag) {
			case 'Z' -> out.writeBoolean((Boolean) value);
			case 'I' -> out.writeInt((Integer) value);
			case 'J' -> out.writeLong((Long) value);
			case 'D' -> out.writeDouble((Double) value);
			case 'S' -> string((String) value);
			default -> writeBeamable(value);
		}
		return this;
	}

	@SuppressWarnings("unchecked")
	void element(GenericWriter<?>[] writers, @Nullable Object value) throws IOException {
		if (writers.length == 0) writeAny(value);
		else ((GenericWriter<Object>) writers[0]).write(this, value);
	}

	void string(String value) throws IOException {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		out.writeInt(bytes.length);
		out.write(bytes);
	}
}
