// Stand-in for com.calnolio.document.element.component: whether a component holds the focus.
package com.calnolio.document.element.component;

public enum FocusState {
	FOCUSED, UNFOCUSED
}
