/*
 * Defines which shapes of ListSelection each ListSelectionMode allows and how selections change
 * under clicks, toggles and keyboard extension, with one shared instance per mode obtained through
 * of. Each operation returns a selection rather than changing its input. The public move and
 * toggle operations first pass their input through requireCompliant, which throws
 * IllegalArgumentException on a selection of the wrong shape. The base class defaults hand bulk
 * and keyboard moves back unchanged, as NoneStrategy and SingleStrategy use them.
 * RangeSelectionStrategy overrides those defaults to grow or shrink the leading range around a
 * fixed leading index, and MultipleStrategy adds or removes whole spans of indexes.
 */
package com.calnolio.component.control.listview._internal;

import com.calnolio.base.collection.JdkCollectionBridge;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.IndexRange;
import com.calnolio.base.collection.list.IndexRanges;
import com.calnolio.base.collection.list.ListSelection;
import com.calnolio.component.control.listview.ListSelectionMode;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.stream.IntStream;

import org.jetbrains.annotations.NotNull;

/**
 * Base class for {@link ListSelection} strategies, one per {@link ListSelectionMode}.
 */
public abstract class ListSelectionStrategy {

    /**
     * Throws NullPointerException with this message when no strategy is registered for the mode;
     * the registered strategies have no fields, so one instance per mode is shared.
     */
    public static @NotNull ListSelectionStrategy of(@NotNull ListSelectionMode selectionMode) {
        return Objects.requireNonNull(StrategyRegistry.strategies.get(selectionMode),
                "Unknown selection mode: " + selectionMode);
    }

    /**
     * Private, so only the strategies nested in this class can extend it.
     */
    private ListSelectionStrategy() {
    }

    public abstract boolean isCompliant(@NotNull ListSelection selection);

    public abstract @NotNull ListSelection makeCompliant(@NotNull ListSelection selection);

    /**
     * The index is not checked against any list size here.
     */
    public @NotNull ListSelection select(int index) {
        return ListSelection.of(index);
    }

    /**
     * This default and the next four hand back the checked selection unchanged;
     * RangeSelectionStrategy overrides all five.
     */
    public @NotNull ListSelection selectAll(@NotNull ListSelection selection, int listSize) {
        return checkedSelection(selection);
    }

    public @NotNull ListSelection selectUp(@NotNull ListSelection selection) {
        return checkedSelection(selection);
    }

    public @NotNull ListSelection selectDown(@NotNull ListSelection selection, int listSize) {
        return checkedSelection(selection);
    }

    public @NotNull ListSelection selectFirst(@NotNull ListSelection selection) {
        return checkedSelection(selection);
    }

    public @NotNull ListSelection selectLast(@NotNull ListSelection selection, int listSize) {
        return checkedSelection(selection);
    }

    public abstract @NotNull ListSelection selectUntil(@NotNull ListSelection selection, int index);

    public abstract @NotNull ListSelection toggle(@NotNull ListSelection selection, int index);

    /**
     * The previous selection is only checked and then discarded; the result is
     * select(startingIndex) extended by selectUntil to endIndex. Example: in RangeStrategy,
     * toggle(s, 6, 3) gives 3..6 led by 6; in NoneStrategy the result stays empty.
     */
    public @NotNull ListSelection toggle(@NotNull ListSelection selection, int startingIndex, int endIndex) {
        requireCompliant(selection);
        return selectUntil(select(startingIndex), endIndex);
    }

    /**
     * The message names the concrete strategy class, so a failure shows which mode rejected the
     * selection.
     */
    void requireCompliant(@NotNull ListSelection selection) {
        try {
            if (!isCompliant(selection))
                throw new IllegalArgumentException(String.format("non-compliant selection for %s: %s",
                        this.getClass().getSimpleName(), selection));
        } catch (IllegalArgumentException ex) {
            throw passThrough(ex);
        }
    }

