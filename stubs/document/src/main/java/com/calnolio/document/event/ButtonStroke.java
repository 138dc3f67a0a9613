// Stand-in for com.calnolio.document.event: a mouse button press with modifiers; equal by modifiers only.
package com.calnolio.document.event;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public final class ButtonStroke implements InputMethod {
	public final Set<Modifier> modifiers;
	public final int clickCount;

	private ButtonStroke(Set<Modifier> modifiers, int clickCount) {
		this.modifiers = modifiers;
		this.clickCount = clickCount;
	}

	public static ButtonStroke down(Modifier... modifiers) {
		return of(1, modifiers);
	}

	public static ButtonStroke of(int clickCount, Modifier... modifiers) {
		EnumSet<Modifier> set = EnumSet.noneOf(Modifier.class);
		set.addAll(List.of(modifiers));
		return new ButtonStroke(set, clickCount);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ButtonStroke b && b.modifiers.equals(modifiers);
	}

	@Override
	public int hashCode() {
		return modifiers.hashCode();
	}
}
