// Stand-in for com.calnolio.document.attribute: a border with a separate stroke, or none, per side.
package com.calnolio.document.attribute;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CellBorder extends Border {

	public final @Nullable Stroke top, right, bottom, left;

	private CellBorder(@Nullable Stroke top, @Nullable Stroke right, @Nullable Stroke bottom, @Nullable Stroke left) {
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
	}

	public static @NotNull CellBorder of(@Nullable Stroke top, @Nullable Stroke right, @Nullable Stroke bottom, @Nullable Stroke left) {
		return new CellBorder(top, right, bottom, left);
	}
}
