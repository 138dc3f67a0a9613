// Stand-in for com.calnolio.document.css: a value given per set of states, with a default.
package com.calnolio.document.css;

import com.calnolio.base.collection.set.RSet;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.string.Qid;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public interface Stateful<T> extends Beamable {

	T get(@NotNull RSet<Qid> states);

	T defaultValue();

	static <T> @NotNull Builder<T> of(T defaultValue) {
		return new Builder<>(defaultValue);
	}

	// a value that is the same in every state
	@SuppressWarnings("unchecked")
	interface Same<T> extends Stateful<T> {

		@Override
		default T get(@NotNull RSet<Qid> states) {
			return (T) this;
		}

		@Override
		default T defaultValue() {
			return (T) this;
		}
	}

	final class Builder<T> {

		private final Object defaultValue;
		private final Map<Set<Qid>, Object> values = new LinkedHashMap<>();

		private Builder(Object defaultValue) {
			this.defaultValue = defaultValue;
		}

		public @NotNull Builder<T> with(Object value, @NotNull Qid... states) {
			Set<Qid> key = Set.copyOf(Arrays.asList(states));
			values.remove(key);
			values.put(key, value);
			return this;
		}

		public <R> @NotNull Stateful<R> build() {
			return new StateValues<>(defaultValue, values);
		}
	}
}
