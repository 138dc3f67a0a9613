// Stand-in for com.calnolio.document.attribute: a fill, a solid colour or a colour gradient.
package com.calnolio.document.attribute;

import com.calnolio.document.attribute.px.PxPaint;

import org.jetbrains.annotations.NotNull;

public interface Paint<P extends Paint<?>> {

	@NotNull P interpolate(@NotNull Paint<?> other, double fraction);

	default @NotNull PxPaint toPxPaint(int dpi) {
		return PxPaint.of(this);
	}
}