    @NotNull ListSelection checkedSelection(@NotNull ListSelection selection) {
        requireCompliant(selection);
        return selection;
    }

    /*
     * True when the selection already reaches the top of the list. Does not check compliance.
     */
    private static boolean reachesTop(@NotNull ListSelection selection) {
        try {
            // Also requires the leading index at the bottom end of the range: [0..3] led by 3 has
            // reached the top, but led by 0 it has not, because moving up would still shrink it.
            return selection.first() <= 0 && selection.last() <= selection.leadingIndex();
        } catch (IllegalArgumentException ex) {
            throw passThrough(ex);
        }
    }

    /*
     * True when the selection already reaches the bottom of the list. Does not check compliance.
     */
    private static boolean reachesBottom(@NotNull ListSelection selection, int listSize) {
        try {
            // Mirror of reachesTop: in a list of 10, [6..9] led by 6 has reached the bottom, but
            // led by 9 it can still shrink.
            return selection.last() >= listSize - 1 && selection.first() >= selection.leadingIndex();
        } catch (IllegalArgumentException ex) {
            throw passThrough(ex);
        }
    }

    /*
     * Selection must be movable up (at least one free index at the upper end of the range) and must only be called as a
     * continuation of 'reachesTop'.
     */
    private static @NotNull IndexRange moveUpRange(@NotNull ListSelection selection) {
        // Grows the first range upward when the leading index is its last index, and otherwise
        // shrinks it from the bottom. For example, [3..5] led by 5 becomes [2..5], and led by 3 it
        // becomes [3..4]. Callers pass the result of retainLeadingRange, so only the first range
        // matters.
        int startIndex = selection.leadingIndex();
        IndexRange firstRange = selection.ranges().ranges.first();
        try {
            if (startIndex == firstRange.last()) {
                return IndexRange.of(firstRange.first() - 1, firstRange.length() + 1);
            } else {
                return IndexRange.of(firstRange.first(), firstRange.length() - 1);
            }
        } catch (IllegalArgumentException ex) {
            throw passThrough(ex);
        }
    }

    /**
     * Mirror of moveUpRange: [3..5] led by 3 becomes [3..6], and led by 5 it becomes [4..5].
     */
    private static @NotNull IndexRange moveDownRange(@NotNull ListSelection selection) {
        int startIndex = selection.leadingIndex();
        IndexRange firstRange = selection.ranges().ranges.first();
        try {
            if (startIndex == firstRange.first()) {
                return IndexRange.of(firstRange.first(), firstRange.length() + 1);
            } else {
                return IndexRange.of(firstRange.first() + 1, firstRange.length() - 1);
            }
        } catch (IllegalArgumentException ex) {
            throw passThrough(ex);
        }
    }

    private static IllegalArgumentException passThrough(IllegalArgumentException ex) {
        return ex;
    }

    //
    // Registry containing all strategies.
    //

    private static final class StrategyRegistry {
        /**
         * A nested holder class, so the map and the strategies are created when of first reads
         * this field; Map.ofEntries yields an immutable map.
         */
        private static final @NotNull Map<ListSelectionMode, ListSelectionStrategy> strategies = Map.ofEntries(
                Map.entry(ListSelectionMode.NONE, new NoneStrategy()),
                Map.entry(ListSelectionMode.SINGLE, new SingleStrategy()),
                Map.entry(ListSelectionMode.RANGE, new RangeStrategy()),
                Map.entry(ListSelectionMode.MULTIPLE, new MultipleStrategy())
        );
    }

    /**
     * Never holds an index: only the empty selection is compliant, and select and makeCompliant
     * both return EMPTY.
     */
    static final class NoneStrategy extends ListSelectionStrategy {
        private NoneStrategy() {
        }

        @Override
        public boolean isCompliant(@NotNull ListSelection selection) {
            return selection.isEmpty();
        }

        @Override
        public @NotNull ListSelection makeCompliant(@NotNull ListSelection selection) {
            return ListSelection.EMPTY;
        }

