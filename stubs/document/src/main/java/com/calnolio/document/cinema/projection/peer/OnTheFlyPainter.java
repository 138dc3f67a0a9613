// Plain stand-in for the renderer: a projection that paints extra decoration into its target.
package com.calnolio.document.cinema.projection.peer;

import com.calnolio.document.attribute.px.PxBounds;

public interface OnTheFlyPainter {
	void paint(PxBounds bounds, PxBounds clip, Canvas canvas);
}
