// Stand-in for com.calnolio.base: a char array that is wiped when closed.
package com.calnolio.base.crypto;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;

public final class ClearableCharArray implements AutoCloseable {
	private final char[] array;

	ClearableCharArray(char[] array) {
		this.array = array;
	}

	public @NotNull char[] array() {
		return array;
	}

	@Override
	public void close() {
		Arrays.fill(array, '\0');
	}
}