        @Override
        public @NotNull ListSelection select(int index) {
            return ListSelection.EMPTY;
        }

        /**
         * Both operations return their input after the check, which means it is always empty here.
         */
        @Override
        public @NotNull ListSelection selectUntil(@NotNull ListSelection selection, int index) {
            return checkedSelection(selection);
        }

        @Override
        public @NotNull ListSelection toggle(@NotNull ListSelection selection, int index) {
            return checkedSelection(selection);
        }
    }

    /**
     * Allows at most one selected index.
     */
    static final class SingleStrategy extends ListSelectionStrategy {
        private SingleStrategy() {
        }

        @Override
        public boolean isCompliant(@NotNull ListSelection selection) {
            // Compliant when empty or when it is exactly one range of length one.
            return selection.isEmpty() ||
                    (selection.ranges().ranges.size() == 1 && selection.ranges().ranges.first().length() == 1);
        }

        @Override
        public @NotNull ListSelection makeCompliant(@NotNull ListSelection selection) {
            // Reduces any selection to its leading index alone.
            return selection.isEmpty() ? ListSelection.EMPTY : ListSelection.of(selection.leadingIndex());
        }

        @Override
        public @NotNull ListSelection selectUntil(@NotNull ListSelection selection, int index) {
            requireCompliant(selection);
            // The previous selection is ignored, so the single selection simply moves to the
            // target index.
            return ListSelection.of(index);
        }

        @Override
        public @NotNull ListSelection toggle(@NotNull ListSelection selection, int index) {
            requireCompliant(selection);
            // Toggling the selected index clears the selection; any other index replaces it.
            return selection.isPresent() && selection.leadingIndex() == index
                    ? ListSelection.EMPTY : ListSelection.of(index);
        }
    }

    /**
     * Shared by RANGE and MULTIPLE: keyboard extension works only on the range returned by
     * retainLeadingRange and keeps the original leading index.
     */
    abstract static class RangeSelectionStrategy extends ListSelectionStrategy {

        abstract @NotNull ListSelection retainLeadingRange(@NotNull ListSelection selection);

        @Override
        public @NotNull ListSelection selectAll(@NotNull ListSelection selection, int listSize) {
            requireCompliant(selection);
            assert listSize > 0;
            // Selects indexes 0 to listSize-1, keeping the leading index or using 0 when nothing
            // was selected; listSize must be positive.
            return ListSelection.of(selection.isPresent() ? selection.leadingIndex() : 0,
                    IndexRanges.of(IndexRange.of(0, listSize)));
        }

        @Override
        public @NotNull ListSelection selectUp(@NotNull ListSelection selection) {
            requireCompliant(selection);
            if (selection.isEmpty()) return selection;

            ListSelection leadingRange = retainLeadingRange(selection);

            // Once the top is reached, the leading range is returned as it is.
            if (reachesTop(leadingRange)) {
                return leadingRange;
            }

            IndexRange moveUpRange = moveUpRange(leadingRange);
            // The result is one contiguous block under the unchanged leading index.
            return ListSelection.of(selection.leadingIndex(), IndexRanges.of(moveUpRange));
        }

        @Override
        public @NotNull ListSelection selectDown(@NotNull ListSelection selection, int listSize) {
            requireCompliant(selection);
            assert listSize > 0;
            if (selection.isEmpty()) return selection;

            ListSelection leadingRange = retainLeadingRange(selection);

            if (reachesBottom(leadingRange, listSize)) {
                return leadingRange;
            }

            IndexRange moveDownRange = moveDownRange(leadingRange);
            return ListSelection.of(selection.leadingIndex(), IndexRanges.of(moveDownRange));
        }

