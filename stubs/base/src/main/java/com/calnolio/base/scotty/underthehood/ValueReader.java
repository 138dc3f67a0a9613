// Stand-in for com.calnolio.base: reads values in order from a byte stream written by ValueWriter.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ValueReader {
	final DataInputStream in;
	final List<Object> read = new ArrayList<>();

	ValueReader(DataInputStream in) {
		this.in = in;
	}

	public <T> T readBeamable(@NotNull Class<T> type) throws IOException {
		return readBeamable(type, new GenericReader<?>[0]);
	}

	@SuppressWarnings("unchecked")
	public <R> R readBeamable(@NotNull Class<? super R> type, @NotNull GenericReader<?>... readers) throws IOException {
		int tag = in.readByte();
		if (tag == 0) return null;
		Object value;
		if (tag == 2) value = read.get(in.readInt());
		else {
			int index = read.size();
			read.add(null);
			BeamId id = BeamId.of(in.readInt(), in.readInt());
			value = Builtins.read(id, this, readers);
			if (value == null) {
				BeamableDef<?> def = BeamableDef.require(id);
				value = def.info.beamClass.isEnum() ? enumConstant(def.info.beamClass, string()) : def.read(new BeamableObjectReader(this, def, index), readers);
			}
			read.set(index, value);
		}
		if (value != null && !type.isInstance(value)) throw new IOException("read " + value.getClass().getName() + " where " + type.getName() + " was expected");
		return (R) value;
	}

	public <E, R> R readBeamable(@NotNull Class<? super R> type, @NotNull GenericReader<E> reader) throws IOException {
		return readBeamable(type, new GenericReader<?>[]{reader});
	}

	public <T> T readBeamableParticle(@NotNull BeamInfo<T> info) throws IOException {
		if (info.particleParser == null) throw new IOException(info.beamClass.getName() + " is not a particle");
		return in.readBoolean() ? info.particleParser.apply(string()) : null;
	}

	public <T> T readNullable(@NotNull GenericReader<T> reader) throws IOException {
		return reader.read(this);
	}

	public boolean readBoolean() throws IOException {
		return in.readBoolean();
	}

	public int readInt() throws IOException {
		return in.readInt();
	}

	public @Nullable Object readAny() throws IOException {
		return switch (in.readByte()) {
			case 'Z' -> in.readBoolean();
			case 'I' -> in.readInt();
			case 'J' -> in.readLong();
			case 'D' -> in.readDouble();
			case 'S' -> string();
			default -> readBeamable(Object.class);
		};
	}

	Object element(GenericReader<?>[] readers) throws IOException {
		return readers.length == 0 ? readAny() : readers[0].read(this);
	}

	String string() throws IOException {
		byte[] bytes = new byte[in.readInt()];
		in.readFully(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object enumConstant(Class<?> type, String name) {
		return Enum.valueOf((Class) type, name);
	}
}
