package com.calnolio.component.control.listview;

import com.calnolio.base.collection.iterate.IntIterator;
import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.collection.list.ListSelection;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.collection.solo.ObjectChangeEvent;
import com.calnolio.base.collection.solo.OptionalChangeEvent;
import com.calnolio.base.collection.solo.ROptional;
import com.calnolio.base.collection.solo.WInt;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.numeric.Numerics;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.TransientFinalValueGenerator;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.sugar.Checks;
import com.calnolio.base.sugar.ShouldNeverHappenException;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.listview._internal.ListSelectionStrategy;
import com.calnolio.component.control.listview._internal.ListViewProjection;
import com.calnolio.component.css.States;
import com.calnolio.component.css.Tags;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.Element;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.FocusState;
import com.calnolio.document.element.component.Region;
import com.calnolio.document.layout.ColumnWidthSynchronizer;
import com.calnolio.document.layout.LayoutConstraints;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@code ListView} displays {@link RList}s of arbitrary {@code E} to the user and allows selections.
 * <p>
 * {@code ListView} includes a body ({@link #body}), a header ({@link #header}), a footer ({@link #footer}) and a
 * placeholder ({@link #placeholder}).
 * <p>
 * The body consists of {@link ListViewElement}s which are projected from the elements of {@link #list} by a
 * {@link Projector}.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
@EnhancedBySuperJava
public final class ListView<E> extends Region {

    /**
     * Serialization metadata of {@link ListView}.
     */
    public static final BeamInfo<ListView> BEAM_INFO = BeamInfo.of(ListView.class, 779, 4266);

    // Adds the vertical gap attribute to the standard component attributes.
    private static final SupportedAttributes extendedAttributes = COMPONENT_SUPPORTED_ATTRIBUTES.with(
            SystemAttributes.ATTRIBUTE_V_GAP);

    /**
     * The currently displayed {@link E}s.
     *
     * <p>{@code list} is optional; not {@linkplain WOptional#isPresent() present} if {@code ListView} has no
     * content.
     *
     * <p>Whenever {@code list} changes, the {@linkplain #selection} is reset to {@linkplain ListSelection#EMPTY}.
     *
     * @see #selection
     */
    public final transient WOptional<RList<E>> list = createList();

    /**
     * The currently selected elements of {@link #list}.
     *
     * <p>{@code selection} is required and its default value is {@linkplain ListSelection#EMPTY}. When assigning a
     * new {@code selection}, {@code selection} must conform to the current {@link #selectionMode}.
     */
    public final WObject<ListSelection> selection;

    /**
     * The number of elements which can be selected by the user at any point in time.
     *
     * <p>The default value is {@code ListSelectionMode.SINGLE}.
     */
    public final WObject<ListSelectionMode> selectionMode;

    /**
     * The leading selected item of {@link #list}, if {@link #selection} is present, or {@code absent}.
     */
    public final transient ROptional<E> leadingElement;

    @TransientFinalValueGenerator("leadingElement")
    private ROptional<E> createLeadingElement() {
        // Recomputed whenever list or selection changes; yields null while the selection is empty,
        // otherwise the element of list at the selection's leading index.
        return ROptional.of(() -> {
            ListSelection selection = this.selection.get();
            if (!selection.isPresent()) {
                return null;
            }
            // Holds because handleListChange resets selection to EMPTY whenever list changes, so a
            // non-empty selection only exists alongside a present list.
            assert list.isPresent();
            return list.get().get(selection.leadingIndex());
        }, list, selection);
    }

    /**
     * An optional {@link Element} which is displayed when {@link #body} is empty.
     *
     * <p>The default value is {@code absent}.
     */
    public final WOptional<Component> placeholder;
    /**
     * An optional {@link Element} which is displayed before the {@link #body}.
     * If present, {@code header} is laid out as sticky.
     *
     * <p>The default value is {@code absent}.
     */
    public final WOptional<Component> header;
    /**
     * An optional {@link Element} which is displayed after the {@link #body}.
     *
     * <p>The default value is {@code absent}.
     */
    public final WOptional<Component> footer;

    private final transient ColumnWidthSynchronizer columnWidthSynchronizer = createColumnWidthSynchronizer();

    @TransientFinalValueGenerator("columnWidthSynchronizer")
    private ColumnWidthSynchronizer createColumnWidthSynchronizer() {
        return new ColumnWidthSynchronizer();
    }

    /**
     * The body of the {@code ListView}. This is an internal {@link Element} and cannot be changed at will.
     */
    public final ListViewBody body;

    @Nullable
    private transient ListViewElement leadElement;

    private transient @NotNull Projector<E, ListViewElement> projector;

    /**
     * Callback for {@link ListActionEvent}s.
     */
    @Nullable
    public transient Consumer<ListActionEvent<E>> onListAction;

    /**
     * Projections representing the {@link #list}.
     *
     * @see #handleProjectionsChanged(ListChangeEvent)
     */
    private final transient WList<Projection<ListViewElement>> projections = WList.<Projection<ListViewElement>>of()
            .onListChanged(this::handleProjectionsChanged);

    @TransientFinalValueGenerator("projections")
    private WList<Projection<ListViewElement>> createProjections() {
        // Must build the same value as the field initializer, including the onListChanged hook, so
        // that projections and body children stay in step on every path.
        return WList.<Projection<ListViewElement>>of().onListChanged(this::handleProjectionsChanged);
    }

    /**
     * Listener registered on the current {@link #list}.
     *
     * @see #handleListElementsChanged(ListChangeEvent)
     */
    private final transient Consumer<ListChangeEvent<E>> elementsChangeHandler = this::handleListElementsChanged;

    @TransientFinalValueGenerator("handleListElementsChanged")
    private Consumer<ListChangeEvent<E>> createElementsChangeHandler() {
        // A single listener instance is created here. It must be the same object passed to
        // onListChanged and offListChanged, because two evaluations of
        // this::handleListElementsChanged are not guaranteed to be equal.
        return this::handleListElementsChanged;
    }

    @Override
    public SupportedAttributes supportedAttributes() {
        return extendedAttributes;
    }

    /**
     * Returns the {@linkplain ListViewElement list view elements} of this {@code ListView}.
     * The list view elements maintain a one-to-one relationship to their representing {@code E}s using {@link #projections}.
     */
    public RList<ListViewElement> listViewElements() {
        return body.childElements();
    }

    void focusListElement(int index) {
        RList<ListViewElement> listViewElements = listViewElements();
        // An out-of-range index such as -1 falls back to the placeholder. Without a placeholder,
        // nothing is focused.
        if (0 <= index && index < listViewElements.size()) {
            listViewElements.get(index).requestFocus();
        } else if (placeholder.isPresent()) {
            placeholder.get().requestFocus();
        }
    }

    @Override
    public void requestFocus() {
        // Focus preference is the lead selected element, then the first element, then the
        // placeholder via -1.
        int index;
        if (selection.get().isPresent()) {
            index = selection.get().leadingIndex();
        } else if (list.isPresent() && list.get().isPresent()) {
            index = 0;
        } else {
            index = -1;
        }
        focusListElement(index);
    }

    /**
     * Ensures that the {@linkplain ListViewElement} at the given {@code index} is visible in the viewport.
     *
     * @param index the index to be made visible.
     */
    public void makeVisible(int index) {
        listViewElements().get(index).makeVisible();
    }

    /**
     * Selects the {@linkplain ListViewElement} of the element at the given {@code index}.
     * If the resulting {@link #selection} is empty, the {@linkplain ListViewElement} will be focused.
     *
     * @param index the index to be selected and focused.
     */
    public void selectAndFocus(int index) {
        Checks.checkArgument(index >= 0 && index < listViewElements().size());
        ListSelection selection = selectionStrategy().select(index);
        this.selection.set(selection);
        // updateSelectionView only moves focus for a non-empty selection, so an empty result is
        // focused here directly.
        if (selection.isEmpty()) {
            focusListElement(index);
        }
    }

    @Override
    protected ComponentProjection<?, ?> createProjection(LayoutManager manager) {
        return new ListViewProjection<>(manager, this, columnWidthSynchronizer);
    }

    /**
     * Validates a new {@link #selection}, ensuring that it complies with
     * the current {@link #selectionMode} and that its indices are valid for the current {@link #list}.
     *
     * @param event The event that will result in the specified change if unveto-ed
     */
    private void validateSelection(ObjectChangeEvent<ListSelection> event) {
        // Throwing from the will-change handler stops the new selection from being set.
        if (!selectionStrategy().isCompliant(event.newValue())) {
            throw new IllegalArgumentException(String.format("Selection is not compliant with selection mode %s: %s",
                    selectionMode.get(), event.newValue()));
        }

        // Indices are checked only when both a list and a non-empty selection exist.
        if (list.isPresent() && event.newValue().isPresent()) {
            int listSize = list.get().size();
            event.newValue().ranges().forEach(rangeIndex -> Checks.checkIndex(rangeIndex, listSize));
        }
    }

    @NotNull
    private ListSelectionStrategy selectionStrategy() {
        return ListSelectionStrategy.of(selectionMode.get());
    }

    /**
     * Sets the new {@link #list} {@code E}s to project them into {@code ListViewElement}s using the {@link #projector}
     * and inject {@link #projections} into {@link #body}.
     *
     * @param event The {@link OptionalChangeEvent}
     */
    private void handleListChange(OptionalChangeEvent<RList<E>> event) {
        // Reset before the projections are cleared. The old selection's indices may not fit the
        // new list, and updateSelectionView must drop selected and lead states while the old
        // elements are still children.
        selection.set(ListSelection.EMPTY);
        if (projections.isPresent()) {
            projections.clear();
        }

        if (event.isOldValuePresent()) {
            // Unregistering needs the very same handler object that was registered, which is why
            // elementsChangeHandler is kept in a field.
            event.oldValue().offListChanged(elementsChangeHandler);
        }
        if (event.isNewValuePresent()) {
            event.newValue().onListChanged(elementsChangeHandler);
            // Injecting the projections triggers handleProjectionsChanged, which puts their
            // components into body before updateChildren checks it.
            projections.injectAll(event.newValue().map(projector::project));
        }
        updateChildren();
    }

    /**
     * Maintains a one-to-one relation of ListViewElement children of {@link #body} to the source {@link #projections}.
     *
     * @param event The {@link ListChangeEvent}
     */
    private void handleProjectionsChanged(ListChangeEvent<Projection<ListViewElement>> event) {
        WListSet<ListViewElement> listViewElements = body.childElements();
        // Mirrors the projection change onto body's children, mapping each projection to its
        // component. Old projections are destroyed only after their components have left body.
        listViewElements.apply(event, projection -> projection.component, null);
        for (Projection<ListViewElement> projection : event.oldElements()) {
            projection.destroy();
        }
        // Only children whose position may have shifted get their index refreshed. CLEAR leaves no
        // children to update.
        switch (event.type()) {
            case CLEAR:
                return;
            case INJECT: {
                // Everything from the insertion point to the end has shifted. For example,
                // injecting 2 at index 3 into 5 elements refreshes indices 3 to 6.
                int newIndex = event.index();
                int endIndex = listViewElements.size();
                while (newIndex < endIndex) {
                    updateIndex(listViewElements.get(newIndex++));
                }
                break;
            }
            case EXTRACT:
                // Children after the first removed index moved down, so they are refreshed from
                // there to the end.
                for (int oldIndex = event.oldIndices().first(); oldIndex < listViewElements.size(); oldIndex++) {
                    updateIndex(listViewElements.get(oldIndex));
                }
                break;
            case REPLACE:
            case UPDATE_ELEMENT:
                updateIndex(listViewElements.get(event.index()));
                break;
            case MOVE:
                // The affected span runs from the lower of both positions to the higher plus the
                // length. For example, moving 2 elements from 1 to 4 refreshes indices 1 to 5.
                int startIndex = Numerics.minOf(event.oldIndex(), event.newIndex());
                int stopIndex = Numerics.maxOf(event.oldIndex(), event.newIndex()) + event.length();
                for (int index = startIndex; index < stopIndex; index++) {
                    updateIndex(listViewElements.get(index));
                }
                break;
            case REVERSE:
            case ORDER:
            case RESET:
                listViewElements.forEach(ListView::updateIndex);
                break;
            default:
                throw new ShouldNeverHappenException();
        }
    }

    /**
     * Updates a {@link ListViewElement}s index as child of its parent {@link ListViewBody}.
     *
     * <p>If the first child of the {@literal ListViewElement} is a {@link ListViewElementIndex},
     * that component's index will be updated.
     *
     * @param element The {@literal ListViewElement} element.
     */
    private static void updateIndex(ListViewElement element) {
        // Only the first child is inspected; a ListViewElementIndex placed anywhere else is not
        // updated.
        @Nullable Component firstChild = element.children().firstOrNull();
        if (firstChild instanceof ListViewElementIndex) {
            ((ListViewElementIndex) firstChild).index.set(element.node().indexInParent());
        }
    }

    /**
     * Executes {@link #projector} for updated elements in {@link #list}.
     *
     * @param event The {@link ListChangeEvent}
     */
    private void handleListElementsChanged(ListChangeEvent<E> event) {
        // Projections are applied first so that body already matches the list when the selection
        // is shifted, because updateSelectionView indexes listViewElements with the selection's
        // indices.
        projections.apply(event, projector::project, projector.updateMapper());
        updateChildren();
        // The selection is shifted by the same event and then forced into the current mode. The
        // result still passes through validateSelection.
        selection.set(selection -> selectionStrategy().makeCompliant(selection.apply(event)));

        // stateful updates if a replaced element happens to be the lead selected element
        if (event.type() == ListChangeEvent.Type.REPLACE) {
            ListSelection selection = this.selection.get();
            if (selection.isPresent()) {
                int leadIndex = selection.leadingIndex();
                if (leadIndex == event.index()) {
                    updateLeadSelection(listViewElements().get(leadIndex));
                }
            }
        }
    }

    /**
     * Updates the children of this {@code ListView}, depending on header, footer and {@link #list}.
     */
    private void updateChildren() {
        // The children are rebuilt only when switching between the body view and the placeholder
        // view, not on every change. The order is header, body, footer.
        if (body.childElements().isPresent()) {
            if (!children0().contains(body)) {
                children0().clear();

                // header, body, footer
                header.getAsOptional().ifPresent(header -> children0().inject(header));
                children0().inject(body);
                footer.getAsOptional().ifPresent(footer -> children0().inject(footer));
            }
        } else {
            if (children0().contains(body)) {
                // An empty body shows only the placeholder; header and footer are removed along
                // with the body.
                children0().clear();

                placeholder.getAsOptional().ifPresent(placeholder -> children0().inject(placeholder));
            }
        }
    }

    // Walks the elements and the selected indices in step. This assumes ranges() yields ascending
    // indices. For example, with {1,3} over 5 elements, the index advances to 1 at idx 0, marks 1,
    // advances to 3 at idx 2, and marks 3.
    private void updateSelectionView(@NotNull ObjectChangeEvent<ListSelection> event) {
        final ListSelection selection = event.newValue();
        final IntIterator i = selection.ranges().iterator();
        // A mutable holder is used because the lambda can only capture effectively final locals.
        final WInt index = WInt.of(-1);

        ListViewElement newLeadElement = null;
        listViewElements()
                .forEachWithIndex((idx, listElement) -> {
                    if (index.get() < idx && i.hasNext()) {
                        index.set(i.next());
                    }
                    if (index.get() == idx) {
                        listElement.states.present(States.STATE_SELECTED);
                    } else {
                        listElement.states.absent(States.STATE_SELECTED);
                    }
                });
        if (selection.isPresent()) {
            newLeadElement = listViewElements().get(selection.leadingIndex());
        }

        // Lead state is touched only when the lead element actually changes.
        if (leadElement != newLeadElement) {
            if (leadElement != null) {
                leadElement.states.absent(States.STATE_LEAD_SELECTED);
            }
            leadElement = newLeadElement;
            if (leadElement != null) {
                leadElement.states.present(States.STATE_LEAD_SELECTED);
            }
        }

        // Focus follows the lead only if focus is already inside this view, so a programmatic
        // selection does not pull focus from elsewhere.
        if (selection.isPresent() && isFocusWithin()) {
            focusListElement(selection.leadingIndex());
        }
    }

    /**
     * Checks if the {@link ListView} or any of its {@link #listViewElements()} are focused or their children.
     *
     * @return if the {@code ListView}, one of {@link #listViewElements()} or a child is focused.
     */
    private boolean isFocusWithin() {
        return focusState.get() != FocusState.UNFOCUSED
                || listViewElements().anyMatch(e -> e.focusState.get() != FocusState.UNFOCUSED);
    }

    private void updateLeadSelection(@Nullable ListViewElement newLeadElement) {
        if (leadElement != newLeadElement) {
            if (leadElement != null) {
                // The old lead loses both states, since on a replace it no longer belongs to the
                // current selection display.
                leadElement.states.absent(States.STATE_SELECTED).absent(States.STATE_LEAD_SELECTED);
            }
            leadElement = newLeadElement;
            if (leadElement != null) {
                leadElement.states.present(
                        States.STATE_SELECTED,
                        States.STATE_LEAD_SELECTED
                );
            }
        }
    }

    /**
     * Updates the children of this {@code ListView} when the {@link #placeholder} changes.
     *
     * @param event The {@link OptionalChangeEvent}
     */
    private void updatePlaceholder(OptionalChangeEvent<Component> event) {
        // The placeholder is a child only while there are no elements; otherwise updateChildren
        // adds it later.
        if (!listViewElements().isEmpty()) {
            return;
        }

        if (event.isOldValuePresent()) {
            children0().extract(event.oldValue());
        }
        if (event.isNewValuePresent()) {
            children0().inject(event.newValue());
        }
    }

    /**
     * Updates the children of this {@code ListView} when the {@link #header} changes.
     *
     * @param event The {@link OptionalChangeEvent}
     */
    private void updateHeader(OptionalChangeEvent<Component> event) {
        if (event.isNewValuePresent()) {
            // Sticky layout and the tag are applied even when the header is not yet shown, so it
            // is ready once the body appears.
            event.newValue().layoutConstraints.set(LayoutConstraints.STICKY);
            event.newValue().presentTag(Tags.TAG_LIST_VIEW_HEADER);
        }
        if (!listViewElements().isPresent()) {
            return;
        }

        if (event.isOldValuePresent()) {
            children0().extract(event.oldValue());
        }
        if (event.isNewValuePresent()) {
            // Index 0 keeps the header ahead of the body.
            children0().injectAt(0, event.newValue());
        }
    }

    /**
     * Updates the children of this {@code ListView} when the {@link #footer} changes.
     *
     * @param event The {@link OptionalChangeEvent}
     */
    private void updateFooter(OptionalChangeEvent<Component> event) {
        if (!listViewElements().isPresent()) {
            return;
        }

        if (event.isOldValuePresent()) {
            children0().extract(event.oldValue());
        }
        if (event.isNewValuePresent()) {
            children0().inject(event.newValue());
            event.newValue().presentTag(Tags.TAG_LIST_VIEW_FOOTER);
        }
    }

    @TransientFinalValueGenerator("list")
    private WOptional<RList<E>> createList() {
        return WOptional.<RList<E>>of()
                .onChanged(this::handleListChange);
    }

    /**
     * Creates a new {@link ListView} with the given {@link RList} of type {@code E}.
     * The string representation of each {@code E} is used for its projection.
     *
     * @param list The {@link RList} of type {@code E}.
     * @param <E>  The arbitrary source type of {@link RList} elements.
     * @return The new {@code ListView}.
     */
    public static <E> ListView<E> of(@NotNull RList<E> list) {
        return new ListView<>(list, Projector.usingToString());
    }

    /**
     * Creates a new {@link ListView} with the given {@link RList} of type {@code E} and the {@link Projector}.
     *
     * @param list             The {@link RList} of type {@code E}.
     * @param <E>              The arbitrary source type of {@link RList} elements.
     * @param projector        The projector used by {@code ListView} to create list view elements.
     * @return The new {@code ListView}.
     */
    public static <E> ListView<E> of(@NotNull RList<E> list, @NotNull Projector<E, ListViewElement> projector) {
        return new ListView<>(list, projector);
    }

    /**
     * Sets the {@link #list} with the projector of its elements, as {@link #of(RList, Projector)} does: both are
     * transient, so a component holding this {@code ListView} sets them again after reading.
     */
    public void project(@NotNull RList<E> list, @NotNull Projector<E, ListViewElement> projector) {
        // The projector is set before the list so that handleListChange projects with the new
        // projector.
        this.projector = projector;
        this.list.set(list);
    }

    @EnhancedBySuperJava
    private ListView(@NotNull RList<E> list, @NotNull Projector<E, ListViewElement> projector) {
        selection = WObject.of(ListSelection.EMPTY)
                .onWillChange(this::validateSelection)
                .onChanged(this::updateSelectionView);
        selectionMode = WObject.of(ListSelectionMode.SINGLE)
                .onChanged(event -> selection.set(ListSelectionStrategy.of(event.newValue())::makeCompliant));
        leadingElement = createLeadingElement();
        placeholder = WOptional.<Component>of().onChanged(this::updatePlaceholder);
        header = WOptional.<Component>of().onChanged(this::updateHeader);
        footer = WOptional.<Component>of().onChanged(this::updateFooter);
        // body and all selection handlers must exist before list.set, since handleListChange
        // resets the selection, fills projections into body and calls updateChildren.
        body = new ListViewBody(columnWidthSynchronizer);
        this.projector = projector;
        this.list.set(list);

        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ListView(BeamableObjectReader reader, GenericReader[] readers) throws IOException {
        super(reader);
        // Fields are read in the order $write writes them: selection, selectionMode, placeholder,
        // header, footer, body. The two orders must change together.
        ValueReader valueReader = reader.position("selection");
        selection = ((WObject<ListSelection>) valueReader.readBeamable(WObject.class,
                new GenericReader[]{in -> in.readBeamable(ListSelection.class)}))
                .onWillChange(this::validateSelection)
                .onChanged(this::updateSelectionView);
        selectionMode = ((WObject<ListSelectionMode>) valueReader.readBeamable(WObject.class,
                new GenericReader[]{in -> in.readBeamable(ListSelectionMode.class)}))
                .onChanged(event -> selection.set(ListSelectionStrategy.of(event.newValue())::makeCompliant));
        leadingElement = createLeadingElement();
        placeholder = ((WOptional<Component>) valueReader.readBeamable(WOptional.class,
                new GenericReader[]{in -> in.readBeamable(Component.class)})).onChanged(this::updatePlaceholder);
        header = ((WOptional<Component>) valueReader.readBeamable(WOptional.class,
                new GenericReader[]{in -> in.readBeamable(Component.class)})).onChanged(this::updateHeader);
        footer = ((WOptional<Component>) valueReader.readBeamable(WOptional.class,
                new GenericReader[]{in -> in.readBeamable(Component.class)})).onChanged(this::updateFooter);
        body = valueReader.readBeamable(ListViewBody.class);
        // the elements are projections of the transient list: a program sets the list again after reading
        body.childElements().clear();
        // Until project is called, the list is absent and toString projection is the default.
        projector = Projector.usingToString();
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ListView view, ValueWriter writer, GenericWriter[] writers) throws IOException {
        Region.$write(view, writer);
        // This order must match the read order in the reading constructor.
        writer.writeBeamable(view.selection, new GenericWriter[]{(out, v) -> out.writeBeamable((Beamable) v)})
                .writeBeamable(view.selectionMode, new GenericWriter[]{(out, v) -> out.writeBeamable((Beamable) v)})
                .writeBeamable(view.placeholder, new GenericWriter[]{(out, v) -> out.writeBeamable((Beamable) v)})
                .writeBeamable(view.header, new GenericWriter[]{(out, v) -> out.writeBeamable((Beamable) v)})
                .writeBeamable(view.footer, new GenericWriter[]{(out, v) -> out.writeBeamable((Beamable) v)})
                .writeBeamable(view.body);
    }
}
