/*
 * Connects a combo box to an RList of items and shows them in a popup ListView. install and
 * uninstall attach and detach one listener on the list. That listener may clear the combo box
 * value and refresh the row of the current value. traverse steps the value through items that pass
 * validation without opening the popup. Initializing the popup builds the view and preselects the
 * current value; firing commits the leading selection, and also the other selected items when an
 * AdditionalSelectionConsumer is set, while search and in-popup stepping go through
 * ListActionCallback over the same view.
 */
package com.calnolio.component.control.listview._internal;

import com.calnolio.base.collection.Update;
import com.calnolio.base.collection.iterate.IntIterator;
import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.collection.list.ListSelection;
import com.calnolio.base.collection.list.RList;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.window.PopupMenuRootPane;
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.combobox.AdditionalSelectionConsumer;
import com.calnolio.component.control.combobox.ComboBoxValidator;
import com.calnolio.component.control.combobox.SearchHandler;
import com.calnolio.component.control.combobox._internal.ActionEnabledComboBoxController;
import com.calnolio.component.control.listview.ListActionEvent;
import com.calnolio.component.control.listview.ListSelectionMode;
import com.calnolio.component.control.listview.ListView;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.css.Tags;
import com.calnolio.component.view.TextView;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.calnolio.component.control.combobox.ComboBoxValidator.Reason.CURRENT_VALUE;
import static com.calnolio.component.control.combobox.ComboBoxValidator.Reason.NEW_VALUE;
import static com.calnolio.component.css.Tags.TAG_POPUP_LIST_VIEW_BODY;

public final class ListComboBoxController<E> extends ActionEnabledComboBoxController<E> {
    private final @NotNull RList<E> items;
    private final @NotNull Projector<E, ListViewElement> projector;
    private final @Nullable Consumer<ListActionEvent<E>> actionListener;
    /**
     * Kept in a field so install and uninstall hand the same object to onListChanged and
     * offListChanged; a fresh evaluation of the method reference could yield a different object.
     */
    private final Consumer<ListChangeEvent<E>> changeListener;
    /**
     * When true, handleListChange clears the value once it leaves the list or fails CURRENT_VALUE
     * validation.
     */
    private final boolean clearOnRemoval;
    /**
     * Non-null switches the popup to multiple selection and makes firing validate every selected
     * element and forward the extra ones.
     */
    private final @Nullable AdditionalSelectionConsumer<E> additionalSelectionConsumer;

    public ListComboBoxController(@NotNull RList<E> items,
                                  @NotNull Projector<E, ListViewElement> projector,
                                  @Nullable Consumer<ListActionEvent<E>> actionListener,
                                  @NotNull ComboBoxValidator<E> validator,
                                  @Nullable SearchHandler<E> searchHandler,
                                  boolean clearOnRemoval,
                                  @Nullable AdditionalSelectionConsumer<E> additionalSelectionConsumer) {
        super(validator, searchHandler);
        this.changeListener = this::handleListChange;

        this.items = items;
        this.projector = projector;
        this.actionListener = actionListener;
        this.clearOnRemoval = clearOnRemoval;
        this.additionalSelectionConsumer = additionalSelectionConsumer;
    }

    @Override
    public void install() { items.onListChanged(changeListener); }

    @Override
    public void uninstall() { items.offListChanged(changeListener); }

    @Override
    public void traverse(boolean forward) {
        // An empty list leaves the value unchanged in both directions.
        if (items.isEmpty()) return;

        @Nullable E selected = comboBox().value.getOrNull();
        int index;
        // Without a value, traversal starts before the first item and always runs forward, so the
        // first valid item is chosen.
        if (selected == null) {
            index = -1;
            forward = true;
        } else {
            index = items.indexOf(selected);
        }

        // Items failing NEW_VALUE validation are skipped, and reaching an end leaves the value as
        // it is, with no wrap-around. Example: the value is at index 2 of 5 items, the direction
        // is forward and item 3 is invalid, so item 4 becomes the value.
        if (forward) {
            for (int i = index + 1; i < items.size(); i++) {
                E next = items.get(i);
                if (!validator.validate(next, NEW_VALUE).isOk()) continue;
                comboBox().value.set(next);
                return;
            }
        } else {
            for (int i = index - 1; i >= 0; i--) {
                E next = items.get(i);
                if (!validator.validate(next, NEW_VALUE).isOk()) continue;
                comboBox().value.set(next);
                return;
            }
        }
    }

