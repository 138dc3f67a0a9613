// Stand-in for com.calnolio.document.layout: anything a layout can place (a layout or a sprite).
package com.calnolio.document.layout;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxSize;

import org.jetbrains.annotations.Nullable;

public interface Layoutable {
	boolean isLayoutManaged();

	LayoutPref layoutPref(PxSize maxSize);

	default @Nullable LayoutPref labelLayoutPref() {
		return null;
	}

	@Nullable LayoutConstraints layoutConstraints();

	void setLayoutConstraints(@Nullable LayoutConstraints layoutConstraints);

	@Nullable HAlign hAlignPref();

	void setHAlignPref(@Nullable HAlign hAlign);

	WObject<View> view();

	default String debugName() {
		return getClass().getSimpleName();
	}

	default PxBounds boundsInParent() {
		return view().get().boundsInParent();
	}
}
