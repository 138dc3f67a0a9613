// Stand-in for com.calnolio.base: a range of list indices (first index and length).
package com.calnolio.base.collection.list;

import org.jetbrains.annotations.NotNull;

import java.util.stream.IntStream;

public final class IndexRange {
	private final int first;
	private final int length;

	private IndexRange(int first, int length) {
		if (length < 0) throw new IllegalArgumentException("Negative length: " + length);
		this.first = first;
		this.length = length;
	}

	public static @NotNull IndexRange of(int first, int length) {
		return new IndexRange(first, length);
	}

	public int first() {
		return first;
	}

	public int last() {
		return first + length - 1;
	}

	public int length() {
		return length;
	}

	public boolean isEmpty() {
		return length == 0;
	}

	public boolean isSingleIndex() {
		return length == 1;
	}

	public boolean contains(int index) {
		return index >= first && index <= last();
	}

	public @NotNull int[] toArray() {
		return IntStream.rangeClosed(first, last()).toArray();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof IndexRange range && range.first == first && range.length == length;
	}

	@Override
	public int hashCode() {
		return first * 31 + length;
	}
}
