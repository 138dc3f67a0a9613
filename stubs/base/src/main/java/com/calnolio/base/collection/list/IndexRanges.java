// Stand-in for com.calnolio.base: sorted set of disjoint, non-adjacent index ranges.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.iterate.IntIterator;
import org.jetbrains.annotations.NotNull;

import java.util.function.IntConsumer;
import java.util.function.IntPredicate;
import java.util.stream.IntStream;

public final class IndexRanges {
	public final @NotNull IList<IndexRange> ranges;

	private IndexRanges(IList<IndexRange> ranges) {
		this.ranges = ranges;
	}

	public static @NotNull IndexRanges of(@NotNull IndexRange range) {
		return of(IList.of(range));
	}

	public static @NotNull IndexRanges of(@NotNull IList<IndexRange> ranges) {
		return of(new IndexRanges(ranges).stream().toArray());
	}

	public static @NotNull IndexRanges of(@NotNull int[] indices) {
		int[] sorted = IntStream.of(indices).sorted().distinct().toArray();
		IListBuilder<IndexRange> ranges = IListBuilder.of();
		for (int start = 0, end = 1; start < sorted.length; start = end++) {
			while (end < sorted.length && sorted[end] == sorted[end - 1] + 1) end++;
			ranges.inject(IndexRange.of(sorted[start], end - start));
		}
		return new IndexRanges(ranges.build());
	}

	public boolean contains(int index) {
		return ranges.anyMatch(r -> r.contains(index));
	}

	public int first() {
		return ranges.first().first();
	}

	public int last() {
		return ranges.last().last();
	}

	public boolean isEmpty() {
		return ranges.isEmpty();
	}

	public boolean isPresent() {
		return ranges.isPresent();
	}

	public boolean isSingleIndex() {
		return ranges.size() == 1 && ranges.first().isSingleIndex();
	}

	public @NotNull IntIterator iterator() {
		var iterator = stream().iterator();
		return new IntIterator() {
			@Override
			public boolean hasNext() {
				return iterator.hasNext();
			}

			@Override
			public int next() {
				return iterator.nextInt();
			}
		};
	}

	public void forEach(@NotNull IntConsumer consumer) {
		stream().forEach(consumer);
	}

	public boolean allMatch(@NotNull IntPredicate predicate) {
		return stream().allMatch(predicate);
	}

	IntStream stream() {
		return ranges.list().stream().flatMapToInt(r -> IntStream.rangeClosed(r.first(), r.last()));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof IndexRanges other && ranges.equals(other.ranges);
	}

	@Override
	public int hashCode() {
		return ranges.hashCode();
	}
}
