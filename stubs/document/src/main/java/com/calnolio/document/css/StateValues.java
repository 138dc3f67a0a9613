// Stand-in for com.calnolio.document.css: the built per-state value; the most specific matching state set wins.
package com.calnolio.document.css;

import com.calnolio.base.collection.set.RSet;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.string.Qid;

import org.jetbrains.annotations.NotNull;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class StateValues<T> implements Stateful<T> {

	public static final BeamInfo<StateValues> BEAM_INFO = BeamInfo.of(StateValues.class, 701, 107);

	private final Object defaultValue;
	public final Map<Set<Qid>, Object> values;

	StateValues(Object defaultValue, Map<Set<Qid>, Object> values) {
		this.defaultValue = defaultValue;
		this.values = new LinkedHashMap<>(values);
	}

	@Override
	@SuppressWarnings("unchecked")
	public T get(@NotNull RSet<Qid> states) {
		Set<Qid> best = null;
		for (Set<Qid> set : values.keySet()) {
			if ((best == null || set.size() >= best.size()) && set.stream().allMatch(states::contains)) {
				best = set;
			}
		}
		return (T) (best == null ? defaultValue : values.get(best));
	}

	@Override
	@SuppressWarnings("unchecked")
	public T defaultValue() {
		return (T) defaultValue;
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof StateValues<?> s && Objects.equals(s.defaultValue, defaultValue) && s.values.equals(values);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(defaultValue) * 31 + values.hashCode();
	}
}
