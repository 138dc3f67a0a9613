// Stand-in for com.calnolio.document.shape: an immutable vector shape with per-state style and an optional baseline (ascent); the same shape in every state.
package com.calnolio.document.shape;

import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.css.Stateful;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Shape<S extends Shape<S>> implements Stateful.Same<Shape<?>> {

	public final @Nullable Quantum ascent;

	Shape(@Nullable Quantum ascent) {
		this.ascent = ascent;
	}

	public abstract @NotNull S withAscent(@NotNull Quantum ascent);

	public @NotNull S withAscent(double ascent) {
		return withAscent(Quantum.px(ascent));
	}

	public abstract @NotNull PxBounds pxBounds(int dpi);
}
