package com.calnolio.component.control.combobox;

import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.combobox._internal.AbstractComboBoxBuilder;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.control.treeview.TreeComboBoxController;
import com.calnolio.document.element.component.Component;

import java.util.function.Predicate;
import java.util.function.Supplier;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builder for {@link ComboBox ComboBoxes} backed by a {@link RTree RTree&lt;E&gt;} for Elements of type {@code E}.
 *
 * @param <E> Type of Element backing the Tree of this ComboBox
 */
@SuppressWarnings("UnusedReturnValue")
public final class TreeComboBoxBuilder<E> extends AbstractComboBoxBuilder<E, TreeComboBoxBuilder<E>> {

  /**
   * Create an instance of a TreeComboBoxBuilder.
   * @param tree backing tree
   * @param valueProjector projector for Element of type {@code E}
   * @param nodeProjector projector for Tree:Nodes wrapping elements of type {@code E}
   * @param <E> Type of Element backing the Tree of this ComboBox
   */
  public static <E> TreeComboBoxBuilder<E> of(@NotNull RTree<E> tree, @NotNull Projector<E, ListViewElement> valueProjector, @NotNull Projector<RNode<E>, ListViewElement> nodeProjector) {
    return new TreeComboBoxBuilder<>(tree, valueProjector, nodeProjector);
  }

  @NotNull private final RTree<E> tree;
  @NotNull private final Projector<RNode<E>, ListViewElement> nodeProjector;

  private final IListBuilder<TreePopupAction<E>> popupActions = IListBuilder.of();
  @Nullable private Supplier<Component> headerSupplier;
  @Nullable private Supplier<Component> footerSupplier;
  @Nullable private Predicate<E> visibilityFilter;

  private TreeComboBoxBuilder(@NotNull RTree<E> tree, @NotNull Projector<E, ListViewElement> valueProjector, @NotNull Projector<RNode<E>, ListViewElement> nodeProjector) {
    super(valueProjector);
    this.tree = tree;
    this.nodeProjector = nodeProjector;
  }

  /**
   * Provide a supplier providing header {@link Component}s for the drop-down popup.<br>
   * Calling this more than once will overwrite the header supplier set by the last call.
   * @param headerSupplier a supplier producing a Component to present above the tree-view
   */
  @Contract("_ -> this")
  public TreeComboBoxBuilder<E> header(Supplier<Component> headerSupplier) {
    this.headerSupplier = headerSupplier;
    return this;
  }

  /**
   * Provide a supplier providing footer {@link Component}s for the drop-down popup.<br>
   * Calling this more than once will overwrite the footer supplier set by the last call.
   * @param footerSupplier a supplier producing a Component to present below the tree-view
   */
  @Contract("_ -> this")
  public TreeComboBoxBuilder<E> footer(Supplier<Component> footerSupplier) {
    this.footerSupplier = footerSupplier;
    return this;
  }

  /**
   * Add a {@link TreePopupAction TreePopupAction} to the combo-box's drop-down popup.<br>
   * Calling this multiple times will add multiple TreePopupActions
   * @param action a TreePopupAction to control its drop-down popup
   */
  @Contract("_ -> this")
  public TreeComboBoxBuilder<E> addAction(@NotNull TreePopupAction<E> action) {
    this.popupActions.inject(action);
    return this;
  }

  /**
   * Set the predicate deciding which elements are visible in the tree-view.<br>
   * Calling this more than once will overwrite the predicate set by the last call.
   * @param visibilityFilter predicate deciding the visibility of an element
   */
  @Contract("_ -> this")
  public TreeComboBoxBuilder<E> isVisibleCallback(@NotNull Predicate<E> visibilityFilter) {
    this.visibilityFilter = visibilityFilter;
    return this;
  }

  @Override
  protected ComboBox<E> doBuild() {
    assert valueProjector != null: "valueProjector was set in constructor";
    return ComboBox.of(value, new TreeComboBoxController<>(tree, nodeProjector, validator == null ? ComboBoxValidator.none() : validator, searchHandler, headerSupplier, footerSupplier, visibilityFilter, syncValueWithModel, popupActions.build(), additionalSelectionConsumer), valueProjector);
  }
}
