/*
 * Carries a list-editing action (inject, delete, backspace, move up or down) raised by a ListView
 * and applies it through execute to either a writable list or a writable list-set. Both execute
 * overloads switch on the Type and pass the target's extractAllAt or move as a method reference,
 * so the selection logic is shared. Deletions first register a one-shot ListChangeWatcher on the
 * observed list, so that once the matching EXTRACT change arrives the view refocuses an element on
 * the next pulse. Moves shift one contiguous range by one position, and injects defer to the
 * InjectHandler.
 */
package com.calnolio.component.control.listview;

import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IndexRange;
import com.calnolio.base.collection.list.IndexRanges;
import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.collection.list.ListSelection;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.sugar.Checks;
import com.calnolio.base.sugar.ShouldNeverHappenException;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.document.cinema.movie.Movie;
import com.calnolio.document.cinema.movie.Show;
import com.calnolio.document.event.Event;

import java.util.function.Consumer;
import java.util.function.IntSupplier;

import org.jetbrains.annotations.NotNull;

public final class ListActionEvent<E> extends Event<ListView<?>> {
    public final ListSelection selection;
    public final RList<E> list;
    public final Type type;

    public ListActionEvent(@NotNull ListView<E> source, @NotNull RList<E> list, @NotNull ListSelection selection, Type type) {
        super(source);
        // Every action reads the leading index or the selected ranges, so an empty selection is
        // rejected here.
        Checks.checkState(selection.isPresent());
        this.list = list;
        this.selection = selection;
        this.type = type;
    }

    public void execute(@NotNull WListSet<E> listSet, @NotNull InjectHandler injectHandler) {
        switch (type) {
            case INJECT_AFTER:
                // Adding one places the new element directly after the leading element.
                injectAt(selection.leadingIndex() + 1, injectHandler);
                break;
            case INJECT_BEFORE:
                injectAt(selection.leadingIndex(), injectHandler);
                break;
            case DELETE:
                runOnExtract(listSet::extractAllAt);
                break;
            case BACK_SPACE:
                runOnPrevious(listSet::extractAllAt);
                break;
            case MOVE_UP:
                moveUp(listSet::move);
                break;
            case MOVE_DOWN:
                moveDown(listSet::move);
                break;
            default:
                throw new ShouldNeverHappenException();
        }
    }

    public void execute(@NotNull WList<E> sourceList, @NotNull InjectHandler injectHandler) {
        switch (type) {
            case INJECT_AFTER:
                injectAt(selection.leadingIndex() + 1, injectHandler);
                break;
            case INJECT_BEFORE:
                injectAt(selection.leadingIndex(), injectHandler);
                break;
            case DELETE:
                runOnExtract(sourceList::extractAllAt);
                break;
            case BACK_SPACE:
                runOnPrevious(sourceList::extractAllAt);
                break;
            case MOVE_UP:
                moveUp(sourceList::move);
                break;
            case MOVE_DOWN:
                moveDown(sourceList::move);
                break;
            default:
                throw new ShouldNeverHappenException();
        }
    }

    private void runOnExtract(@NotNull Consumer<@NotNull IIntList> listConsumer) {
        // Focuses whatever slid into the removed leading range's start, clamped to the last index;
        // list.size() is read when the pulse runs, after the extraction.
        watchExtract(listConsumer, () -> Math.min(computeLeadingShift(), list.size() - 1));
    }

    private void runOnPrevious(@NotNull Consumer<@NotNull IIntList> indexConsumer) {
        // Backspace focuses the element just before the removed leading range, floored at index 0.
        watchExtract(indexConsumer, () -> Math.max(computeLeadingShift() - 1, 0));
    }

    private void watchExtract(@NotNull Consumer<@NotNull IIntList> indexConsumer, @NotNull IntSupplier afterExtractIndexSupplier) {
        // Focus the element after the extraction once the selected indices have been removed
        ListChangeWatcher.watch(list, e -> {
            if (e.type() != ListChangeEvent.Type.EXTRACT) {
                return;
            }
            if (!oldIndicesSelected(e)) {
                return;
            }
            // Deferring to the pulse lets the view settle first, and the supplier is only
            // evaluated then.
            Cinema.current().runOnPulse(() -> source.focusListElement(afterExtractIndexSupplier.getAsInt()));
        });
        indexConsumer.accept(IIntList.of(selection.ranges()));
    }

