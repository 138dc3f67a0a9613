// Stand-in for com.calnolio.document.layout.underthehood: a forecast over a fixed list of previews, with an optional offset.
package com.calnolio.document.layout.underthehood;

import com.calnolio.base.collection.list.IList;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.layout.Layout;
import com.calnolio.document.layout.LayoutPref;
import com.calnolio.document.layout.Layoutable;
import com.calnolio.document.layout.Preview;
import com.calnolio.document.layout.View;

import java.util.NoSuchElementException;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("rawtypes")
public class DefaultForecast extends AbstractForecast {
	protected final IList<Preview> previews;
	private final @Nullable Supplier<PxPoint> offsetSupplier;
	private final PxSize previewSize;

	public DefaultForecast(Layout owner, @Nullable Supplier<PxPoint> offsetSupplier, PxSize previewSize, LayoutPref viewPortPref, IList<Preview> previews) {
		super(owner, previewSize, viewPortPref);
		this.previews = previews;
		this.offsetSupplier = offsetSupplier;
		this.previewSize = previewSize;
	}

	@Override
	public PxSize previewSize() {
		return previewSize;
	}

	protected PxPoint offset() {
		return offsetSupplier == null ? PxPoint.ORIGIN : offsetSupplier.get();
	}

	protected Preview findPreview(Layoutable child) {
		for (Preview preview : previews) {
			if (preview.layoutable == child) return preview;
		}
		throw new NoSuchElementException("Unknown child: " + child.debugName());
	}

	@Override
	public boolean containsChild(Layoutable child) {
		for (Preview preview : previews) {
			if (preview.layoutable == child) return true;
		}
		return false;
	}

	@Override
	public PxBounds computeUnscrolledBounds(Layoutable child) {
		return findPreview(child).boundsInParent(offset().x, offset().y);
	}

	@Override
	public void apply(PxBounds contentBounds, PxBounds viewPortBounds) {
		PxPoint offset = offset();
		layoutChildren(contentBounds.x + offset.x, contentBounds.y + offset.y, viewPortBounds);
	}

	protected void layoutChildren(int xOffset, int yOffset, PxBounds contentBounds) {
		for (Preview preview : previews) {
			layoutChild(preview.layoutable, preview.boundsInParent(xOffset, yOffset), preview.labelBoundsInParent(xOffset, yOffset),
					preview.messageStripBoundsInParent(xOffset, yOffset), contentBounds);
		}
	}

	protected void layoutChild(Layoutable child, PxBounds bounds, PxBounds labelBounds, @Nullable PxBounds messageStripBounds, PxBounds contentBounds) {
		child.view().set(View.of(bounds, labelBounds, contentBounds));
	}
}
