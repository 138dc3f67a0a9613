// Stand-in for com.calnolio.document.attribute: a line's paint and width.
package com.calnolio.document.attribute;

import org.jetbrains.annotations.NotNull;

public abstract class Stroke {

	public final @NotNull Paint<?> paint;
	public final @NotNull Quantum width;

	Stroke(@NotNull Paint<?> paint, @NotNull Quantum width) {
		this.paint = paint;
		this.width = width;
	}
}