    private boolean oldIndicesSelected(ListChangeEvent<E> event) {
        // Old indices are boxed into a set so each selected index can be checked by membership.
        ISet<Integer> modifiedIndices = event.oldIndices().mapToObject(i -> i).collect(ISet.collector());
        IndexRanges selectedIndexRanges = selection.ranges();
        return selectedIndexRanges.allMatch(modifiedIndices::contains);
    }

    // Start of the range holding the leading index, minus the lengths of all ranges before it
    private int computeLeadingShift() {
        int leadingIndex = selection.leadingIndex();
        int lengthBeforeLeadingRange = 0;
        int startOfLeadingRange = 0;
        for (IndexRange r : selection.ranges().ranges) {
            if (r.contains(leadingIndex)) {
                startOfLeadingRange = r.first();
                break;
            }
            lengthBeforeLeadingRange += r.length();
        }
        // Example: ranges [1..2] and [5..6] with leading index 5 give 5 - 2 = 3, where index 5
        // lands once indices 1 and 2 are gone.
        return startOfLeadingRange - lengthBeforeLeadingRange;
    }

    private void moveUp(@NotNull MoveConsumer listConsumer) {
        move(listConsumer, -1);
    }

    private void moveDown(@NotNull MoveConsumer listConsumer) {
        move(listConsumer, 1);
    }

    private void move(@NotNull MoveConsumer listConsumer, int direction) {
        // RANGE compliance reduces the selection to one contiguous range, so first() and the first
        // range's length describe the whole block being moved.
        ListSelection selection = ListSelectionMode.RANGE.makeCompliant(this.selection);
        int selectionStart = selection.first();
        int selectionLength = selection.ranges().ranges.first().length();
        int targetStart = selectionStart + direction;
        // Example: size 5, selection [3..4] moving down gives target 4, and 4 + 2 = 6 exceeds 5,
        // so nothing moves.
        if (0 > targetStart || targetStart + selectionLength > list.size()) {
            return;
        }
        listConsumer.accept(selectionStart, targetStart, selectionLength);
        // Scrolls so the moved block's new start stays on screen.
        source.makeVisible(targetStart);
    }

    private void injectAt(int index, @NotNull InjectHandler handler) {
        // The new index is selected and focused only when the handler reports a successful inject.
        if (handler.handleInjectAt(index)) {
            source.selectAndFocus(index);
        }
    }

    public enum Type {
        INJECT_AFTER,
        INJECT_BEFORE,
        DELETE,
        BACK_SPACE,
        MOVE_UP,
        MOVE_DOWN
    }

    @FunctionalInterface
    private interface MoveConsumer {

        /**
         * Arguments follow the order of the move methods passed in by both execute overloads.
         */
        void accept(int fromIndex, int toIndex, int count);
    }

    public interface InjectHandler {

        /**
         * Returns true only if something was injected at the index.
         */
        boolean handleInjectAt(int index);
    }

    /**
     * Forwards the next list change to the delegate, then unregisters itself;
     * also unregisters after a five second timeout.
     */
    private static final class ListChangeWatcher<E> implements Consumer<ListChangeEvent<E>> {

        private final Consumer<ListChangeEvent<E>> delegate;
        private final Show show;
        /**
         * Set once unwatch has run, since both the timeout and accept can call it.
         */
        private boolean stopped;

        private static <E> void watch(RList<E> list, Consumer<ListChangeEvent<E>> delegate) {
            new ListChangeWatcher<>(list, delegate);
        }

        private ListChangeWatcher(RList<E> list, Consumer<ListChangeEvent<E>> delegate) {
            list.onListWillChange(this);
            this.delegate = delegate;
            // If no change arrives within five seconds, the show unregisters the watcher so it
            // does not linger on the list.
            show = Movie.of().pause(5000).action(s -> unwatch(list)).show();
        }

        @Override
        public void accept(ListChangeEvent<E> event) {
            // Unregisters before delegating, so only the first change after registration reaches
            // the delegate.
            unwatch((RList<E>) event.source());
            delegate.accept(event);
        }

        private void unwatch(RList<E> list) {
            // The guard keeps a second call from stopping the show or removing the listener again.
            if (!stopped) {
                show.stop();
                list.offListWillChange(this);
                stopped = true;
            }
        }
    }

}
