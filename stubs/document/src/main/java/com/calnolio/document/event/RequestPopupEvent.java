// Stand-in for com.calnolio.document.event: a context-menu request by mouse or keyboard.
package com.calnolio.document.event;

import com.calnolio.document.attribute.px.PxPoint;

public final class RequestPopupEvent {
	private final boolean byMouse;
	private final PxPoint mouseLocation;
	private boolean consumed;

	private RequestPopupEvent(boolean byMouse, PxPoint mouseLocation) {
		this.byMouse = byMouse;
		this.mouseLocation = mouseLocation;
	}

	public static RequestPopupEvent of(boolean byMouse, PxPoint mouseLocation) {
		return new RequestPopupEvent(byMouse, mouseLocation);
	}

	public void consume() {
		consumed = true;
	}

	public boolean isConsumed() {
		return consumed;
	}

	public boolean isRequestedByMouse() {
		return byMouse;
	}

	public PxPoint mouseLocation() {
		return mouseLocation;
	}
}
