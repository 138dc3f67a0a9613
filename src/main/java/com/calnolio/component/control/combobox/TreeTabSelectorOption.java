package com.calnolio.component.control.combobox;

/**
 * Defines how to select the active tab of a tree-combo-box
 * <ul>
 *   <li>{@link #NONE} - no selector controls are shown</li>
 *   <li>{@link #TAB} - the active tab is selected by selecting one of the tab headers</li>
 *   <li>{@link #BUTTON} - the active tab is selected from a group of buttons</li>
 * </ul>
 */
public enum TreeTabSelectorOption {
  /** no selector controls are shown */
  NONE,
  /** the active tab is selected by selecting one of the tab headers */
  TAB,
  /** the active tab is selected from a group of buttons */
  BUTTON
}