        @Override
        public @NotNull ListSelection selectFirst(@NotNull ListSelection selection) {
            requireCompliant(selection);
            ListSelection leadingRange = retainLeadingRange(selection);
            // Extends from index 0 down to the leading index inclusive: a lead of 4 gives [0..4].
            if (selection.isEmpty() || reachesTop(leadingRange)) {
                return leadingRange;
            }

            int selLeadIndex = selection.leadingIndex();
            return ListSelection.of(selLeadIndex, IndexRanges.of(IndexRange.of(0, selLeadIndex + 1)));
        }

        @Override
        public @NotNull ListSelection selectLast(@NotNull ListSelection selection, int listSize) {
            requireCompliant(selection);
            assert listSize > 0;
            ListSelection leadingRange = retainLeadingRange(selection);
            if (selection.isEmpty() || reachesBottom(leadingRange, listSize)) {
                return leadingRange;
            }

            int selLeadIndex = selection.leadingIndex();
            // Spans from the leading index to the end: a lead of 3 in a list of 10 gives
            // IndexRange.of(3, 7), that is [3..9].
            return ListSelection.of(selLeadIndex, IndexRanges.of(IndexRange.of(selLeadIndex, listSize - selLeadIndex)));
        }

        @SuppressWarnings("DuplicatedCode")
        @Override
        public @NotNull ListSelection selectUntil(@NotNull ListSelection selection, int index) {
            requireCompliant(selection);
            // With nothing selected, the target index alone becomes the selection.
            if (selection.isEmpty()) return ListSelection.of(index);
            int leadingIndex = selection.leadingIndex();
            // Covers the leading index and the target in either order: a lead of 5 and an index of
            // 2 give [2..5], still led by 5.
            int firstIndex = Math.min(leadingIndex, index);
            return ListSelection.of(leadingIndex,
                    IndexRanges.of(IndexRange.of(firstIndex, Math.max(leadingIndex, index) - firstIndex + 1)));
        }
    }

    @SuppressWarnings("DuplicatedCode")
    static final class RangeStrategy extends RangeSelectionStrategy {
        private RangeStrategy() {
        }

        @Override
        public boolean isCompliant(@NotNull ListSelection selection) {
            // Any single contiguous range is compliant.
            return selection.isEmpty() || selection.ranges().ranges.size() == 1;
        }

        @Override
        public @NotNull ListSelection makeCompliant(@NotNull ListSelection selection) {
            return ListSelectionSugar.retainLeadingRange(selection);
        }

        @Override
        public @NotNull ListSelection toggle(@NotNull ListSelection selection, int index) {
            requireCompliant(selection);
            if (selection.isEmpty()) return ListSelection.of(index);

            IndexRange range = selection.ranges().ranges.first();
            int minIndex = range.first();
            int maxIndex = range.last();
            int length = range.length();

            // An index that is neither inside the range nor next to it starts a new single
            // selection: [2..6] toggled at 9 gives {9}.
            if (!(index >= minIndex - 1 && maxIndex + 1 >= index)) {
                // Outside of range
                return ListSelection.of(index);
            }

            // An adjacent index extends the range and becomes the new lead: [2..6] toggled at 1
            // gives [1..6] led by 1, and at 7 gives [2..7].
            if (index == minIndex - 1) {
                return ListSelection.of(index, IndexRanges.of(IList.of(IndexRange.of(index, length + 1))));
            } else if (index == maxIndex + 1) {
                return ListSelection.of(index, IndexRanges.of(IList.of(IndexRange.of(minIndex, length + 1))));
            } else {
                assert range.contains(index);
            }

            // Toggling the only selected index clears everything.
            if (range.isSingleIndex()) {
                return ListSelection.EMPTY;
            }

            // An index inside the range splits it, drops that index and keeps the side holding the
            // lead. With [2..6]: lead 6 toggled at 4 keeps [5..6], lead 2 toggled at 4 keeps
            // [2..3], and toggling the lead itself keeps [3..6] for lead 2, [2..3] for lead 4 and
            // [2..5] for lead 6.
            int leadingIndex = selection.leadingIndex();
            boolean leadingIndexToggled = leadingIndex == index;

            // keep the part of the range on the side of the leading index
            IndexRange newRange = leadingIndex >= index && (!leadingIndexToggled || minIndex >= index)
                    ? IndexRange.of(index + 1, maxIndex - index) : IndexRange.of(minIndex, index - minIndex);
            // Only a toggled lead moves, and ListSelectionSugar.nearestIndex picks its replacement
            // from the kept range.
            int newLeadingIndex = leadingIndexToggled
                    ? ListSelectionSugar.nearestIndex(newRange, leadingIndex) : leadingIndex;

            return ListSelection.of(newLeadingIndex, IndexRanges.of(IList.of(newRange)));
        }

