/*
 * Computes a vertical stacking forecast for a list of child layoutables: each layout-managed child
 * gets a preview placed below the previous one, with vGap pixels between them. One optional anchor
 * child is previewed last as glue, so it takes whatever height the other children leave, and the
 * previews after it are pushed down by that amount. createForecast drives the pass through init,
 * advance and previewChild, which share the mutable running fields. The result is a
 * StickyForecast, which can pin a sticky first or last child to the paint clip while scrolling.
 */
package com.calnolio.component.layout;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.numeric.Numerics;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.Orientation;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxInsets;
import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.Layout;
import com.calnolio.document.layout.LayoutConstraints;
import com.calnolio.document.layout.LayoutPref;
import com.calnolio.document.layout.Layoutable;
import com.calnolio.document.layout.MakeVisibleInfo;
import com.calnolio.document.layout.Preview;
import com.calnolio.document.layout.underthehood.AbstractForcaster;
import com.calnolio.document.layout.underthehood.DefaultForecast;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VBoxLayoutForecaster
	extends AbstractForcaster
{	

	/**
	 * Handed unchanged to the StickyForecast; when present it supplies the origin of the whole
	 * column.
	 */
	@Nullable
	private final Supplier<PxPoint> originSupplier;
	private final int vGap;
	@NotNull
	private final HAlign hAlign;
	@NotNull
	private final VAlign vAlign;
	/**
	 * The glue child, compared by identity with each child; it is previewed after all other
	 * children and receives the remaining height.
	 */
	@Nullable
	private final Layoutable anchor;
	
	/**
	 * Running state of one createForecast pass, reset by init; a pass overwrites them, so passes
	 * on one instance must not overlap.
	 */
	private boolean first;
	private int yOffset;
	private int prefHeight;
	private int availHeight;
	private int prefWidth;
	private int labelWidth;
	
	/**
	 * @param anchor the glue layoutable
	 */
	public VBoxLayoutForecaster(
		Layout layout, RList<Layoutable> children, Orientation labelOrientation, int labelGap,
		@Nullable Supplier<PxPoint> originSupplier,
		int vGap, @NotNull HAlign hAlign, @NotNull VAlign vAlign, @Nullable Layoutable anchor
	) {
		super(layout, children, labelOrientation, labelGap);
		this.originSupplier = originSupplier;
		this.vGap = vGap;
		this.hAlign = hAlign;
		this.vAlign = vAlign;
		this.anchor = anchor;
	}


	@Override
	public @NotNull Forecast createForecast(@NotNull PxSize availSize) {
		// init must come first because every following step adds to yOffset, prefHeight and
		// availHeight.
		init(availSize.height);
		int childCount = children.size();
		IListBuilder<Preview> previews = IListBuilder.ofInitialCapacity(childCount);
		int anchorIndex = -1;
		int anchorYOffset = -1;
		int anchorChildIndex = -1;
		for(int i=0; i<childCount; i++) {
			Layoutable child = children.get(i);
			// The anchor is only recorded here: the gap before it is consumed, but its preview
			// waits until the other children have used their share of the height.
			if(child == anchor) {
				if(child.isLayoutManaged()) advance();
				anchorIndex = previews.size();
				anchorYOffset = yOffset;
				anchorChildIndex = i;
			} else if(child.isLayoutManaged()) {
				previews.inject(previewChild(child, false, availSize.width));
			}
		}
		// Example with availHeight 100 and vGap 0: A(20), anchor G, B(30). A ends at 20, G is
		// recorded at 20, and B is placed at 20 and ends at 50, leaving 50. G is then previewed at
		// 20 with height 50, yOffset becomes 70, and B is shifted by 50 to 70.
		if(anchor != null && anchorChildIndex != -1) {
			assert anchorChildIndex!=-1 && anchorYOffset!=-1 && anchorIndex!=-1;
			if(anchor.isLayoutManaged()) {
				yOffset = anchorYOffset;
				previews.injectAt(anchorIndex, previewChild(anchor, true, availSize.width));
				// yOffset minus anchorYOffset is the glue height that previewChild just added, so
				// this shifts only the previews after the anchor.
				shiftPreviews(previews, anchorIndex + 1, yOffset-anchorYOffset);
			}
		}

		int baseLineAscent = 0;
		int strikeThroughOffset = 0;
		// Baseline ascent and strike-through come from the topmost preview, which makes the column
		// align like its first row.
		if(previews.isPresent()) {
			Preview firstPreview = previews.first();
			baseLineAscent = firstPreview.ascent;
			strikeThroughOffset = firstPreview.strikeThroughOffset;
		}
		LayoutPref prefSize = LayoutPref.of(prefWidth, prefHeight, baseLineAscent, strikeThroughOffset);
		
		// When no child is layout-managed, an empty forecast still reports the preferred size,
		// which is then all zeros.
		if(previews.isEmpty()) return Forecast.ofEmpty(owner, availSize, prefSize);
		return new StickyForecast(owner, originSupplier, availSize, prefSize, previews.build());
	}


	private void init(int availHeight) {
		first = true;
		yOffset = 0;
		prefHeight = 0;
		this.availHeight = availHeight;
		prefWidth = 0;
		// Labels only share one column width when they sit beside their child; the widest managed
		// label then fixes the label column width.
		if(labelOrientation == Orientation.HORIZONTAL) {
			labelWidth =
				children.filter(Layoutable::isLayoutManaged)
					.mapToInt(it -> {
						@Nullable LayoutPref pref = it.labelLayoutPref();
						return pref==null ? 0 : pref.width;
					})
					.max();
			// The gap is added only when some label has width, so label-less columns get no label
			// indent.
			if(labelWidth>0) labelWidth += labelGap;
		}
	}


	private Preview previewChild(Layoutable layoutable, boolean glue, int availWidth) {
		assert layoutable.isLayoutManaged();
		// A glue preview skips advance because createForecast already consumed the gap at the
		// anchor's original position.
		if(!glue) advance();
		assert labelWidth <= 0 || labelOrientation == Orientation.HORIZONTAL;
		// A positive labelWidth forces every label to that width, so all the children's content
		// starts at the same x.
		Preview preview = (labelWidth > 0 
			? Preview.ofForcedLabelWidth(
				layoutable, 0, yOffset,
				PxSize.of(availWidth, availHeight), true, glue, false, glue, hAlign, vAlign,
				labelWidth)
			: Preview.of(
				layoutable, 0, yOffset, PxSize.of(availWidth, availHeight), true, glue, false, glue, hAlign,
				vAlign, labelOrientation, labelGap));
			
		// Glue takes the whole remaining height instead of its measured height, which makes
		// availHeight zero after this call.
		int childHeight = (glue ? availHeight : preview.unitedBoundsInViewPort().height);
		yOffset += childHeight;
		prefHeight += preview.prefHeight;
		prefWidth = Numerics.maxOf(prefWidth, preview.prefWidth);
		// Clamped at zero so a later glue or child never receives a negative height.
		availHeight = Numerics.atLeastZero(availHeight - childHeight);
		return preview;
	}


	private void advance() {
		// The first laid-out item gets no gap before it; every later call adds vGap to the
		// position and the preferred height and removes it from the available height.
		if(this.first) this.first = false;
		else {
			yOffset += vGap;
			prefHeight += vGap;
			availHeight = Numerics.atLeastZero(availHeight - vGap);
		}
	}


	/**
	 * Moves the previews from fromIndex to the end vertically by yOffsetIncrease, keeping their
	 * order.
	 */
	private void shiftPreviews(IListBuilder<Preview> previews, int fromIndex, int yOffsetIncrease) {
		for(int j = fromIndex; j < previews.size(); j++)
			previews.get(j).moveUnited(0, yOffsetIncrease);
	}


	private static boolean isChildAlive(Layoutable child) {
		return !(child instanceof Layout) || ((Layout)child).isAlive();
	}


	/**
	 * Forecast that can keep a STICKY first child pinned at the top of the paint clip, and a
	 * STICKY last child pinned at its bottom, while the remaining children scroll between them.
	 */
	private static final class StickyForecast
		extends DefaultForecast {

		
		private final boolean firstSticky;
		private final boolean lastSticky;
		
		
		private StickyForecast(Layout owner, @Nullable Supplier<PxPoint> originSupplier, PxSize previewSize,
				LayoutPref prefSize, IList<Preview> previews) {
			super(owner, originSupplier, previewSize, prefSize, previews);
			// Stickiness needs at least two previews, because both methods below measure from the
			// neighbouring preview at index 1 or size-2.
			if(previews.size() > 1) {
				Layoutable firstLayoutable = previews.first().layoutable;
				this.firstSticky =
					firstLayoutable.isLayoutManaged() && firstLayoutable.layoutConstraints() == LayoutConstraints.STICKY;
				Layoutable lastLayoutable = previews.last().layoutable;
				this.lastSticky =
					lastLayoutable.isLayoutManaged() && lastLayoutable.layoutConstraints() == LayoutConstraints.STICKY;
			} else {
				this.firstSticky = false;
				this.lastSticky = false;
			}
		}

		
		@Override
		public MakeVisibleInfo computeMakeVisibleInfo(@NotNull Layoutable child, @Nullable MakeVisibleInfo info) {
			Preview preview = findPreview(child);

			assert (!firstSticky && !lastSticky) || previews.size()>1 : "Must be ensured by the constructor";
			// yShiftFirst is the top of the second preview, which is the height used by the sticky
			// first child plus the gap after it.
			int yShiftFirst = firstSticky ? previews.get(1).unitedBoundsInViewPort().y : 0;
			// yShiftLast is the distance from the bottom of the next-to-last preview to the bottom
			// of the preview area, which is the room used by the sticky last child and the gap
			// before it.
			int yShiftLast = lastSticky ? 
				this.previewSize().height - previews.get(previews.size() - 2).unitedBoundsInViewPort().y2() : 0;
			MakeVisibleInfo unscrolledInfo = preview.computeMakeVisibleInfo(child, info).move(offset());
			// The sticky children themselves get sticky vertical positioning; the last one also
			// accounts for the height occupied by a sticky first child.
			if(firstSticky && preview == previews.first()) return unscrolledInfo //
				.withStickyVerticalPositioning(preview.unitedBoundsInViewPort().height);
			if(lastSticky && preview == previews.last())
				return unscrolledInfo //
					.withStickyVerticalPositioning(
						preview.unitedBoundsInViewPort().height + yShiftFirst);
			// Every other child's info is enlarged by insets built from yShiftFirst and
			// yShiftLast, which account for the room the sticky children take.
			return unscrolledInfo //
				.plus(PxInsets.of(yShiftFirst, 0, yShiftLast, 0));
		}
		
		
		/**
		 * Lays out the sticky children first at their pinned positions, narrows paintClip past
		 * them, and then lays out the children between them at their normal positions.
		 */
		protected void layoutChildren(int dx, int dy, @NotNull PxBounds paintClip) {
			int fromIndex = 0;
			int toIndex = previews.size();
			
			//first preview
			if(firstSticky && toIndex > 0) {
				fromIndex++;
				Preview firstPreview = previews.first();
				PxBounds matrix = firstPreview.boundsInParent(dx, dy);
				PxBounds labelMatrix = firstPreview.labelBoundsInParent(dx, dy);
				PxBounds messageStripMatrix = firstPreview.messageStripBoundsInParent(dx, dy);
				PxBounds unitedBounds = firstPreview.unitedBoundsInViewPort().move(dx, dy);
				int yOffset = 0;
				// Pinning only happens once the child has scrolled above the clip. Example: united
				// y -50, clip y 0 and height 100 give yOffset 50. With clip height 20 and child
				// height 30, diffH -10 lowers yOffset to 40, so the child's bottom meets the clip
				// bottom.
				if(unitedBounds.y < paintClip.y) {
					yOffset = paintClip.y - unitedBounds.y;
					int diffH = paintClip.height - unitedBounds.height;
					if(diffH < 0) yOffset += diffH;
				}
				matrix = matrix.move(0, yOffset);
				// Empty label or message-strip bounds stay unmoved, which marks them as absent.
				labelMatrix = labelMatrix.isEmpty() ? labelMatrix : labelMatrix.move(0, yOffset);
				messageStripMatrix = messageStripMatrix.isEmpty() ? messageStripMatrix : messageStripMatrix.move(0, yOffset);
				layoutChild(firstPreview.layoutable, matrix, labelMatrix, messageStripMatrix, paintClip);
				
				// The top of the clip is moved past the first child and its following gap,
				// measured from the unpinned positions, so later children are not drawn over the
				// pinned one.
				int diffH = previews.get(1).unitedBoundsInViewPort().move(dx, dy).y 
					- firstPreview.unitedBoundsInViewPort().move(dx, dy).y;
				paintClip = PxBounds.of(paintClip.x, paintClip.y + diffH, paintClip.width, Numerics.atLeastZero(paintClip.height - diffH));
			}
			
			//last preview
			if(lastSticky && toIndex > 0) {
				Preview lastPreview = previews.last();
				PxBounds matrix = lastPreview.boundsInParent(dx, dy);
				PxBounds labelMatrix = lastPreview.labelBoundsInParent(dx, dy);
				PxBounds combinedMatrix = labelMatrix.isEmpty() ? matrix : matrix.union(labelMatrix);
				// The last child is pinned only when its bounds and label extend below the clip;
				// otherwise it stays in the normal loop at its own position.
				if(combinedMatrix.y2() > paintClip.y2()) {
					toIndex--;
					
					// Puts the combined bottom on the clip bottom. Example: clip y2 200, combined
					// y 250 and height 30 give yOffset -80, moving it to 170..200.
					int yOffset = paintClip.y2() - combinedMatrix.height - combinedMatrix.y;
					matrix = matrix.move(0, yOffset);
					labelMatrix = labelMatrix.isEmpty() ? labelMatrix : labelMatrix.move(0, yOffset);
					PxBounds messageStripMatrix = lastPreview.messageStripBoundsInParent(dx, dy);
					messageStripMatrix = messageStripMatrix.isEmpty() ? messageStripMatrix : messageStripMatrix.move(0, yOffset);
					layoutChild(lastPreview.layoutable, matrix, labelMatrix, messageStripMatrix, paintClip);
					
					// The height removed from the clip's bottom is the distance between the
					// bottoms of the last and next-to-last previews, which is the pinned child
					// plus its gap.
					Preview nextToLastPreview = previews.get(toIndex - 1);
					int diffH = 
						lastPreview.unitedBoundsInViewPort().move(dx, dy).y2() 
							- nextToLastPreview.unitedBoundsInViewPort().move(dx, dy).y2();
					paintClip = PxBounds.of(paintClip.x, paintClip.y, paintClip.width, Numerics.atLeastZero(paintClip.height - diffH));
				}
			}
			
			//intermediate previews
			for(int idx=fromIndex; idx<toIndex; idx++) {
				Preview preview = previews.get(idx);
				layoutChild(
					preview.layoutable, preview.boundsInParent(dx, dy), preview.labelBoundsInParent(dx, dy),
					preview.messageStripBoundsInParent(dx, dy), paintClip);
			}
		}
	}
}
