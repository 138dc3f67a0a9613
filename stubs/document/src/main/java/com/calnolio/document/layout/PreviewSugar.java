// Stand-in for com.calnolio.document.layout: aligns a row of previews vertically.
package com.calnolio.document.layout;

import com.calnolio.base.collection.list.IListBuilder;

public final class PreviewSugar {
	private PreviewSugar() {
	}

	@SuppressWarnings("rawtypes")
	public static void alignUnitedMiddle(IListBuilder<? extends Preview> previews, int height) {
		for (Preview p : previews) p.moveUnited(0, (height - p.unitedBoundsInViewPort().height) / 2 - p.unitedBoundsInViewPort().y);
	}

	@SuppressWarnings("rawtypes")
	public static void alignUnitedBottom(IListBuilder<? extends Preview> previews, int height) {
		for (Preview p : previews) p.moveUnited(0, height - p.unitedBoundsInViewPort().y2());
	}

	@SuppressWarnings("rawtypes")
	public static void alignFillHeight(IListBuilder<? extends Preview> previews, int height) {
		for (Preview p : previews) p.fitUnitedHeight(height);
	}

	@SuppressWarnings("rawtypes")
	public static void alignUnitedBaseline(IListBuilder<? extends Preview> previews, int baseline) {
		for (Preview p : previews) p.moveUnited(0, baseline - p.unitedBoundsInViewPort().y - p.ascent);
	}
}
