// Stand-in for com.calnolio.document.css: the key of a css attribute (name, value type, whether it may be given per state, default).
package com.calnolio.document.css;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Attribute {

	private final @NotNull String name;
	private final @NotNull Class<?> valueType;
	private final boolean stateful;
	private final @Nullable Object defaultValue;

	Attribute(@NotNull String name, @NotNull Class<?> valueType, boolean stateful, @Nullable Object defaultValue) {
		this.name = name;
		this.valueType = valueType;
		this.stateful = stateful;
		this.defaultValue = defaultValue;
	}

	public static <T> @NotNull TypedAttribute<T> of(@NotNull String name, @NotNull Class<T> valueType) {
		return new TypedAttribute<>(name, valueType, false, null);
	}

	public static <T> @NotNull TypedAttribute<T> ofStateful(@NotNull String name, @NotNull Class<T> valueType) {
		return new TypedAttribute<>(name, valueType, true, null);
	}

	public @Nullable Object defaultValue() {
		return defaultValue;
	}

	@Nullable Object checked(@Nullable Object value) {
		if (value != null && !valueType.isInstance(value) && !(stateful && value instanceof Stateful)) {
			throw new IllegalArgumentException(name + " takes " + valueType.getSimpleName() + (stateful ? " per state" : "") + ", not " + value);
		}
		return value;
	}
}
