// Stand-in for com.calnolio.base: definition of a serializable class (super class, fields, reader, writer).
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

public final class BeamableDef<T> {
	public interface Reader<T> {
		T read(BeamableObjectReader reader) throws IOException;
	}

	public interface TypedReader<T> {
		T read(BeamableObjectReader reader, GenericReader<?>[] readers) throws IOException;
	}

	public interface Writer<T> {
		void write(T value, ValueWriter writer) throws IOException;
	}

	public interface TypedWriter<T> {
		void write(T value, ValueWriter writer, GenericWriter<?>[] writers) throws IOException;
	}

	final BeamInfo<T> info;
	private final List<String> fields = new ArrayList<>();
	private final List<String> transientFields = new ArrayList<>();
	private @Nullable BeamId superClass;
	private @Nullable Reader<T> reader;
	private @Nullable TypedReader<T> typedReader;
	private @Nullable Writer<T> writer;
	private @Nullable TypedWriter<T> typedWriter;

	BeamableDef(BeamInfo<T> info) {
		this.info = info;
	}

	public @NotNull BeamableDef<T> superClass(@NotNull BeamId id) {
		superClass = id;
		return this;
	}

	public @NotNull BeamableDef<T> field(int flags, @NotNull String name, @NotNull Type type) {
		fields.add(name);
		return this;
	}

	public @NotNull BeamableDef<T> transientField(@NotNull String name) {
		transientFields.add(name);
		return this;
	}

	public @NotNull BeamableDef<T> read(@NotNull Reader<T> reader) {
		this.reader = reader;
		return this;
	}

	public @NotNull BeamableDef<T> readTyped(@NotNull TypedReader<T> reader) {
		this.typedReader = reader;
		return this;
	}

	public @NotNull BeamableDef<T> write(@NotNull Writer<T> writer) {
		this.writer = writer;
		return this;
	}

	public @NotNull BeamableDef<T> writeTyped(@NotNull TypedWriter<T> writer) {
		this.typedWriter = writer;
		return this;
	}

	public @Nullable BeamId superClassId() {
		return superClass;
	}

	boolean declares(String field) throws IOException {
		for (BeamableDef<?> d = this; ; d = find(d.superClass)) {
			if (d == null) return true;
			if (d.transientFields.contains(field)) throw new IOException(field + " is transient in " + d.info.beamClass.getName());
			if (d.fields.contains(field)) return true;
			if (d.superClass == null) return false;
		}
	}

	T read(BeamableObjectReader in, GenericReader<?>[] readers) throws IOException {
		if (reader != null) return reader.read(in);
		if (typedReader != null) return typedReader.read(in, readers.length > 0 ? readers : new GenericReader<?>[]{ValueReader::readAny});
		throw new IOException("no reader for " + info.beamClass.getName());
	}

	@SuppressWarnings("unchecked")
	void write(Object value, ValueWriter out, GenericWriter<?>[] writers) throws IOException {
		if (writer != null) writer.write((T) value, out);
		else if (typedWriter != null) typedWriter.write((T) value, out, writers.length > 0 ? writers : new GenericWriter<?>[]{ValueWriter::writeAny});
		else throw new IOException("no writer for " + info.beamClass.getName());
	}

	static @Nullable BeamableDef<?> find(@Nullable BeamId id) {
		ScottysAgent agent = id == null ? null : Registry.AGENTS.get(id);
		return agent == null ? null : Registry.DEFS.computeIfAbsent(id, k -> {
			BeamableDef<?> def = agent.load(((long) k.moduleId << 32) | (k.typeId & 0xFFFFFFFFL));
			if (def != null && !def.info.beamId().equals(k)) throw new IllegalStateException(agent.getClass().getName() + " loads " + def.info.beamId() + " for " + k);
			return def;
		});
	}

	static @NotNull BeamableDef<?> require(BeamId id) throws IOException {
		BeamableDef<?> def = find(id);
		if (def == null) throw new IOException("no ScottysAgent defines beam id " + id);
		return def;
	}

	private static final class Registry {
		static final Map<BeamId, ScottysAgent> AGENTS = new HashMap<>();
		static final Map<BeamId, BeamableDef<?>> DEFS = new ConcurrentHashMap<>();

		static {
			for (ScottysAgent agent : ServiceLoader.load(ScottysAgent.class))
				for (long id : agent.getManagedBeamIds()) {
					int[] split = ScottysAgent.splitBeamId(id);
					AGENTS.put(BeamId.of(split[0], split[1]), agent);
				}
		}
	}
}
