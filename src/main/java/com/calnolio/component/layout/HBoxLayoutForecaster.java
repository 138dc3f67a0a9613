/*
 * Lays out one row of children from left to right for a given size and returns a forecast of their
 * previews, with preferred width, height, ascent and strike-through offset. createForecast resets
 * the running row state and walks the children once, creating a preview at the cursor for each
 * managed child. It only reserves a slot for the anchor child, fills that slot afterwards and then
 * shifts the later previews right. Previews are built top-aligned and moved vertically at the end
 * by alignPreviews. The result is a StickyForecast, in which a first or last child marked sticky
 * can stay in view while the row is scrolled sideways.
 */
package com.calnolio.component.layout;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.numeric.Numerics;
import com.calnolio.base.sugar.ShouldNeverHappenException;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.Orientation;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxInsets;
import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.layout.ColumnWidthSynchronizer;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.Layout;
import com.calnolio.document.layout.LayoutConstraints;
import com.calnolio.document.layout.LayoutPref;
import com.calnolio.document.layout.Layoutable;
import com.calnolio.document.layout.MakeVisibleInfo;
import com.calnolio.document.layout.Preview;
import com.calnolio.document.layout.PreviewSugar;
import com.calnolio.document.layout.underthehood.AbstractForcaster;
import com.calnolio.document.layout.underthehood.DefaultForecast;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HBoxLayoutForecaster extends AbstractForcaster {

	/**
	 * When set, gives a fixed width per child index, or -1 for none; it is used both to pack
	 * managed children and to step over unmanaged ones.
	 */
	private final @Nullable ColumnWidthSynchronizer columnSynchronizer;
	/**
	 * Passed unchanged to the resulting forecast; the flow layout uses it to place each row at its
	 * own y.
	 */
	private final @Nullable Supplier<PxPoint> offsetSupplier;
	
	private final int hGap;
	private final int minWidth; // minimum width of the anchor preview
	private final @NotNull HAlign defaultHAlign;
	private final @NotNull VAlign defaultVAlign;
	
	// laid out after the other children at its own position; following previews are shifted
	private final @Nullable Layoutable anchorLayoutable;
	
	/**
	 * When false, a managed anchor gets no fixed width and is packed into whatever width remains,
	 * ignoring minWidth.
	 */
	private final boolean useColumnSynchronizer;
	
	/**
	 * True until the first gap request; that first addGap call only clears it, so no gap comes
	 * before the first slot.
	 */
	private boolean atLineStart;
	private int cursor; // current x position
	private int usedWidth; // >= 0; for prefWidth
	private int remainingWidth; // >= 0
	
	// for vertical alignment
	private int maxAscent; // >= 0
	private int minStrikeThroughOffset; // <= 0
	private int maxPrefHeight; // >= 0
	
	public HBoxLayoutForecaster(Layout owner, RList<Layoutable> children,
			@NotNull Orientation labelOrientation, int labelGap,
			@Nullable ColumnWidthSynchronizer columnSynchronizer,
			@Nullable Supplier<PxPoint> offsetSupplier,
			int hGap, int minWidth, @NotNull HAlign defaultHAlign,
			@NotNull VAlign defaultVAlign, @Nullable Layoutable anchorLayoutable) {
		this(owner, children, labelOrientation, labelGap, columnSynchronizer, offsetSupplier,
				hGap, minWidth, defaultHAlign, defaultVAlign, anchorLayoutable, true);
	}
	
	public HBoxLayoutForecaster(Layout owner, RList<Layoutable> children,
			@NotNull Orientation labelOrientation, int labelGap,
			@Nullable ColumnWidthSynchronizer columnSynchronizer,
			@Nullable Supplier<PxPoint> offsetSupplier,
			int hGap, int minWidth, @NotNull HAlign defaultHAlign,
			@NotNull VAlign defaultVAlign, @Nullable Layoutable anchorLayoutable, boolean useColumnSynchronizer) {
		super(owner, children, labelOrientation, labelGap);
		this.columnSynchronizer = columnSynchronizer;
		this.offsetSupplier = offsetSupplier;
		this.hGap = hGap;
		this.minWidth = minWidth;
		this.defaultHAlign = defaultHAlign;
		this.defaultVAlign = defaultVAlign;
		this.anchorLayoutable = anchorLayoutable;
		this.useColumnSynchronizer = useColumnSynchronizer;
	}
	
	/**
	 * Example with width 300, hGap 5 and children A (80 wide), anchor, B (60 wide): A takes 0..80;
	 * the anchor slot takes a gap and records position 85; B takes another gap and lands at
	 * 90..150, leaving 150; the anchor is then packed at 85 with width 150 and B is shifted by 150
	 * to 240, so the anchor fills the free space between its neighbours.
	 */
	public @NotNull Forecast createForecast(@NotNull PxSize size) {
		// The running values are instance fields, so they are reset before every forecast and
		// calls on one instance must not overlap.
		resetState(size.width);
		final int childrenSize = children.size();
		final IListBuilder<Preview> previews = IListBuilder.ofInitialCapacity(childrenSize);
		int anchorIdx = -1;
		int anchorPos = -1;
		int anchorChildIdx = -1;
		for (int i = 0; i < childrenSize; i++) {
			final Layoutable child = children.get(i);
			// Only a slot is reserved here: the gap before the anchor is used now, but its preview
			// is built after all others so it can take the width they leave over.
			if (child == anchorLayoutable) {
				addGap();
				anchorIdx = previews.size();
				anchorPos = cursor;
				anchorChildIdx = i;
			} else if (child.isLayoutManaged()) {
				// A value of -1 means no synchronized width, so the child is measured against the
				// remaining width instead of being packed to a fixed one.
				final int childPackingWidth = columnSynchronizer != null ? columnSynchronizer.prefWidth(i, Integer.MAX_VALUE) : -1;
				final Preview preview = createPreview(child, childPackingWidth != -1, childPackingWidth, size.height);
				previews.inject(preview);
			} else { // unmanaged
				// Unmanaged children get no preview but still use up their synchronized column
				// width, so later children stay in their columns.
				advanceColumn(i);
			}
		}
		// anchorChildIdx stays -1 when the anchor is not among the children, and then this whole
		// step is skipped.
		if (anchorLayoutable != null && anchorChildIdx != -1) {
			assert anchorIdx != -1 && anchorPos != -1 && anchorChildIdx != -1 : anchorLayoutable.debugName();
			if (anchorLayoutable.isLayoutManaged()) {
				int anchorPrefWidth = -1;
				if (useColumnSynchronizer /* instead prefWidth = -1*/ && columnSynchronizer != null) {
					// minWidth gives the anchor a width even when the other children have used up
					// the row.
					anchorPrefWidth = Math.max(minWidth, remainingWidth);
				}
				// Rewinding the cursor puts the anchor in its reserved slot; createPreview then
				// moves the cursor by the anchor's width, which is exactly how far the later
				// previews must move.
				cursor = anchorPos;
				previews.injectAt(anchorIdx, createPreview(anchorLayoutable, true, anchorPrefWidth, size.height));
				shiftPreviews(previews, anchorIdx + 1, cursor - anchorPos); // shift following previews to the right
			} else if (previews.isPresent()) {
				int columnAdvance = advanceColumn(anchorChildIdx);
				if (remainingWidth <= 0) { // keep the shifted previews inside the view port
					final Preview lastPreview = previews.last();
					// When the anchor was the last child, no preview follows it, so the last
					// preview is not moved by the shift.
					final int lastPreviewShift = columnAdvance * (previews.size() == anchorIdx ? 0 : 1);
					// The advance is reduced by how far the shifted last preview would pass the
					// right edge, but never below zero; e.g. an advance of 40 with last x2 290 in
					// width 300 overflows by 30 and leaves an advance of 10.
					final int negShift = -Numerics.minOf(columnAdvance,
							Numerics.atLeastZero(lastPreview.unitedBoundsInViewPort().x2() + lastPreviewShift - size.width));
					assert negShift <= 0;
					columnAdvance += negShift;
					assert columnAdvance >= 0;
				} else {
					// With width left over, the later previews are pushed to the right end of the
					// row.
					columnAdvance += remainingWidth;
				}
				shiftPreviews(previews, anchorIdx + 1, columnAdvance); // shift following previews to the right
			}
		}
		// Alignment runs only after the anchor is placed, because its ascent and height feed
		// maxAscent and maxPrefHeight.
		alignPreviews(previews, size.height);
		// usedWidth adds each child's fixed or preferred width plus the gaps, so it is the row's
		// preferred width whatever the available width is.
		final LayoutPref pref = LayoutPref.of(usedWidth, maxPrefHeight, maxAscent, minStrikeThroughOffset);
		if (previews.isEmpty()) {
			return Forecast.ofEmpty(owner, size, pref);
		} else {
			return new StickyForecast(owner, offsetSupplier, size, pref,
					previews.build());
		}
	}
	
	private void resetState(int previewAvailableLayoutWidth) {
		atLineStart = true;
		cursor = 0;
		usedWidth = 0;
		remainingWidth = previewAvailableLayoutWidth;
		maxAscent = 0;
		minStrikeThroughOffset = 0;
		maxPrefHeight = 0;
	}
	
	/** Advances column.
	 * @param childIdx Index of the child.
	 * @return Space between {@link #cursor} before and after. */
	private int advanceColumn(int childIdx) {
		// Without a synchronizer, or with -1 for this index, the cursor does not move and 0 is
		// returned.
		if (columnSynchronizer != null) {
			int prefWidth = columnSynchronizer.prefWidth(childIdx, Integer.MAX_VALUE);
			if (prefWidth != -1) {
				final int origCursor = cursor;
				addGap();
				cursor += prefWidth;
				usedWidth += prefWidth;
				// Clamped at zero so later children are offered an empty width rather than a
				// negative one.
				remainingWidth = Numerics.atLeastZero(remainingWidth - prefWidth);
				return cursor - origCursor;
			}
		}
		return 0;
	}
	
	/**
	 * With doConcretePacking the child is packed to exactly packingWidth and the cursor moves by
	 * that; otherwise it is measured against packingWidth and the cursor moves by its measured
	 * united width. A prefWidth of -1 means the remaining width.
	 */
	private Preview createPreview(Layoutable child, boolean doConcretePacking, int prefWidth, int availableHeight) {
		assert child.isLayoutManaged();
		// The anchor's gap was already added when its slot was reserved, so adding one here would
		// double it.
		if (child != anchorLayoutable) {
			addGap();
		}
		int packingWidth = prefWidth;
		if (prefWidth == -1) {
			packingWidth = remainingWidth;
		}
		final Preview preview = Preview.of(child, cursor, 0, PxSize.of(packingWidth, availableHeight),
				doConcretePacking, true, doConcretePacking, false,
				defaultHAlign, VAlign.TOP, labelOrientation, labelGap, doConcretePacking);
		final int childWidth = (doConcretePacking ? packingWidth : preview.unitedBoundsInViewPort().width);
		cursor += childWidth;
		// A fixed width counts as preferred; otherwise the child's own preferred width, not its
		// laid-out width, adds to the row's preferred width.
		this.usedWidth += (prefWidth != -1 ? prefWidth : preview.prefWidth);
		maxPrefHeight = Numerics.maxOf(maxPrefHeight, preview.prefHeight);
		maxAscent = Numerics.maxOf(maxAscent, preview.ascent);
		// Strike-through offsets are <= 0, so the minimum is the one of largest magnitude.
		minStrikeThroughOffset = Numerics.minOf(minStrikeThroughOffset, preview.strikeThroughOffset);
		remainingWidth = Numerics.atLeastZero(remainingWidth - childWidth);
		return preview;
	}
	
	private void addGap() {
		if (atLineStart) {
			atLineStart = false;
		} else {
			cursor += hGap;
			usedWidth += hGap;
			remainingWidth = Numerics.atLeastZero(remainingWidth - hGap);
		}
	}
	
	/**
	 * Moves the previews from fromIdx to the end by xDiff; an empty range, as when the anchor is
	 * last, does nothing.
	 */
	private void shiftPreviews(IListBuilder<Preview> previews, int fromIdx, int xDiff) {
		for (int i = fromIdx; i < previews.size(); i++) {
			previews.get(i).moveUnited(xDiff, 0);
		}
	}
	
	private void alignPreviews(IListBuilder<Preview> previews, int availableHeight) {
		switch (defaultVAlign) {
			case TOP:
				return;
			case BASELINE:
				// Recomputed below from the shifted bottoms, because the shifts can make the row
				// taller than its tallest preview.
				maxPrefHeight = 0;
				for (Preview p : previews) {
					// Each preview moves down so its ascent meets maxAscent, e.g. maxAscent 12 and
					// ascent 9 give 3; children constrained to align their line-through also move
					// by minStrikeThroughOffset plus half their height.
					final int yShift = maxAscent - p.ascent +
							((p.layoutable.layoutConstraints() == VAlign.ALIGN_LINE_THROUGH)
									? minStrikeThroughOffset + p.unitedBoundsInViewPort().height / 2
									: 0);
					p.moveUnited(0, yShift);
					// height after the shift
					maxPrefHeight = Numerics.maxOf(maxPrefHeight, p.unitedBoundsInViewPort().y2());
				}
				break;
			case MIDDLE:
				PreviewSugar.alignUnitedMiddle(previews, availableHeight);
				break;
			case BOTTOM:
				PreviewSugar.alignUnitedBottom(previews, availableHeight);
				break;
			case FILL_HEIGHT:
				// Fills at least the available height, or more if a child prefers more.
				PreviewSugar.alignFillHeight(previews, Numerics.maxOf(maxPrefHeight, availableHeight));
				break;
			default:
				throw new ShouldNeverHappenException();
		}
	}
	
	
	/**
	 * Forecast in which the first or last preview stays at the visible edge when the row is
	 * scrolled, if that child is managed and constrained as STICKY.
	 */
	private static final class StickyForecast extends DefaultForecast {
		
		private final boolean stickyFirst;
		private final boolean stickyLast;
		
		private StickyForecast(Layout owner, @Nullable Supplier<PxPoint> offsetSupplier, PxSize previewSize,
				LayoutPref viewPortPref, IList<Preview> previews) {
			super(owner, offsetSupplier, previewSize, viewPortPref, previews);
			// determine stickyFirst & stickyLast
			if (previews.size() > 1) {
				final Layoutable firstChild = previews.first().layoutable;
				stickyFirst = firstChild.isLayoutManaged()
						&& firstChild.layoutConstraints() == LayoutConstraints.STICKY;
				final Layoutable lastChild = previews.last().layoutable;
				stickyLast = lastChild.isLayoutManaged()
						&& lastChild.layoutConstraints() == LayoutConstraints.STICKY;
			} else {
				stickyFirst = false;
				stickyLast = false;
			}
		}
		
		@Override
		public MakeVisibleInfo computeMakeVisibleInfo(@NotNull Layoutable layoutable, @Nullable MakeVisibleInfo info) {
			final Preview preview = findPreview(layoutable);
			assert !stickyFirst && !stickyLast || previews.size() > 1 : "Must be ensured by the constructor";
			// xShiftFirst is where the second preview starts, which is the width covered by the
			// sticky first child and its gap; xShiftLast is the space from the next-to-last
			// preview's right edge to the end of the row.
			final int xShiftFirst = stickyFirst ? previews.get(1).unitedBoundsInViewPort().x : 0;
			final int xShiftLast = stickyLast ? previewSize().width
					- previews.get(previews.size() - 2).unitedBoundsInViewPort().x2()
					: 0;
			MakeVisibleInfo makeVisibleInfo = preview.computeMakeVisibleInfo(layoutable, info).move(offset());
			if (stickyFirst && preview == previews.first()) {
				makeVisibleInfo = makeVisibleInfo.withStickyHorizontalPositioning(preview.unitedBoundsInViewPort().width);
			} else if (stickyLast && preview == previews.last()) {
				makeVisibleInfo = makeVisibleInfo.withStickyHorizontalPositioning(preview.unitedBoundsInViewPort().width + xShiftFirst);
			} else {
				// Other children get extra horizontal insets of those widths, so scrolling to them
				// leaves them clear of the pinned children.
				makeVisibleInfo = makeVisibleInfo.plus(PxInsets.of(0, xShiftFirst, 0, xShiftLast));
			}
			return makeVisibleInfo;
		}
		
		/**
		 * Sticky children are laid out first, each narrowing contentBounds by the space it takes,
		 * and the others are then laid out against the narrowed bounds.
		 */
		protected void layoutChildren(int xOffset, int yOffset, @NotNull PxBounds contentBounds) {
			int preLayoutIdx = 0;
			int postLayoutIdx = previews.size();
			if (stickyFirst && postLayoutIdx > 0) {
				preLayoutIdx++;
				final Preview preview = previews.first();
				final PxBounds rawPreviewBounds = preview.boundsInParent(xOffset, yOffset);
				final PxBounds rawInfoBounds = preview.labelBoundsInParent(xOffset, yOffset);
				final PxBounds rawMessageStripBounds = preview.messageStripBoundsInParent(xOffset, yOffset);
				
				final PxBounds unitedBounds = preview.unitedBoundsInViewPort().move(xOffset, yOffset);
				int previewXShift = 0;
				// If scrolling has moved the first child left of the visible area, it is shifted
				// right to start at contentBounds.x; e.g. united x -120 with content x 0 gives a
				// shift of 120.
				if (unitedBounds.x < contentBounds.x) {
					previewXShift = contentBounds.x - unitedBounds.x;
					if (unitedBounds.width < contentBounds.width) {
						int availableSpace = contentBounds.width - unitedBounds.width;
						if (availableSpace < 0) {
							previewXShift += availableSpace;
						}
					}
				}
				final PxBounds previewBounds = rawPreviewBounds.move(previewXShift, 0);
				// Empty label or message-strip bounds are kept as they are rather than moved.
				final PxBounds infoBounds = rawInfoBounds.isEmpty() ? rawInfoBounds : rawInfoBounds.move(previewXShift, 0);
				final PxBounds messageStripBounds = rawMessageStripBounds.isEmpty() ? rawMessageStripBounds : rawMessageStripBounds.move(previewXShift, 0);
				
				layoutChild(preview.layoutable, previewBounds, infoBounds, messageStripBounds, contentBounds);
				// Trims the left of contentBounds by the distance from the first to the second
				// preview, which is the pinned child's width plus its gap.
				final int xShift = previews.get(1).unitedBoundsInViewPort().move(xOffset, yOffset).x
						- preview.unitedBoundsInViewPort().move(xOffset, yOffset).x;
				contentBounds = PxBounds.of(contentBounds.x + xShift, contentBounds.y,
						Numerics.atLeastZero(contentBounds.width - xShift), contentBounds.height);
			}
			if (stickyLast && postLayoutIdx > 0) {
				final Preview preview = previews.last();
				final PxBounds rawPreviewBounds = preview.boundsInParent(xOffset, yOffset);
				final PxBounds rawInfoBounds = preview.labelBoundsInParent(xOffset, yOffset);
				
				final PxBounds unitedBounds = rawInfoBounds.isEmpty() ? rawPreviewBounds : rawPreviewBounds.union(rawInfoBounds);
				// The last child is pinned only when it would stick out past the right edge;
				// otherwise it stays in the loop below and is laid out normally.
				if (unitedBounds.x2() > contentBounds.x2()) {
					postLayoutIdx--;
					// Puts the right edge on contentBounds.x2(); e.g. content x2 300 with united
					// bounds 280..330 gives a shift of -30, so the child spans 250..300.
					int previewXShift = contentBounds.x2() - unitedBounds.width - unitedBounds.x;
					final PxBounds previewBounds = rawPreviewBounds.move(previewXShift, 0);
					final PxBounds infoBounds = rawInfoBounds.isEmpty() ? rawInfoBounds : rawInfoBounds.move(previewXShift, 0);
					final PxBounds rawMessageStripBounds = preview.messageStripBoundsInParent(xOffset, yOffset);
					final PxBounds messageStripBounds = rawMessageStripBounds.isEmpty() ? rawMessageStripBounds : rawMessageStripBounds.move(previewXShift, 0);
					
					layoutChild(preview.layoutable, previewBounds, infoBounds, messageStripBounds, contentBounds);
					final Preview nextToLastPreview = previews.get(postLayoutIdx - 1);
					// Narrows contentBounds by the distance between the right edges of the last
					// two previews.
					final int xShift = preview.unitedBoundsInViewPort().move(xOffset, yOffset).x2()
							- nextToLastPreview.unitedBoundsInViewPort().move(xOffset, yOffset).x2();
					contentBounds = PxBounds.of(contentBounds.x, contentBounds.y,
							Numerics.atLeastZero(contentBounds.width - xShift), contentBounds.height);
				}
			}
			// Skips the pinned first preview and, only if it was pinned, the last.
			for (int i = preLayoutIdx; i < postLayoutIdx; i++) {
				final Preview preview = previews.get(i);
				layoutChild(preview.layoutable,
						preview.boundsInParent(xOffset, yOffset), preview.labelBoundsInParent(xOffset, yOffset),
						preview.messageStripBoundsInParent(xOffset, yOffset),
						contentBounds);
			}
		}
	}
	
}
