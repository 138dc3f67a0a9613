/*
 * Square busy indicator drawn as two concentric rings half a cycle apart. Each ring grows from a
 * tenth of the full height to the full height, fading in over the first third of its cycle and out
 * over the rest. A looping linear scene of length 1600 drives progress.
 */
package com.calnolio.component.view._internal;

import com.calnolio.component._internal.PropertyDefaults;
import com.calnolio.document.attribute.Bounds;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.SolidStroke;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.cinema.movie.Interpolation;
import com.calnolio.document.cinema.movie.Interpolator;
import com.calnolio.document.cinema.movie.Movie;
import com.calnolio.document.cinema.movie.Scene;
import com.calnolio.document.cinema.projection.peer.Canvas;
import com.calnolio.document.cinema.projection.peer.Target;
import com.calnolio.document.layout.LayoutPref;

final class RippleBusyIndicatorSprite extends BusyIndicatorSprite {

	RippleBusyIndicatorSprite(Target target, Quantum size) {
		super(target, size);
	}

	@Override
	void setSize(int size) { this.size = Bounds.of(size, size); }

	@Override
	Movie createMovie() {
		// Because the interpolation is linear, progress grows evenly from 0 to 1 within each loop,
		// and every step repaints.
		return Movie
			.of()
			.indefinite()
			.interpolation(Interpolation.LINEAR)
			.scene(Scene
				.of(1600)
				.motion(v -> {
					progress = v;
					repaint();
				})
			);
	}

	@Override
	Painter createPainter(int dpi) {
		final PxBounds size = PxBounds.of(this.size, dpi);
		final int h = size.y2();
		// The last argument is minus half the pixel height, for example -12 for a 24-pixel square.
		final LayoutPref layoutPref = LayoutPref.of(size.x2(), h, h, -size.height / 2);
		return new RipplePainter(dpi, layoutPref, size);
	}

	private static final class RipplePainter extends Painter {

		private final int height;
		private final Color color;

		private RipplePainter(int dpi, LayoutPref layoutPref, PxBounds size) {
			super(dpi, layoutPref);
			this.height = size.height;
			this.color = PropertyDefaults.COLOR_BLUE;
		}

		@Override
		public void paint(Canvas canvas, PxBounds clip, double progress) {
			// Shifts progress by half a cycle with wraparound: 0.2 becomes 0.7, and 0.6 becomes
			// 0.1.
			double progress2 = progress >= 0.5 ? progress - 0.5 : progress + 0.5;
			// The ring with the larger progress, which is also the bigger one, is drawn first. The
			// smaller ring's white fill then covers its inner part.
			if (progress > progress2) {
				drawEllipse(progress, canvas, clip);
				drawEllipse(progress2, canvas, clip);
			} else {
				drawEllipse(progress2, canvas, clip);
				drawEllipse(progress, canvas, clip);
			}
		}

		private void drawEllipse(double progress, Canvas canvas, PxBounds clip) {
			// With a height of 40, the ring grows from 4 at progress 0 to 22 at 0.5 and to 40 at
			// 1.
			final int height = Interpolator.interpolate(this.height / 10, this.height, progress);
			final double opacity;
			// Rises to full opacity at one third, then fades. For example, 2/3 maps to (1/3)*3/2 =
			// 0.5.
			if (progress < 0.3333333333333333) {
				opacity = Interpolator.interpolate(0.0, 1.0, progress * 3.0);
			} else {
				opacity = Interpolator.interpolate(1.0, 0.0, (progress - 0.3333333333333333) * 3.0 / 2.0);
			}
			final Color color = this.color.withOpacity(opacity);
			// Centers the ring in the square, using the same offset for x and y: a height of 40
			// with a ring of 22 gives 20 - 11 = 9.
			final int y = this.height / 2 - height / 2;
			canvas.runTranslated(clip.x, clip.y, () -> canvas.fillEllipse(
				PxBounds.of(y, y, height, height),
				Color.WHITE,
				SolidStroke.of(color, Quantum.PX_2).toPxStroke(dpi)
			));
		}
	}
}
