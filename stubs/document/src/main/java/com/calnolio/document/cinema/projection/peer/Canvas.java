// Plain stand-in for the renderer: a drawing surface that draws nothing and only notes the rectangles filled (for the target dump).
package com.calnolio.document.cinema.projection.peer;

import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.RectangleStyle;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxSolidStroke;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class Canvas {

	public final List<PxBounds> filled = new ArrayList<>();

	public void runTranslated(int dx, int dy, Runnable painter) {
		painter.run();
	}

	public void fillRectangle(PxBounds bounds, RectangleStyle style) {
		filled.add(bounds);
	}

	public void fillEllipse(PxBounds bounds, Color fill, @Nullable PxSolidStroke stroke) {
	}
}
