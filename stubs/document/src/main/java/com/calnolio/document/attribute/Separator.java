// Stand-in for com.calnolio.document.attribute: a separator line in the vertical gaps between children (its painter draws nothing: the stand-in canvas has no pixels).
package com.calnolio.document.attribute;

import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.cinema.projection.peer.Canvas;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Separator {

	public static final Separator NONE = new Separator(null, Quantum.ZERO);

	private final @Nullable RectangleStyle style;
	private final @NotNull Quantum thickness;

	private Separator(@Nullable RectangleStyle style, @NotNull Quantum thickness) {
		this.style = style;
		this.thickness = thickness;
	}

	public static @NotNull Separator of(@NotNull RectangleStyle style, @NotNull Quantum thickness) {
		return new Separator(style, thickness);
	}

	public @Nullable Painter createHPainter(int dpi) {
		return style == null ? null : new Painter(style, thickness.toPixel(dpi));
	}

	public record Painter(@NotNull RectangleStyle style, int thickness) {

		public void paint(@NotNull PxBounds area, @NotNull Canvas canvas) {
			canvas.fillRectangle(PxBounds.of(area.x, area.y + (area.height - thickness) / 2, area.width, thickness), style);
		}
	}
}