        @Override
        @NotNull ListSelection retainLeadingRange(@NotNull ListSelection selection) {
            // A compliant selection here is already a single range, so it is returned as it is.
            return selection;
        }
    }

    static final class MultipleStrategy extends RangeSelectionStrategy {
        private MultipleStrategy() {
        }

        @Override
        public boolean isCompliant(@NotNull ListSelection selection) {
            // Every selection is compliant, including several separate ranges.
            return true;
        }

        @Override
        public @NotNull ListSelection makeCompliant(@NotNull ListSelection selection) {
            return selection;
        }

        @Override
        public @NotNull ListSelection toggle(@NotNull ListSelection selection, int index) {
            // A single-index toggle is the span toggle over that one index.
            return toggle(selection, index, index);
        }

        @SuppressWarnings("DuplicatedCode")
        @Override
        public @NotNull ListSelection toggle(@NotNull ListSelection selection, int startingIndex, int endIndex) {
            requireCompliant(selection);
            // newRangeUpper is the smaller index, higher up in list order, and newRangeLower is
            // the larger one.
            final int newRangeUpper = Math.min(endIndex, startingIndex);
            final int newRangeLower = Math.max(endIndex, startingIndex);

            // Flattens the current selection into its individual indexes; the stream is read in
            // only one of the two branches below.
            IntStream previousSelection = JdkCollectionBridge.asJdkList(selection.ranges().ranges).stream()
                    .flatMapToInt(it -> Arrays.stream(it.toArray()));

            // Only startingIndex decides whether the span is removed or added. For example,
            // {1,2,5} toggled from 2 to 5 removes 2..5 and leaves {1}, although 3 and 4 were not
            // selected. If startingIndex is unselected, the span is merged in sorted without
            // duplicates and led by startingIndex, so {1,2,5} toggled from 3 to 6 gives {1..6} led
            // by 3.
            if (selection.ranges().contains(startingIndex)) {
                // Remove whole range from selection
                IndexRanges remainingSelectionMembers = IndexRanges.of(
                        previousSelection.filter(it -> it < newRangeUpper || newRangeLower < it).toArray());

                if (remainingSelectionMembers.isEmpty()) {
                    return ListSelection.EMPTY;
                }

                // The lead is kept unless it lay inside the removed span; in that case
                // ListSelectionSugar.nearestIndex picks one from what remains.
                int leadingIndex = selection.leadingIndex();
                int finalLeadingIndex = (newRangeUpper <= leadingIndex && leadingIndex <= newRangeLower) ?
                        ListSelectionSugar.nearestIndex(remainingSelectionMembers, leadingIndex) : leadingIndex;
                return ListSelection.of(finalLeadingIndex, remainingSelectionMembers);
            }

            // Add new range to selection
            return ListSelection.of(startingIndex, IndexRanges.of(IntStream.concat(previousSelection,
                    IntStream.rangeClosed(newRangeUpper, newRangeLower)).distinct().sorted().toArray()));
        }

        @Override
        @NotNull ListSelection retainLeadingRange(@NotNull ListSelection selection) {
            // Keyboard extension in this mode works on the result of
            // ListSelectionSugar.retainLeadingRange rather than on the whole selection.
            return ListSelectionSugar.retainLeadingRange(selection);
        }
    }
}
