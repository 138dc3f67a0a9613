/*
 * Projects a window decoration into a region that lays out an optional title, a button bar and
 * content, and lets the user move the window by dragging. The constructor registers pointer and
 * button listeners on the target. While installed, the projection follows title changes so that
 * the current title component also starts drags. DecorationLayout records the title-bar bounds on
 * each forecast, and onButtonDown reads them to decide whether a press starts a drag. Pointer
 * movement over the outer one-pixel band sets a resize cursor; pointer movement inside it sets the
 * default cursor.
 */
package com.calnolio.component.container.window._internal;

import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.solo.ObjectChangeEvent;
import com.calnolio.base.collection.solo.OptionalChangeEvent;
import com.calnolio.base.numeric.Numerics;
import com.calnolio.component.container.window.WindowDecoration;
import com.calnolio.document.attribute.Cursor;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxInsets;
import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.cinema.projection.RegionProjection;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.event.ButtonDownEvent;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.LayoutPref;
import com.calnolio.document.layout.Preview;
import com.calnolio.document.layout.underthehood.AbstractLayout;

import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

public final class WindowDecorationProjection extends RegionProjection<WindowDecorationProjection.DecorationLayout,WindowDecoration> {
	public WindowDecorationProjection(final LayoutManager layoutManager,
									  final WindowDecoration source) {
		super(source.node().asBranch(), projection -> new DecorationLayout(layoutManager, (WindowDecorationProjection) projection));

		target().mouseManager.locationInLocal().onChanged(this::onPointerMoved);
		onButtonDownEvent(this::onButtonDown);

		// The first title is hooked here, because titleListener only reports later changes.
		if (source().title.isPresent()) {
			source().title.get().onButtonDown(buttonDownListener);
		}
	}

	@Override
	protected void install() {
		super.install();
		source().title.onChanged(titleListener);
	}

	@Override
	protected void uninstall() {
		super.uninstall();
		source().title.offChanged(titleListener);
	}

	private void onTitleChanged(final OptionalChangeEvent<Component> e) {
		if (e.isOldValuePresent()) e.oldValue().offButtonDown(buttonDownListener);
		if (e.isNewValuePresent()) e.newValue().onButtonDown(buttonDownListener);
	}

	private void onButtonDown(final ButtonDownEvent e) {
		// A press starts a drag only when no drag is active, button 1 is the only button down, and
		// the press falls inside the title bar from the last forecast.
		if (dragHandler == null && e.isOnlyButton1Down() && layout.titleBarBounds.contains(e.downLocationInLocal())) {
			dragHandler = new DragHandler(this, e.downLocationInLocal());
			e.locationInLocal().onChanged(dragHandler);
			// Both release and abort detach the handler and clear the field, so the next press can
			// start a new drag.
			e.onUp(() -> {
				e.locationInLocal().offChanged(dragHandler);
				dragHandler = null;
			});
			e.onAbort(() -> {
				e.locationInLocal().offChanged(dragHandler);
				dragHandler = null;
			});
		}
	}

	private void onPointerMoved(final OptionalChangeEvent<PxPoint> e) {
		final var bounds = target().calcBoundsInPeer();
		// With zero insets, each band is at least one pixel wide, so content bounds shrink by one
		// pixel per side. For bounds 100x50 at (0,0), this gives (1,1,98,48).
		final var insets = PxInsets.ZERO;
		final var top = Numerics.maxOf(insets.top, 1);
		final var right = Numerics.maxOf(insets.right, 1);
		final var bottom = Numerics.maxOf(insets.bottom, 1);
		final var left = Numerics.maxOf(insets.left, 1);

		final var contentBounds = PxBounds.of(
				bounds.x + left, bounds.y + top,
				bounds.width - left - right, bounds.height - top - bottom);

		if (e.isNewValuePresent() && contentBounds.contains(e.newValue())) {
			source().extras.set(extras -> extras.withAttributeValue(
					SystemAttributes.ATTRIBUTE_CURSOR,
					Cursor.DEFAULT
			));
		} else if (e.isNewValuePresent()) {
			// Both bands span the full width, so corners count as top or bottom. In the 100x50
			// example, (0,0) gets RESIZE_TOP_BOTTOM and (0,25) gets RESIZE_LEFT_RIGHT.
			final var topBounds = bounds.withHeight(top);
			final var bottomBounds =
					bounds.withHeight(bottom)
						  .withLocation(bounds.x, bounds.y + (bounds.height - bottom));

			if (topBounds.contains(e.newValue()) || bottomBounds.contains(e.newValue())) {
				source().extras.set(extras -> extras.withAttributeValue(
						SystemAttributes.ATTRIBUTE_CURSOR,
						Cursor.RESIZE_TOP_BOTTOM
				));
			} else {
				source().extras.set(extras -> extras.withAttributeValue(
						SystemAttributes.ATTRIBUTE_CURSOR,
						Cursor.RESIZE_LEFT_RIGHT
				));
			}
		}

	}

