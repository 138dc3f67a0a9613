// Stand-in for com.calnolio.base: argument, state and index checks.
package com.calnolio.base.sugar;

import java.util.Objects;

public final class Checks {
	private Checks() {
	}

	public static void checkArgument(boolean condition) {
		if (!condition) throw new IllegalArgumentException();
	}

	public static void checkArgument(boolean condition, String message, Object... args) {
		if (!condition) throw new IllegalArgumentException(String.format(message, args));
	}

	public static void checkState(boolean condition) {
		if (!condition) throw new IllegalStateException();
	}

	public static void checkIndex(int index, int size) {
		Objects.checkIndex(index, size);
	}
}
