// Stand-in for com.calnolio.base: builder of an immutable int list.
package com.calnolio.base.collection.list;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;

public final class IIntListBuilder {
	private int[] values = new int[8];
	private int size;

	private IIntListBuilder() {
	}

	public static @NotNull IIntListBuilder of() {
		return new IIntListBuilder();
	}

	public @NotNull IIntListBuilder inject(int value) {
		if (size == values.length) values = Arrays.copyOf(values, size * 2);
		values[size++] = value;
		return this;
	}

	public @NotNull IIntList build() {
		return new IIntList(Arrays.copyOf(values, size));
	}
}
