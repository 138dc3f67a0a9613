// Stand-in for com.calnolio.document.event: key and button modifiers.
package com.calnolio.document.event;

public enum Modifier {
	ALT, BUTTON_1, CONTROL, SHIFT
}
