// Stand-in for com.calnolio.document.event: typed text delivered to a component.
package com.calnolio.document.event;

import com.calnolio.base.string.Text;

public final class TextInputEvent {
	private final Text text;
	private boolean consumed;

	private TextInputEvent(Text text) {
		this.text = text;
	}

	public static TextInputEvent of(Text text) {
		return new TextInputEvent(text);
	}

	public Text text() {
		return text;
	}

	public void consume() {
		consumed = true;
	}

	public boolean isConsumed() {
		return consumed;
	}
}
