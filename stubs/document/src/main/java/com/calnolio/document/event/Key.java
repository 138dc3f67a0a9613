// Stand-in for com.calnolio.document.event: keyboard keys.
package com.calnolio.document.event;

public enum Key {
	KEY_A, KEY_BACK_SPACE, KEY_C, KEY_D, KEY_DELETE, KEY_DOWN, KEY_END, KEY_ENTER, KEY_ESCAPE, KEY_LEFT, KEY_POS1, KEY_RIGHT,
	KEY_SPACE, KEY_UP, KEY_V, KEY_X
}
