// Stand-in for com.calnolio.document.layout: a preferred size with baseline (ascent) and strike-through offset.
package com.calnolio.document.layout;

public final class LayoutPref {
	public final int width, height, ascent, strikeThroughOffset;

	private LayoutPref(int width, int height, int ascent, int strikeThroughOffset) {
		this.width = width;
		this.height = height;
		this.ascent = ascent;
		this.strikeThroughOffset = strikeThroughOffset;
	}

	public static LayoutPref of(int width, int height) {
		return of(width, height, height, -height / 2);
	}

	public static LayoutPref of(int width, int height, int ascent, int strikeThroughOffset) {
		return new LayoutPref(width, height, ascent, strikeThroughOffset);
	}
}
