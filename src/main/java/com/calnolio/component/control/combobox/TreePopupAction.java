package com.calnolio.component.control.combobox;

import com.calnolio.component.control.treeview.TreeView;
import com.calnolio.document.element.component.Component;

/**
 * TreePopupAction creating a {@link Component Component} to be
 * injected into the popup of a tree-combo-box.<br>
 * These can be added to the {@link TreeComboBoxBuilder TreeComboBoxBuilder} using {@link TreeComboBoxBuilder#addAction(TreePopupAction) TreeComboBoxBuilder.addAction(...)}.
 *
 * @see TreeTabsComboBoxBuilder
 * @see TreeComboBoxBuilder
 */
@FunctionalInterface
public interface TreePopupAction<E> {
  /**
   * Create an action {@link Component Component} to be injected into the popup menu's root pane.
   * @param treeView the {@link TreeView} contained by the popup
   */
  Component createPopupAction(TreeView<E> treeView);
}
