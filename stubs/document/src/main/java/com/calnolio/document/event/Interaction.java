// Stand-in for com.calnolio.document.event: one key or button stroke on a source component; it can be consumed.
package com.calnolio.document.event;

import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.element.component.Component;

import org.jetbrains.annotations.Nullable;

public final class Interaction {
	public final Component source;
	private final @Nullable KeyStroke keyStroke;
	private final @Nullable ButtonStroke buttonStroke;
	private final PxPoint locationInLocal;
	private boolean consumed;

	private Interaction(Component source, @Nullable KeyStroke keyStroke, @Nullable ButtonStroke buttonStroke, PxPoint locationInLocal) {
		this.source = source;
		this.keyStroke = keyStroke;
		this.buttonStroke = buttonStroke;
		this.locationInLocal = locationInLocal;
	}

	public static Interaction ofKeyStroke(Component source, KeyStroke stroke) {
		return new Interaction(source, stroke, null, PxPoint.ORIGIN);
	}

	public static Interaction ofButtonStroke(Component source, ButtonStroke stroke, PxPoint locationInLocal) {
		return new Interaction(source, null, stroke, locationInLocal);
	}

	public void consume() {
		consumed = true;
	}

	public boolean isConsumed() {
		return consumed;
	}

	public void runAndConsume(Runnable runnable) {
		runnable.run();
		consume();
	}

	public boolean isKeyStroke() {
		return keyStroke != null;
	}

	public boolean isButtonStroke() {
		return buttonStroke != null;
	}

	public ButtonStroke buttonStroke() {
		if (buttonStroke == null) throw new IllegalStateException("not a button stroke");
		return buttonStroke;
	}

	public PxPoint buttonStrokeLocationInLocal() {
		buttonStroke();
		return locationInLocal;
	}
}
