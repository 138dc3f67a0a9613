// Stand-in for com.calnolio.document.attribute: an invisible border that only takes room.
package com.calnolio.document.attribute;

import org.jetbrains.annotations.NotNull;

public final class EmptyBorder extends Border {

	public final @NotNull Insets insets;

	private EmptyBorder(@NotNull Insets insets) {
		this.insets = insets;
	}

	public static @NotNull EmptyBorder of(@NotNull Insets insets) {
		return new EmptyBorder(insets);
	}
}
