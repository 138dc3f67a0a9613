package com.calnolio.component.control.combobox;

import com.calnolio.base.collection.tree.RTree;
import com.calnolio.component.control.treeview.TreeView;
import com.calnolio.document.element.component.Component;

import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

/**
 * TreeTabPopupAction - the returned {@link Component Component} will be presented in the popup of a tree-combo-box with tabs.<br>
 * <p>Typically, this action will create buttons that can modify the {@link RTree tree} backing the currently selected tab.</p>
 *
 * @see TreeTabsComboBoxBuilder#addAction(TreeTabPopupAction)
 */
@FunctionalInterface
public interface TreeTabPopupAction<E> {

  /**
   * Create the action {@link Component Component} to be injected into the popup menu's root pane.
   * @param treeSupplier supplier providing the {@link RTree tree} backing the currently selected tab, or null if there is no selection
   * @param treeViewSupplier supplier providing the tree-view presenting the currently selected tab's tree, or null if there is no selection
   */
  Component createPopupAction(Supplier<@Nullable RTree<E>> treeSupplier, Supplier<@Nullable TreeView<E>> treeViewSupplier);
}
