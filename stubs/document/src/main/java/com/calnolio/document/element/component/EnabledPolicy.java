// Stand-in for com.calnolio.document.element.component: whether a component is enabled itself or as its parent is.
package com.calnolio.document.element.component;

public enum EnabledPolicy {
	INHERITED, ENABLED, DISABLED
}
