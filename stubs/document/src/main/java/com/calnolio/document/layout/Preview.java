// Stand-in for com.calnolio.document.layout: the tentative placement of one child and its label, movable until applied.
package com.calnolio.document.layout;

import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.Orientation;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxSize;

import org.jetbrains.annotations.Nullable;

public final class Preview<T extends Layoutable> {
	public final T layoutable;
	public final int prefWidth, prefHeight, ascent, strikeThroughOffset;
	private PxBounds bounds;
	private PxBounds labelBounds;
	private PxBounds cell;
	private final boolean spanWidth, spanHeight;

	private Preview(T layoutable, int prefWidth, int prefHeight, int ascent, int strikeThroughOffset, PxBounds bounds, PxBounds labelBounds,
			PxBounds cell, boolean spanWidth, boolean spanHeight) {
		this.layoutable = layoutable;
		this.prefWidth = prefWidth;
		this.prefHeight = prefHeight;
		this.ascent = ascent;
		this.strikeThroughOffset = strikeThroughOffset;
		this.bounds = bounds;
		this.labelBounds = labelBounds;
		this.cell = cell;
		this.spanWidth = spanWidth;
		this.spanHeight = spanHeight;
	}

	public static <T extends Layoutable> Preview<T> of(T child, int x, int y, PxSize size) {
		LayoutPref pref = child.layoutPref(size);
		PxBounds bounds = PxBounds.of(x, y, size.width, size.height);
		return new Preview<>(child, pref.width, pref.height, pref.ascent, pref.strikeThroughOffset, bounds, PxBounds.NONE, bounds, false, false);
	}

	public static <T extends Layoutable> Preview<T> of(T child, int x, int y, PxSize availSize, boolean limitWidth, boolean limitHeight,
			boolean spanWidth, boolean spanHeight, HAlign hAlign, VAlign vAlign, Orientation labelOrientation, int labelGap) {
		return create(child, x, y, availSize, limitWidth, limitHeight, spanWidth, spanHeight, hAlign, vAlign, labelOrientation, labelGap, -1);
	}

	public static <T extends Layoutable> Preview<T> of(T child, int x, int y, PxSize availSize, boolean limitWidth, boolean limitHeight,
			boolean spanWidth, boolean spanHeight, HAlign hAlign, VAlign vAlign, Orientation labelOrientation, int labelGap, boolean concreteWidth) {
		return create(child, x, y, availSize, limitWidth, limitHeight, spanWidth, spanHeight, hAlign, vAlign, labelOrientation, labelGap, -1);
	}

	public static <T extends Layoutable> Preview<T> ofForcedLabelWidth(T child, int x, int y, PxSize availSize, boolean limitWidth,
			boolean limitHeight, boolean spanWidth, boolean spanHeight, HAlign hAlign, VAlign vAlign, int labelWidth) {
		return create(child, x, y, availSize, limitWidth, limitHeight, spanWidth, spanHeight, hAlign, vAlign, Orientation.HORIZONTAL, 0, labelWidth);
	}

	private static <T extends Layoutable> Preview<T> create(T child, int x, int y, PxSize avail, boolean limitWidth, boolean limitHeight,
			boolean spanWidth, boolean spanHeight, HAlign hAlign, VAlign vAlign, Orientation labelOrientation, int labelGap, int forcedLabelWidth) {
		@Nullable LayoutPref label = child.labelLayoutPref();
		boolean beside = labelOrientation == Orientation.HORIZONTAL;
		int dx = label == null ? 0 : forcedLabelWidth >= 0 ? forcedLabelWidth : beside ? label.width + labelGap : 0;
		int dy = label == null || beside ? 0 : label.height + labelGap;
		PxSize childAvail = PxSize.of(Math.max(0, avail.width - dx), Math.max(0, avail.height - dy));
		LayoutPref pref = child.layoutPref(childAvail);
		HAlign h = child.hAlignPref() != null ? child.hAlignPref() : hAlign;
		int width = pref.width, height = pref.height, cx = 0, cy = 0;
		if (limitWidth) {
			width = h == HAlign.FILL_WIDTH ? childAvail.width : Math.min(pref.width, childAvail.width);
			cx = h == HAlign.CENTER ? (childAvail.width - width) / 2 : h == HAlign.RIGHT ? childAvail.width - width : 0;
		}
		if (limitHeight) {
			height = vAlign == VAlign.FILL_HEIGHT ? childAvail.height : Math.min(pref.height, childAvail.height);
			cy = vAlign == VAlign.MIDDLE ? (childAvail.height - height) / 2 : vAlign == VAlign.BOTTOM ? childAvail.height - height : 0;
		}
		PxBounds bounds = PxBounds.of(x + dx + cx, y + dy + cy, width, height);
		PxBounds labelBounds = label == null ? PxBounds.NONE : PxBounds.of(x, y, label.width, label.height);
		PxBounds cell = PxBounds.of(x, y, Math.min(avail.width, Integer.MAX_VALUE - Math.max(0, x)), Math.min(avail.height, Integer.MAX_VALUE - Math.max(0, y)));
		int labelWidth = label == null ? 0 : beside ? dx : label.width;
		int labelHeight = label == null ? 0 : beside ? label.height : dy;
		int prefWidth = beside ? labelWidth + pref.width : Math.max(labelWidth, pref.width);
		int prefHeight = beside ? Math.max(labelHeight, pref.height) : labelHeight + pref.height;
		return new Preview<>(child, prefWidth, prefHeight, dy + cy + pref.ascent, pref.strikeThroughOffset, bounds, labelBounds, cell, spanWidth, spanHeight);
	}

	public PxBounds unitedBoundsInViewPort() {
		PxBounds u = labelBounds.isEmpty() ? bounds : bounds.union(labelBounds);
		if (spanWidth) u = PxBounds.of(cell.x, u.y, Math.max(u.x2(), cell.x2()) - cell.x, u.height);
		return spanHeight ? PxBounds.of(u.x, cell.y, u.width, Math.max(u.y2(), cell.y2()) - cell.y) : u;
	}

	public void moveUnited(int dx, int dy) {
		bounds = bounds.move(dx, dy);
		labelBounds = labelBounds.isEmpty() ? labelBounds : labelBounds.move(dx, dy);
		cell = cell.move(dx, dy);
	}

	void fitUnitedHeight(int height) {
		PxBounds united = unitedBoundsInViewPort();
		moveUnited(0, -united.y);
		bounds = PxBounds.of(bounds.x, bounds.y, bounds.width, Math.max(0, height - bounds.y));
		cell = PxBounds.of(cell.x, cell.y, cell.width, height);
	}

	public PxBounds boundsInParent(int xOffset, int yOffset) {
		return bounds.move(xOffset, yOffset);
	}

	public PxBounds labelBoundsInParent(int xOffset, int yOffset) {
		return labelBounds.isEmpty() ? labelBounds : labelBounds.move(xOffset, yOffset);
	}

	public PxBounds messageStripBoundsInParent(int xOffset, int yOffset) {
		return PxBounds.NONE;
	}

	public MakeVisibleInfo computeMakeVisibleInfo(Layoutable child, @Nullable MakeVisibleInfo info) {
		return info == null ? MakeVisibleInfo.of(bounds) : info.move(bounds.location());
	}
}
