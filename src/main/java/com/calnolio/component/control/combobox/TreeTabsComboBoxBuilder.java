package com.calnolio.component.control.combobox;

import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.combobox._internal.AbstractComboBoxBuilder;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.control.treeview.TreeTabsComboBoxController;
import com.calnolio.document.element.component.Component;

import java.util.function.Predicate;
import java.util.function.Supplier;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builder for {@link ComboBox ComboBoxes} backed by multiple trees of Elements of type {@code E}, one {@link TreeTab TreeTab} for each tree.
 * A SearchHandler (see {@link #search(SearchHandler)}) enables searching for entries.
 * Tabs can be individually configured to optionally contain headers and/or footers.
 *
 * @param <E> Type of Element backing the Trees of this ComboBox
 */
public final class TreeTabsComboBoxBuilder<E> extends AbstractComboBoxBuilder<E, TreeTabsComboBoxBuilder<E>> {

  /**
   * Create an instance of a TreeTabsComboBoxBuilder.
   * @param treeTabs list of {@link TreeTab TreeTabs}
   * @param valueProjector projector for Element of type {@code E}
   * @param nodeProjector projector for Tree:Nodes wrapping elements of type {@code E}
   */
  public static <E> TreeTabsComboBoxBuilder<E> of(@NotNull RList<TreeTab<E>> treeTabs, @NotNull Projector<E, ListViewElement> valueProjector, @NotNull Projector<RNode<E>, ListViewElement> nodeProjector) {
    return new TreeTabsComboBoxBuilder<>(treeTabs, valueProjector, nodeProjector);
  }

  @NotNull private final RList<TreeTab<E>> tabs;
  @NotNull private final Projector<RNode<E>, ListViewElement> nodeProjector;

  private final IListBuilder<TreeTabPopupAction<E>> popupActions = IListBuilder.of();

  @NotNull private TreeTabSelectorOption selectorOption = TreeTabSelectorOption.NONE;
  @Nullable private Supplier<Component> selectorSupplier;
  @Nullable private Predicate<E> visibilityFilter;

  private TreeTabsComboBoxBuilder(@NotNull RList<TreeTab<E>> tabs, @NotNull Projector<E, ListViewElement> valueProjector, @NotNull Projector<RNode<E>, ListViewElement> nodeProjector) {
    super(valueProjector);
    this.tabs = tabs;
    this.nodeProjector = nodeProjector;
  }

  /**
   * Set the display mode for selecting tabs. See {@link TreeTabSelectorOption TreeTabSelectorOption}.
   * @param selectorOption the styling to apply to tab selection controls
   */
  @Contract("_ -> this")
  public TreeTabsComboBoxBuilder<E> treeTabSelectorOption(@NotNull TreeTabSelectorOption selectorOption) {
    this.selectorOption = selectorOption;
    return this;
  }

  /**
   * Set the display mode for {@link TreeTab TreeTabs}. See {@link TreeTabSelectorOption TreeTabSelectorOption}.
   * The supplied {@link Component Component} is used as the selector body.<br>
   * Note that {@link TreeTab#headerSupplier headerSuppliers} and/or {@link TreeTab#footerSupplier footerSuppliers} are set independently from the selector body.
   * @param selectorOption the styling to apply to tab selection controls
   * @param selectorSupplier a supplier supplying a {@link Component Component} to be used as selector body
   */
  @Contract("_,_ -> this")
  public TreeTabsComboBoxBuilder<E> treeTabSelectorOption(@NotNull TreeTabSelectorOption selectorOption, @NotNull Supplier<Component> selectorSupplier) {
    this.selectorOption = selectorOption;
    this.selectorSupplier = selectorSupplier;
    return this;
  }

  /**
   * Add a {@link TreeTabPopupAction TreeTabPopupAction} to the combo-box's drop-down popup.<br>
   * Calling this multiple times will add multiple TreeTabPopupActions
   * @param action a TreeTabPopupAction to control its drop-down popup
   */
  @Contract("_ -> this")
  public TreeTabsComboBoxBuilder<E> addAction(TreeTabPopupAction<E> action) {
    this.popupActions.inject(action);
    return this;
  }


  /**
   * Set the predicate deciding which elements are visible in the tree-view.<br>
   * Calling this more than once will overwrite the predicate set by the last call.
   * @param visibilityFilter predicate deciding the visibility of an element
   */
  @Contract("_ -> this")
  public TreeTabsComboBoxBuilder<E> isVisibleCallback(@NotNull Predicate<E> visibilityFilter) {
    this.visibilityFilter = visibilityFilter;
    return this;
  }

  @Override
  protected ComboBox<E> doBuild() {
    assert valueProjector != null: "valueProjector was set in constructor";
    return ComboBox.of(value, new TreeTabsComboBoxController<>(tabs, nodeProjector, validator == null ? ComboBoxValidator.none() : validator, selectorOption, selectorSupplier, visibilityFilter, searchHandler, syncValueWithModel, popupActions.build(), additionalSelectionConsumer), valueProjector);
  }
}
