// Stand-in for com.calnolio.document.layout: an empty spacer.
package com.calnolio.document.layout;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.px.PxSize;

import org.jetbrains.annotations.Nullable;

public final class Gap implements Layoutable {
	public int width;
	public int height;
	private final WObject<View> view = WObject.of(View.of(0, 0, 0, 0));
	private @Nullable LayoutConstraints layoutConstraints;
	private @Nullable HAlign hAlignPref;

	private Gap(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static Gap of(int width, int height) {
		return new Gap(width, height);
	}

	@Override
	public boolean isLayoutManaged() {
		return true;
	}

	@Override
	public LayoutPref layoutPref(PxSize maxSize) {
		return LayoutPref.of(width, height);
	}

	@Override
	public @Nullable LayoutConstraints layoutConstraints() {
		return layoutConstraints;
	}

	@Override
	public void setLayoutConstraints(@Nullable LayoutConstraints layoutConstraints) {
		this.layoutConstraints = layoutConstraints;
	}

	@Override
	public @Nullable HAlign hAlignPref() {
		return hAlignPref;
	}

	@Override
	public void setHAlignPref(@Nullable HAlign hAlign) {
		this.hAlignPref = hAlign;
	}

	@Override
	public WObject<View> view() {
		return view;
	}
}