	private final Consumer<OptionalChangeEvent<Component>> titleListener = this::onTitleChanged;

	private DragHandler dragHandler;
	private final Consumer<ButtonDownEvent> buttonDownListener = this::onButtonDown;

	/**
	 * Moves the window by the pointer's movement in screen coordinates, which stay steady while
	 * the window itself moves under the pointer.
	 */
	private static final class DragHandler implements Consumer<ObjectChangeEvent<PxPoint>> {
		private final WindowDecorationProjection projection;
		private PxPoint last;

		private DragHandler(final WindowDecorationProjection projection, final PxPoint downLocationInLocal) {
			this.projection = projection;
			// The start point is the local press point plus the window's screen location. A press
			// at (10,5) in a window at (200,100) gives (210,105).
			last = downLocationInLocal.plus(projection.source().window.bounds.get().boundsOnScreen.location());
		}

		@Override
		public void accept(final ObjectChangeEvent<PxPoint> e) {
			final var windowBounds = projection.source().window.bounds;
			final var current = e.newValue().plus(windowBounds.get().boundsOnScreen.location());
			// If the pointer is then at local (13,5) and the window is still at (200,100), current
			// is (213,105) and delta is (3,0), so the window moves to (203,100).
			final var delta = current.minus(last);
			windowBounds.set(windowBounds.get().withBoundsOnScreen(windowBounds.get().boundsOnScreen.move(delta)));
			last = current;
		}
	}

	/**
	 * Children are ordered with the title first when present, the buttons next, and the content
	 * last.
	 */
	static final class DecorationLayout extends AbstractLayout {
		private final WindowDecorationProjection projection;

		private DecorationLayout(final LayoutManager layoutManager,
								 final WindowDecorationProjection projection) {
			super(layoutManager, projection.source().view, projection.target());
			this.projection = projection;
		}

		@Override
		protected @NotNull Forecast createForecast(final @NotNull PxSize available) {
			final var previewsBuilder = IListBuilder.<Preview>of();
			var titleBarHeight = 0;
			if (projection.source().showTitleBar) {
				final var hasTitle = projection.source().title.isPresent();
				final var hasButtons = projection.source().buttons.isPresent();
				var buttonBarWidth = available.width;

				if (hasButtons) {
					final var buttonsView = hasTitle ? children().get(1) : children().first();
					final var buttonsPref = buttonsView.layoutPref(available);
					buttonBarWidth -= buttonsPref.width;
					// The buttons sit at the top right edge. With 400 px available and a 90x24
					// button preference, they sit at x=310.
					previewsBuilder.inject(Preview.of(buttonsView, buttonBarWidth, 0, PxSize.of(buttonsPref.width, buttonsPref.height)));
					// One extra pixel goes below the buttons, so that example gives a title bar 25
					// px high.
					titleBarHeight += buttonsPref.height + 1;
				}

				if (hasTitle) {
					final var titleView = children().first();
					final var titlePref = titleView.layoutPref(available);
					if (!hasButtons) titleBarHeight = titlePref.height;
					// The title fills the width left of the buttons and takes the title bar's
					// height, so the example title is 310x25 at (0,0).
					final var pref = LayoutPref.of(buttonBarWidth, hasButtons ? titleBarHeight : titlePref.height,
							titlePref.ascent, titlePref.strikeThroughOffset);
					previewsBuilder.inject(Preview.of(titleView, 0, 0, PxSize.of(pref.width, pref.height)));
				}

				titleBarBounds = PxBounds.of(0, 0, available.width, titleBarHeight);
			}

			if (projection.source().content.isPresent()) {
				final var contentView = children().last();
				// Content that is not layout-managed gets no preview. Otherwise it fills the rest,
				// which is 400x275 at y=25 when 400x300 is available.
				if (contentView.isLayoutManaged())
					previewsBuilder.inject(Preview.of(contentView, 0, titleBarHeight, PxSize.of(available.width,
							available.height - titleBarHeight)));
			}

			// The preferred size always equals the available size, whatever the children prefer.
			return Forecast.of(this, available, LayoutPref.of(available.width, available.height), previewsBuilder.build());
		}

		/**
		 * onButtonDown reads this value. It starts as NONE, so no press starts a drag before the
		 * first forecast.
		 */
		private PxBounds titleBarBounds = PxBounds.NONE;
	}
}