    @Override
    protected @NotNull Supplier<ActionCallback<E>> doInitializeRootPane(PopupMenuRootPane rootPane) {
        ListView<E> view = ListView.of(items, new ElementProjector());
        view.placeholder.set(TextView.of("Keine Elemente vorhanden."));
        view.body.presentTag(TAG_POPUP_LIST_VIEW_BODY);
        // Multiple selection is only enabled when there is a consumer for the extra selected
        // elements.
        if (additionalSelectionConsumer != null) {
            view.selectionMode.set(ListSelectionMode.MULTIPLE);
        }
        if (actionListener != null) view.onListAction = actionListener;
        rootPane.content.set(view);

        // Preselects the current value so the popup opens on it.
        @Nullable E value = comboBox().value.getOrNull();
        if (value != null) {
            int index = items.indexOf(value);
            view.selection.set(ListSelection.of(index));
        }
        rootPane.window.visible().onChanged(it -> {
            if (it.isFalse()) view.list.clear();
        });

        // With an AdditionalSelectionConsumer, every selected index is validated first; the first
        // failure shows a hint on that row and returns before anything is chosen.
        view.onFire(unused -> {
            ListSelection listSelection = view.selection.get();
            if (listSelection.isPresent()) {
                // every selected element must pass validation
                if (additionalSelectionConsumer != null) {
                    IntIterator iterator = listSelection.ranges().iterator();
                    while (iterator.hasNext()) {
                        int selectedIndex = iterator.next();
                        E element = items.get(selectedIndex);
                        ComboBoxValidator.Result result = validator.validate(element, NEW_VALUE);
                        if (result.isFailed()) {
                            showHint(view.listViewElements().get(selectedIndex), result);
                            return;
                        }
                    }
                }
                // The leading element is passed to choose together with its row component, looked
                // up by the leading index.
                E item = listSelection.leadingElement(items);
                int vIndex = listSelection.leadingIndex();

                choose(rootPane.window, view.listViewElements().get(vIndex), item);
                // Runs after choose; filtering by equals also drops any other selected element
                // equal to the leading one.
                if (additionalSelectionConsumer != null) {
                    additionalSelectionConsumer.acceptAdditionalSelection(item,
                            listSelection.elements(items).filter(it -> !it.equals(item)));
                }
            }
        });

        // Each call of the supplier builds a new callback, but all of them share this view and
        // list.
        return () -> new ListActionCallback<>(items, view, additionalSelectionConsumer);
    }

    /**
     * Runs on every list change, not only on removals, so with clearOnRemoval an edit that makes
     * the value fail CURRENT_VALUE validation also clears it.
     */
    private void handleListChange(ListChangeEvent<E> event) {
        @Nullable E value = comboBox().value.getOrNull();
        if (value != null) {
            if (clearOnRemoval) {
                if (!items.contains(value) || validator.validate(value, CURRENT_VALUE).isFailed()) {
                    comboBox().value.clear();
                }
            }
        }

        // For an in-place update, the current value's popup row is refreshed through the
        // projector's update mapper. This needs identity (==) with the updated element, a
        // lead-selection projection and a non-null mapper; otherwise nothing happens.
        if (event.type() == ListChangeEvent.Type.UPDATE_ELEMENT) {
            E element = items.get(event.index());
            @Nullable Projection<ListViewElement> projection = leadSelectionProjection();
            if (projection != null && comboBox().value.get() == element) {
                Function<Update<E>, Update<Projection<ListViewElement>>> mapper = projector.updateMapper();
                if (mapper != null) mapper.apply(event.update()).apply(projection);
            }
        }
    }

    /**
     * Wraps the caller's projector so each popup row carries TAG_POPUP_LIST_VIEW_ELEMENT and the
     * combo box actions, while updates reuse the wrapped projector's mapper.
     */
    private final class ElementProjector implements Projector<E, ListViewElement> {
        @Override
        public @NotNull Projection<ListViewElement> project(@NotNull E element) {
            Projection<ListViewElement> projection = ListComboBoxController.this.projector.project(element);
            projection.component.presentTag(Tags.TAG_POPUP_LIST_VIEW_ELEMENT);
            actionController.injectActions(projection.component);
            return projection;
        }

        @Override
        public @Nullable Function<Update<E>, Update<Projection<ListViewElement>>> updateMapper() {
            return ListComboBoxController.this.projector.updateMapper();
        }
    }

    private static final class ListActionCallback<E> implements ActionCallback<E> {
        private final @NotNull RList<E> items;
        private final @NotNull ListView<E> view;
        private final @Nullable AdditionalSelectionConsumer<E> additionalSelection;

        private ListActionCallback(@NotNull RList<E> items, @NotNull ListView<E> view,
                                   @Nullable AdditionalSelectionConsumer<E> additionalSelection) {
            this.items = items;
            this.view = view;
            this.additionalSelection = additionalSelection;
        }

        @Override
        public boolean select(String query, SearchHandler<E> searchHandler) {
            // prioritize current selected element
            if (view.leadingElement.isPresent()) {
                // A match here returns true and leaves the selection untouched.
                E element = view.leadingElement.get();
                if (searchHandler.matches(element, query)) return true;
            }

            // Otherwise the first match from the top is selected and focused; false means no item
            // matches and the selection stays as it is.
            for (int i = 0; i < items.size(); i++) {
                E element = items.get(i);
                if (searchHandler.matches(element, query)) {
                    view.selectAndFocus(i);
                    return true;
                }
            }

            return false;
        }

        @Override
        public void traverseInPopup(String query, SearchHandler<E> searchHandler, boolean forward) {
            // Without a leading element, the start sits just outside the list on the side the walk
            // begins from. For example, 5 items walked backward start at 5, so index 4 is checked
            // first.
            int startIndex;
            if (view.leadingElement.isPresent()) {
                E element = view.leadingElement.get();
                startIndex = items.indexOf(element);
            } else {
                startIndex = forward ? -1 : items.size();
            }

            int nextIndex = startIndex + (forward ? 1 : -1);

            // The first match is scrolled into view and selected; no match leaves the selection
            // unchanged, with no wrap-around.
            while (forward ? nextIndex < items.size() : nextIndex >= 0) {
                E element = items.get(nextIndex);
                if (searchHandler.matches(element, query)) {
                    view.makeVisible(nextIndex);
                    view.selectAndFocus(nextIndex);
                    break;
                }
                nextIndex += forward ? 1 : -1;
            }
        }

        @Override
        public boolean hasAdditionalActions() {
            return additionalSelection != null;
        }

        @Override
        public void addAdditionalActions(HBox container) {
            // The commit button is enabled only while the view's selection is present.
            if (additionalSelection != null) {
                ActionCallback.addCommitMultiSelectionButton(container, () -> view, view.selection
                        .mapToBoolean(ListSelection::isPresent));
            }
        }
    }
}
