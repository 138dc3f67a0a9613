/*
 * Renders a SwitchButton as a rounded background with a sliding knob and an optional text label to
 * its right. SwitchLayout owns both sprites, sizes the switch from the font size, and rebuilds the
 * shape from its paint fields and a progress value. The projection feeds it state: style changes
 * set the font size and colors, and text changes update the label. Selection changes start an
 * animation that blends the paints, moves progress to 0 or 1 and rebuilds the shape on each frame.
 */
package com.calnolio.component.control.button._internal;

import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.collection.solo.BooleanChangeEvent;
import com.calnolio.base.collection.solo.WDouble;
import com.calnolio.base.numeric.Numerics;
import com.calnolio.component._internal.PropertyDefaults;
import com.calnolio.component.control.button.SwitchButton;
import com.calnolio.component.css.Attributes;
import com.calnolio.component.css.States;
import com.calnolio.document.attribute.Bounds;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.EllipseStyle;
import com.calnolio.document.attribute.Paint;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.Radii;
import com.calnolio.document.attribute.RectangleStyle;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.attribute.px.PxTextStyle;
import com.calnolio.document.cinema.movie.Interpolation;
import com.calnolio.document.cinema.movie.Movie;
import com.calnolio.document.cinema.movie.Scene;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.peer.sprite.ShapeSprite;
import com.calnolio.document.cinema.projection.peer.sprite.TextSprite;
import com.calnolio.document.css.Css;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.css.SystemStates;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.LayoutPref;
import com.calnolio.document.layout.Preview;
import com.calnolio.document.layout.PreviewSugar;
import com.calnolio.document.layout.underthehood.AbstractLayout;
import com.calnolio.document.shape.Ellipse;
import com.calnolio.document.shape.Group;
import com.calnolio.document.shape.Rectangle;
import com.calnolio.document.shape.Shape;

import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

public final class SwitchButtonProjection extends ComponentProjection<SwitchButtonProjection.SwitchLayout, SwitchButton> {

	static final class SwitchLayout extends AbstractLayout {
		private final ShapeSprite shapeSprite;
		private final TextSprite textSprite;
		/**
		 * Pixel sizes set by computeMetrics; they stay 0 until it first runs.
		 */
		private int width, margin, thumbSize;
		private Paint<?> backgroundPaint = Color.TRANSPARENT,
				onPaint = Color.TRANSPARENT,
				offPaint = Color.TRANSPARENT;
		private double fontSize = Css.DEFAULT_FONT.size.toDoublePixel(96);
		private @NotNull Stateful<Paint<?>> stateColors;
		// Knob position from 0 (off) to 1 (on)
		private final WDouble progress = WDouble.of(0.0).onChanged(event -> invalidate());
		private final SwitchButtonProjection projection;

		private SwitchLayout(LayoutManager context, SwitchButtonProjection projection) {
			super(context, projection.source().view, projection.target());
			this.projection = projection;
			stateColors = projection.source().attributeValue(Attributes.ATTRIBUTE_SWITCH_BUTTON_SELECTED_COLOR);
			textSprite = new TextSprite(this.projection.target(), projection.source().text.get(), projection.textStyle());
			// The first background is built before computeMetrics has run, so width is still 0;
			// the projection constructor replaces it through updateShape.
			shapeSprite = new ShapeSprite(this.projection.target(), projection.source().states, createBackground(), false);
			children().inject(shapeSprite, textSprite);
		}

		@Override
		@NotNull
		protected Forecast createForecast(@NotNull PxSize outerSize) {
			IListBuilder<Preview<?>> previews = IListBuilder.of();

			int w = 0, h, b, st;

			// The switch sits at the origin; with no visible label, its full height serves as the
			// baseline and its own strike-through offset is used.
			LayoutPref shape = shapeSprite.layoutPref(PxSize.EMPTY);
			w += shape.width;
			h = shape.height;
			b = h;
			st = shape.strikeThroughOffset;
			previews.inject(Preview.of(shapeSprite, 0, 0, PxSize.of(shape.width, shape.height)));
			if (textSprite.isVisible()) {
				// Example: a 40 by 24 switch, a half gap of 4 and a 60 by 20 label with ascent 15
				// give width 104, height 24, baseline 15 and the label at x 44.
				int offX = w + Quantum.GAP_HALF.toPixel(projection.dpi());
				LayoutPref label = textSprite.layoutPref(PxSize.EMPTY);
				w += Quantum.GAP_HALF.toPixel(projection.dpi()) + label.width;
				h = Numerics.maxOf(h, label.height);
				b = label.ascent;
				st = label.strikeThroughOffset;
				previews.inject(Preview.of(textSprite, offX, 0, PxSize.of(label.width, label.height)));
			}

			PreviewSugar.alignUnitedBaseline(previews, b);

			LayoutPref pref = LayoutPref.of(w, h, b, st);
			return Forecast.of(this, outerSize, pref, previews.build());
		}

