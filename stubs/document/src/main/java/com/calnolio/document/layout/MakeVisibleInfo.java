// Stand-in for com.calnolio.document.layout: what to scroll into view (bounds, surrounding insets, sticky sizes).
package com.calnolio.document.layout;

import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxInsets;
import com.calnolio.document.attribute.px.PxPoint;

public final class MakeVisibleInfo {
	public final PxBounds bounds;
	public final int insetTop, insetLeft, insetBottom, insetRight;
	public final int stickyWidth, stickyHeight;

	private MakeVisibleInfo(PxBounds bounds, int insetTop, int insetLeft, int insetBottom, int insetRight, int stickyWidth, int stickyHeight) {
		this.bounds = bounds;
		this.insetTop = insetTop;
		this.insetLeft = insetLeft;
		this.insetBottom = insetBottom;
		this.insetRight = insetRight;
		this.stickyWidth = stickyWidth;
		this.stickyHeight = stickyHeight;
	}

	public static MakeVisibleInfo of(PxBounds bounds) {
		return new MakeVisibleInfo(bounds, 0, 0, 0, 0, -1, -1);
	}

	public MakeVisibleInfo move(PxPoint offset) {
		return new MakeVisibleInfo(bounds.move(offset), insetTop, insetLeft, insetBottom, insetRight, stickyWidth, stickyHeight);
	}

	public MakeVisibleInfo withStickyHorizontalPositioning(int width) {
		return new MakeVisibleInfo(bounds, insetTop, insetLeft, insetBottom, insetRight, width, stickyHeight);
	}

	public MakeVisibleInfo withStickyVerticalPositioning(int height) {
		return new MakeVisibleInfo(bounds, insetTop, insetLeft, insetBottom, insetRight, stickyWidth, height);
	}

	public MakeVisibleInfo plus(PxInsets insets) {
		return new MakeVisibleInfo(bounds, insetTop + insets.top, insetLeft + insets.left, insetBottom + insets.bottom,
				insetRight + insets.right, stickyWidth, stickyHeight);
	}
}
