// Stand-in for com.calnolio.document.attribute: an outer border around an inner one.
package com.calnolio.document.attribute;

import org.jetbrains.annotations.NotNull;

public final class CompoundBorder extends Border {

	public final @NotNull Border outer;
	public final @NotNull Border inner;

	private CompoundBorder(@NotNull Border outer, @NotNull Border inner) {
		this.outer = outer;
		this.inner = inner;
	}

	public static @NotNull CompoundBorder of(@NotNull Border outer, @NotNull Border inner) {
		return new CompoundBorder(outer, inner);
	}
}
