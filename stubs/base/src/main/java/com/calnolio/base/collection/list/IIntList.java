// Stand-in for com.calnolio.base: immutable list of ints.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.iterate.ObjectIterable;
import org.jetbrains.annotations.NotNull;

import java.util.function.IntFunction;
import java.util.stream.IntStream;

public final class IIntList {
	static final IIntList EMPTY = new IIntList(new int[0]);
	private final int[] values;

	IIntList(int[] values) {
		this.values = values;
	}

	public static @NotNull IIntList of(@NotNull IndexRanges ranges) {
		return new IIntList(ranges.stream().toArray());
	}

	public int get(int index) {
		return values[index];
	}

	public int size() {
		return values.length;
	}

	public int first() {
		return get(0);
	}

	public int max() {
		return IntStream.of(values).max().orElse(0);
	}

	public <R> @NotNull ObjectIterable<R> mapToObject(@NotNull IntFunction<? extends R> mapper) {
		return IntStream.of(values).mapToObj(mapper).collect(IList.collector());
	}

	int[] toArray() {
		return values.clone();
	}
}