		private void setFontSize(double px) {
			if (fontSize != px) {
				fontSize = px;
				computeMetrics();
				updateShape();
				invalidate();
			}
		}

		// Derives switch width, inner margin and knob size from the font size
		private void computeMetrics() {
			// Example: font size 12 gives width 20, margin 1 and knob size 10; the knob size is
			// computed from the margin after it has been rounded.
			width = (int) Math.round(fontSize + fontSize / 3.0 * 2.0);
			margin = (int) Math.round(fontSize / 12.0);
			thumbSize = (int) Math.round(fontSize - margin * 2);
		}

		private void updateShape() {
			shapeSprite.setShape(Group.of(createBackground(), createTrack(), createKnob()));
		}

		private void setPaints(Paint<?> backgroundPaint, Paint<?> onPaint, Paint<?> offPaint) {
			this.backgroundPaint = backgroundPaint;
			this.onPaint = onPaint;
			this.offPaint = offPaint;
		}

		@NotNull
		private Rectangle createBackground() {
			Radii corners = Radii.of(Quantum.px(fontSize));
			RectangleStyle selectedBgStyle = RectangleStyle.of(corners, backgroundPaint);
			RectangleStyle defaultBgStyle = RectangleStyle.of(corners, PropertyDefaults.COLOR_SWITCH_BUTTON_DISABLED);
			// The corner radius equals the font size, and backgroundPaint is used only in the
			// enabled state, with the disabled default otherwise.
			return Rectangle.of(
					Bounds.of(width, fontSize),
					Stateful.of(defaultBgStyle)
							.with(selectedBgStyle, SystemStates.STATE_ENABLED)
							.build()
			);
		}

		@NotNull
		private Shape<?> createTrack() {
			Radii corners = Radii.of(Quantum.px(thumbSize));

			// xInset grows linearly with progress up to width - thumbSize - 2 * margin; for font
			// size 12 that limit is 8, so progress 0.5 gives 4.
			double xInset = progress.get() * (width - thumbSize - margin * 2);
			// The on part's right edge is thumbSize + xInset, so it lengthens as the knob moves,
			// while the off part always spans the full inner track.
			Bounds onBounds = Bounds.of(margin, margin, thumbSize + xInset, thumbSize + margin);
			RectangleStyle selectedBgStyle = RectangleStyle.of(corners, onPaint);
			Rectangle on = Rectangle.of(
					onBounds,
					Stateful.of(RectangleStyle.of(corners, PropertyDefaults.COLOR_SWITCH_BUTTON_DISABLED))
							.with(selectedBgStyle, SystemStates.STATE_ENABLED)
							.build()
			);

			Bounds offBounds = Bounds.of(margin, margin, width - margin, thumbSize + margin);
			RectangleStyle defaultBgStyle = RectangleStyle.of(corners, offPaint);
			Rectangle off = Rectangle.of(
					offBounds,
					Stateful.of(RectangleStyle.of(corners, PropertyDefaults.COLOR_SWITCH_BUTTON_DISABLED))
							.with(defaultBgStyle, SystemStates.STATE_ENABLED)
							.build()
			);

			return Group.of(off, on);
		}

		@NotNull
		private Shape<Ellipse> createKnob() {
			EllipseStyle defaultStyle = EllipseStyle.of(Color.WHITE);
			EllipseStyle selectedStyle = EllipseStyle.of(Color.WHITE.interpolate(Color.GRAY, 0.35));
			EllipseStyle hoverWithinStyle = EllipseStyle.of(Color.WHITE.interpolate(Color.GRAY, 0.25));

			// At progress 0 the knob spans x from margin to margin + thumbSize, and at progress 1
			// its right edge reaches width - margin; for font size 12 that is 1 to 11, moving to 9
			// to 19.
			double xInset = progress.get() * (width - thumbSize - margin * 2);
			return Ellipse.of(
					Bounds.of(
							margin + xInset,
							margin,
							margin + thumbSize + xInset,
							margin + thumbSize
					),
					Stateful.of(selectedStyle)
							.with(defaultStyle, SystemStates.STATE_ENABLED)
							.with(hoverWithinStyle, SystemStates.STATE_ENABLED, SystemStates.STATE_HOVER_WITHIN)
							.build()
			);
		}
	}

