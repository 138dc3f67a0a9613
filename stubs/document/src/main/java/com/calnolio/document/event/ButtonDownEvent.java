// Stand-in for com.calnolio.document.event: a button press tracked through drags until release or abort.
package com.calnolio.document.event;

import com.calnolio.base.collection.solo.RInt;
import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.collection.solo.WInt;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.document.attribute.px.PxPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ButtonDownEvent {
	private final Set<Modifier> modifiers;
	private final PxPoint downLocation;
	private final int clickCount;
	private final boolean focusGained;
	private final WObject<PxPoint> location;
	private final WInt dragX = WInt.of(0);
	private final WInt dragY = WInt.of(0);
	private final List<Runnable> onUp = new ArrayList<>();
	private final List<Runnable> onAbort = new ArrayList<>();
	private boolean consumed;

	private ButtonDownEvent(Set<Modifier> modifiers, PxPoint downLocation, int clickCount, boolean focusGained) {
		this.modifiers = modifiers;
		this.downLocation = downLocation;
		this.clickCount = clickCount;
		this.focusGained = focusGained;
		this.location = WObject.of(downLocation);
	}

	public static ButtonDownEvent of(Set<Modifier> modifiers, PxPoint downLocationInLocal, int clickCount, boolean focusGained) {
		return new ButtonDownEvent(Set.copyOf(modifiers), downLocationInLocal, clickCount, focusGained);
	}

	public Set<Modifier> modifiers() {
		return modifiers;
	}

	public boolean isOnlyButton1Down() {
		return modifiers.contains(Modifier.BUTTON_1);
	}

	public PxPoint downLocationInLocal() {
		return downLocation;
	}

	public int clickCount() {
		return clickCount;
	}

	public boolean focusGained() {
		return focusGained;
	}

	public RObject<PxPoint> locationInLocal() {
		return location;
	}

	public RInt dragX() {
		return dragX;
	}

	public RInt dragY() {
		return dragY;
	}

	public void onUp(Runnable runnable) {
		onUp.add(runnable);
	}

	public void onAbort(Runnable runnable) {
		onAbort.add(runnable);
	}

	public void consume() {
		consumed = true;
	}

	public boolean isConsumed() {
		return consumed;
	}

	public void freezeHover() {
		// hover does not follow the pointer while a button is down
	}

	public void drag(PxPoint locationInLocal, int dx, int dy) {
		dragX.set(dx);
		dragY.set(dy);
		location.set(locationInLocal);
	}

	public void up() {
		List.copyOf(onUp).forEach(Runnable::run);
	}

	public void abort() {
		List.copyOf(onAbort).forEach(Runnable::run);
	}
}
