// Stand-in for com.calnolio.base: factories of field types for BeamableDef.
package com.calnolio.base.scotty.underthehood;

import org.jetbrains.annotations.NotNull;

public final class Types {
	public static final Type BOOLEAN = new Type("boolean", false);
	public static final Type INT = new Type("int", false);

	private Types() {
	}

	public static @NotNull Type generified(@NotNull Type raw, @NotNull Type... arguments) {
		return new Type(raw.name(), raw.nullable(), arguments);
	}

	public static @NotNull Type ofTypeParameter(@NotNull String name) {
		return new Type(name, false);
	}

	public static @NotNull Type ofInterface(@NotNull String name) {
		return new Type(name, false);
	}

	public static @NotNull Type nullable(@NotNull Type type) {
		return new Type(type.name(), true, type.arguments());
	}
}
