// Stand-in for com.calnolio.document.css: a component's own css tags and attribute values (immutable).
package com.calnolio.document.css;

import com.calnolio.base.string.Qid;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class Extras {

	private static final Extras EMPTY = new Extras(Set.of(), Map.of());

	private final Set<Qid> tags;
	private final Map<Attribute, Object> values;

	private Extras(Set<Qid> tags, Map<Attribute, Object> values) {
		this.tags = Collections.unmodifiableSet(tags);
		this.values = values;
	}

	public static @NotNull Extras of() {
		return EMPTY;
	}

	public @NotNull Set<Qid> tags() {
		return tags;
	}

	public @NotNull Extras withTag(@NotNull Qid tag) {
		if (tags.contains(tag)) {
			return this;
		}
		Set<Qid> t = new LinkedHashSet<>(tags);
		t.add(tag);
		return new Extras(t, values);
	}

	public @NotNull Extras withoutTag(@NotNull Qid tag) {
		if (!tags.contains(tag)) {
			return this;
		}
		Set<Qid> t = new LinkedHashSet<>(tags);
		t.remove(tag);
		return new Extras(t, values);
	}

	public @NotNull Extras withAttributeValue(@NotNull Attribute attribute, @Nullable Object value) {
		if (Objects.equals(value, values.get(attribute))) {
			return this;
		}
		Map<Attribute, Object> v = new LinkedHashMap<>(values);
		if (value == null) {
			v.remove(attribute);
		} else {
			v.put(attribute, attribute.checked(value));
		}
		return new Extras(tags, v);
	}

	public @Nullable Object valueOrNull(@NotNull Attribute attribute) {
		return values.get(attribute);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Extras e && e.tags.equals(tags) && e.values.equals(values);
	}

	@Override
	public int hashCode() {
		return tags.hashCode() * 31 + values.hashCode();
	}
}
