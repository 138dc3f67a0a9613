// Stand-in for com.calnolio.document.css: an attribute that tells readers the type of its value.
package com.calnolio.document.css;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TypedAttribute<T> extends Attribute {

	TypedAttribute(@NotNull String name, @NotNull Class<?> valueType, boolean stateful, @Nullable Object defaultValue) {
		super(name, valueType, stateful, defaultValue);
	}
}