	private static final double ON_POSITION = 1.0;
	private static final double OFF_POSITION = 0.0;

	/**
	 * Kept in a field so that the same listener instance is passed to onChanged and to offChanged.
	 */
	private final Consumer<BooleanChangeEvent> selectionListener = event -> onSelectionChanged();

	public SwitchButtonProjection(LayoutManager context, SwitchButton source) {
		super(false, false, source.node(), cmp -> new SwitchLayout(context, (SwitchButtonProjection) cmp));

		// Metrics must exist before the shape is built, because the shape reads width, margin and
		// thumbSize; progress is then set without animation to match the current selection.
		layout.computeMetrics();
		layout.updateShape();
		layout.progress.set(source.selected.isTrue() ? ON_POSITION : OFF_POSITION);
	}

	@Override
	protected void install() {
		super.install();
		source().selected.onChanged(selectionListener);
		source().text.onChanged(callUpdate());
		layout.updateShape();
	}

	@Override
	protected void uninstall() {
		super.uninstall();
		source().selected.offChanged(selectionListener);
		source().text.offChanged(callUpdate());
	}

	@Override
	protected void update() {
		layout.textSprite.setText(source().text.get());
		layout.stateColors = source().attributeValue(Attributes.ATTRIBUTE_SWITCH_BUTTON_SELECTED_COLOR);
		// The label is hidden when the text is not present, and createForecast then lays out the
		// switch alone.
		layout.textSprite.setVisible(source().text.get().isPresent());
		syncState();
	}

	@Override
	protected void stateChanged() {
		// The text style goes first because its font size drives setFontSize, which recomputes the
		// metrics and rebuilds the shape.
		PxTextStyle textStyle = textStyle();
		layout.textSprite.setTextStyle(textStyle);
		syncState();

		layout.setFontSize(textStyle.font.size);
		layout.shapeSprite.handleStateChanged();
	}

	private void syncState() {
		// A reference comparison: paints are animated only when the paint for the current states
		// is a different object from the current background.
		if (layout.stateColors.get(source().states) != layout.backgroundPaint) {
			applyStatePaints();
		}
	}

	private void applyStatePaints() {
		// Targets are looked up for fixed state sets, not for the current states, and all three
		// target paints are the same.
		Paint<?> enabledSelectedPaint = layout.stateColors.get(ISet.of(SystemStates.STATE_ENABLED, States.STATE_SELECTED));
		Paint<?> enabledPaint = layout.stateColors.get(ISet.of(SystemStates.STATE_ENABLED));
		if (source().selected.isTrue()) {
			animateSwitch(enabledSelectedPaint, enabledSelectedPaint, enabledSelectedPaint, ON_POSITION);
		} else {
			animateSwitch(enabledPaint, enabledPaint, enabledPaint, OFF_POSITION);
		}
	}

	private void animateSwitch(Paint<?> backgroundPaint, Paint<?> onPaint, Paint<?> offPaint, double position) {
		// Each frame blends from the layout's current paints, which the previous frame has already
		// replaced, toward the targets and rebuilds the shape; the second motion moves progress
		// toward position at the same time.
		Movie.of(this, "moveSwitch")
				.interpolation(Interpolation.SHOOT)
				.scene(Scene.of(100)
						.motion((show, progress) -> {
							Paint<?> bg = layout.backgroundPaint.interpolate(backgroundPaint, progress);
							Paint<?> on = layout.onPaint.interpolate(onPaint, progress);
							Paint<?> off = layout.offPaint.interpolate(offPaint, progress);
							layout.setPaints(bg, on, off);
							layout.updateShape();
						}).motion(layout.progress, position))
				.show();
	}

	private void onSelectionChanged() {
		// Runs on every selection change, without the check that syncState makes.
		applyStatePaints();
	}

}
