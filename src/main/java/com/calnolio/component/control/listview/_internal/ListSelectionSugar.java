package com.calnolio.component.control.listview._internal;

import com.calnolio.base.collection.list.IndexRange;
import com.calnolio.base.collection.list.IndexRanges;
import com.calnolio.base.collection.list.ListSelection;
import com.calnolio.base.sugar.Checks;
import com.calnolio.base.sugar.ShouldNeverHappenException;

import org.jetbrains.annotations.NotNull;

/**
 * convenience methods for working with {@link ListSelection}, {@link IndexRange} and {@link IndexRanges} in
 * {@link com.calnolio.component.control.listview.ListView}.
 */
public final class ListSelectionSugar {

	private ListSelectionSugar() {}

	/**
	 * @param selection a selection
	 * @return {@code selection} with all ranges except its leading range removed, or an empty selection if
	 *         {@code selection} is empty
	 */
	public static @NotNull ListSelection retainLeadingRange(@NotNull ListSelection selection) {
		return selection.isEmpty()
				? ListSelection.EMPTY
				: ListSelection.of(selection.leadingIndex(), IndexRanges.of(leadingRange(selection)));
	}

	/**
	 * @param selection a non-empty, possibly discontinuous selection
	 * @return the range of {@code selection} which includes its {@link ListSelection#leadingIndex()}
	 * @throws IllegalArgumentException if {@code selection} is empty
	 */
	public static @NotNull IndexRange leadingRange(@NotNull ListSelection selection) {
		if (selection.isEmpty()) {
			throw new IllegalArgumentException("Cannot return leading range of an empty selection");
		}
		for (IndexRange range : selection.ranges().ranges) {
			if (range.contains(selection.leadingIndex())) {
				return range;
			}
		}
		// A non-empty selection's leading index is expected to lie inside one of its ranges.
		throw new AssertionError("Leading index must always be part of the selection");
	}

	/**
	 * Clamps index into range. The range must be non-empty, which is checked only by the assert.
	 */
	public static int nearestIndex(@NotNull IndexRange range, int index) {
		assert !range.isEmpty();
		if (index < range.first()) {
			return range.first();
		} else if (index > range.last()) {
			return range.last();
		} else {
			assert range.contains(index);
			return index;
		}
	}

	/**
	 * @return the index in ranges closest to index
	 */
	public static int nearestIndex(@NotNull IndexRanges ranges, int index) {
		Checks.checkArgument(ranges.isPresent(), "empty IndexRanges");

		if (index < ranges.first()) {
			return ranges.first();
		} else if (index > ranges.last()) {
			return ranges.last();
		} else if (ranges.contains(index)) {
			return index;
		} else {
			// The first iteration can never return, because index lies above ranges.first(). This
			// start value is therefore always replaced before it is read.
			IndexRange prevRange = ranges.ranges.first();
			for (IndexRange range : ranges.ranges) {
				if (index < range.first()) {
					// On a tie the earlier range wins. For ranges [0..2] and [6..8], index 4 gives
					// 2 (distance 2 vs 2), while index 5 gives 6 (distance 3 vs 1).
					return index - prevRange.last() <= range.first() - index ? prevRange.last() : range.first();
				}
				prevRange = range;
			}
			throw new ShouldNeverHappenException();
		}
	}

	public static int moveIndex(@NotNull IndexRanges ranges, int index, int delta) {
		Checks.checkArgument(ranges.isPresent(), "empty IndexRanges");
		Checks.checkArgument(ranges.contains(index), "index %s not contained in ranges %s", index, ranges);

		int sign = Integer.signum(delta);
		if (Math.abs(sign) == 0) {
			return index;
		} else {
			int pos = ranges.ranges.indexOfFirstMatch(r -> r.contains(index));
			IndexRange currentRange = ranges.ranges.get(pos);
			int nextIndexInRange = index + sign;
			if (currentRange.contains(nextIndexInRange)) {
				return nextIndexInRange;
			} else {
				// wrap around to the first or last range
				int nextRangeIndex = Math.floorMod(pos + sign, ranges.ranges.size());
				IndexRange nextRange = ranges.ranges.get(nextRangeIndex);
				return sign > 0 ? nextRange.first() : nextRange.last();
			}
		}
	}
}
