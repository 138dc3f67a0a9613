// Stand-in for com.calnolio.document.attribute: icon sizes.
package com.calnolio.document.attribute;

import org.jetbrains.annotations.NotNull;

public enum IconSize {
	XS(12), S(16);

	public final @NotNull Quantum size;

	IconSize(double px) {
		size = Quantum.px(px);
	}
}
