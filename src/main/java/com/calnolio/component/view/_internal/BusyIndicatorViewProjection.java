/*
 * Renders a busy indicator as a sprite chosen by the view's style and runs its animation according
 * to visibility. The layout factory passed to super picks the sprite and sizes it from the
 * preferred width attribute; a listener on the target's effective visibility then calls
 * updateAnimation, which starts or stops that sprite.
 */
package com.calnolio.component.view._internal;

import com.calnolio.base.sugar.ShouldNeverHappenException;
import com.calnolio.component._internal.SpriteLayout;
import com.calnolio.component.view.BusyIndicatorView;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.layout.LayoutManager;

import org.jetbrains.annotations.NotNull;

public final class BusyIndicatorViewProjection extends ComponentProjection<SpriteLayout<BusyIndicatorSprite>, BusyIndicatorView> {

	public BusyIndicatorViewProjection(LayoutManager layoutManager, @NotNull BusyIndicatorView source) {
		super(false, false, source.node(), projection -> {
			// RIPPLE and SAP are the only styles handled; any other value, including null, ends in
			// the exception below.
			if (source.style == BusyIndicatorView.Style.RIPPLE) {
				return new SpriteLayout<>(layoutManager, source.view, new RippleBusyIndicatorSprite(
					projection.target(),
					projection.source().<Quantum>attributeValue(SystemAttributes.ATTRIBUTE_PREFERRED_WIDTH)
				));
			}
			if (source.style == BusyIndicatorView.Style.SAP) {
				return new SpriteLayout<>(layoutManager, source.view, new PulsingDotsSprite(
					projection.target(),
					projection.source().<Quantum>attributeValue(SystemAttributes.ATTRIBUTE_PREFERRED_WIDTH)
				));
			}
			throw new ShouldNeverHappenException();
		});
		// Fires on each change of effective visibility; the constructor itself does not call
		// updateAnimation.
		target().effectivelyVisible().onChanged(v -> updateAnimation());
	}

	private void updateAnimation() {
		if (target().effectivelyVisible().isTrue()) {
			layout.sprite.start();
		} else {
			layout.sprite.stop();
		}
	}
}
