// Stand-in for com.calnolio.base: selection in a list, a leading index and index ranges.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import org.jetbrains.annotations.NotNull;

import java.util.function.IntUnaryOperator;

public final class ListSelection implements Beamable {
	public static final BeamInfo<ListSelection> BEAM_INFO = BeamInfo.of(ListSelection.class, 1, 109);
	public static final ListSelection EMPTY = new ListSelection(-1, IndexRanges.of(new int[0]));
	private final int leadingIndex;
	private final IndexRanges ranges;

	private ListSelection(int leadingIndex, IndexRanges ranges) {
		this.leadingIndex = leadingIndex;
		this.ranges = ranges;
	}

	public static @NotNull ListSelection of(int index) {
		return of(index, IndexRanges.of(IndexRange.of(index, 1)));
	}

	public static @NotNull ListSelection of(int leadingIndex, @NotNull IndexRanges ranges) {
		return ranges.isEmpty() ? EMPTY : new ListSelection(leadingIndex, ranges);
	}

	public int leadingIndex() {
		return leadingIndex;
	}

	public @NotNull IndexRanges ranges() {
		return ranges;
	}

	public boolean isPresent() {
		return ranges.isPresent();
	}

	public boolean isEmpty() {
		return ranges.isEmpty();
	}

	public int first() {
		return ranges.first();
	}

	public int last() {
		return ranges.last();
	}

	public <E> E leadingElement(@NotNull RList<E> list) {
		return list.get(leadingIndex);
	}

	public <E> @NotNull ObjectIterable<E> elements(@NotNull RList<E> list) {
		return IIntList.of(ranges).mapToObject(list::get);
	}

	public @NotNull ListSelection apply(@NotNull ListChangeEvent<?> event) {
		IntUnaryOperator mapping = mapping(event);
		int[] indices = ranges.stream().map(mapping).filter(i -> i >= 0).toArray();
		if (indices.length == 0) return EMPTY;
		int leading = mapping.applyAsInt(leadingIndex);
		return of(leading >= 0 ? leading : indices[0], IndexRanges.of(indices));
	}

	private static IntUnaryOperator mapping(ListChangeEvent<?> e) {
		return switch (e.type()) {
			case INJECT -> i -> i >= e.index() ? i + e.length() : i;
			case EXTRACT -> i -> {
				int below = 0;
				for (int k = 0; k < e.oldIndices().size(); k++) {
					if (e.oldIndices().get(k) == i) return -1;
					if (e.oldIndices().get(k) < i) below++;
				}
				return i - below;
			};
			case MOVE -> i -> {
				if (i >= e.oldIndex() && i < e.oldIndex() + e.length()) return i - e.oldIndex() + e.newIndex();
				int j = i < e.oldIndex() ? i : i - e.length();
				return j >= e.newIndex() ? j + e.length() : j;
			};
			case REPLACE, UPDATE_ELEMENT -> i -> i;
			default -> i -> -1;
		};
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ListSelection s && s.leadingIndex == leadingIndex && s.ranges.equals(ranges);
	}

	@Override
	public int hashCode() {
		return leadingIndex * 31 + ranges.hashCode();
	}

	@Override
	public String toString() {
		return "ListSelection(" + leadingIndex + ", " + ranges.ranges.map(r -> r.first() + ".." + r.last()) + ")";
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
