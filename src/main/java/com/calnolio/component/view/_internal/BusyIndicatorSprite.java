/*
 * Abstract base for an animated busy-indicator sprite. The constructor converts the requested size
 * to pixels at the current dpi and passes it to the subclass. start() plays a movie, supplied by
 * the subclass, that updates progress and triggers repaints. Painting and layout both go through a
 * painter that is built lazily for the current dpi and dropped when the dpi changes.
 */
package com.calnolio.component.view._internal;

import com.calnolio.document.attribute.Bounds;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.cinema.movie.Movie;
import com.calnolio.document.cinema.movie.Show;
import com.calnolio.document.cinema.projection.peer.Canvas;
import com.calnolio.document.cinema.projection.peer.Target;
import com.calnolio.document.cinema.projection.peer.sprite.Sprite;
import com.calnolio.document.layout.LayoutPref;

import org.jetbrains.annotations.NotNull;

public abstract class BusyIndicatorSprite extends Sprite {

	/**
	 * setSize runs inside this constructor, before any subclass field initializers, so overrides
	 * must only write fields declared here.
	 */
	BusyIndicatorSprite(Target target, Quantum size) {
		super(target);
		setSize(size.toPixel(dpi()));
	}

	double progress;
	Bounds size;
	private Painter painter = null;
	private Show animation;

	abstract void setSize(int size);
	abstract Movie createMovie();
	abstract Painter createPainter(int dpi);

	/**
	 * An existing show is restarted rather than replaced, so repeated calls never run two
	 * animations at once.
	 */
	public void start() {
		if (animation != null) {
			animation.restart();
		} else {
			animation = createMovie().show();
		}
	}

	public void stop() {
		if (animation.isRunning()) {
			animation.stop();
		}
		// Dropping the show makes the next start() build a fresh movie through createMovie().
		animation = null;
	}

	@Override
	protected void paint(Canvas canvas, PxBounds clip) {
		getPainter().paint(canvas, clip, progress);
	}

	@Override
	protected void dpiChanged() {
		// The painter holds pixel values for the old dpi, so getPainter() rebuilds it on the next
		// paint or layout pass.
		painter = null;
	}

	@Override
	protected @NotNull LayoutPref calcLayoutPref() {
		return getPainter().layoutPref;
	}

	private @NotNull Painter getPainter() {
		if (painter == null) {
			painter = createPainter(dpi());
		}
		return painter;
	}

	/**
	 * Holds the dpi-specific state, computed once per dpi: the dpi used for stroke conversion and
	 * the layout preference.
	 */
	public static abstract class Painter {

		final int dpi;
		final LayoutPref layoutPref;

		Painter(int dpi, LayoutPref layoutPref) {
			this.dpi = dpi;
			this.layoutPref = layoutPref;
		}

		abstract void paint(Canvas canvas, PxBounds bounds, double progress);
	}
}
