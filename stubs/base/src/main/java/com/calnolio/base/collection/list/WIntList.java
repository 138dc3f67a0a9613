// Stand-in for com.calnolio.base: writable list of ints.
package com.calnolio.base.collection.list;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class WIntList {
	private final ArrayList<Integer> values = new ArrayList<>();

	private WIntList() {
	}

	public static @NotNull WIntList of() {
		return new WIntList();
	}

	public void inject(int value) {
		values.add(value);
	}

	public int get(int index) {
		return values.get(index);
	}

	public int size() {
		return values.size();
	}
}
