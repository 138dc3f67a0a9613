/*
 * Shows an icon view's image through an IconSprite held in a SpriteLayout, seeded with the image
 * current at construction. install subscribes to image changes so update copies each new image
 * into the sprite, uninstall detaches that listener, and stateChanged refreshes the sprite's font
 * from the current text style.
 */
package com.calnolio.component.view._internal;

import com.calnolio.component._internal.SpriteLayout;
import com.calnolio.component.view.IconView;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.peer.sprite.IconSprite;
import com.calnolio.document.layout.LayoutManager;

import org.jetbrains.annotations.NotNull;

public final class IconViewProjection extends ComponentProjection<SpriteLayout<IconSprite>, IconView> {

	public IconViewProjection(LayoutManager layoutManager, @NotNull IconView source) {
		super(false, false, source.node(), projection -> new SpriteLayout<>(layoutManager, source.view,
			new IconSprite(projection.target(),
				source.image.get()
			)
		));
	}

	@Override
	protected void install() {
		super.install();
		source().image.onChanged(callUpdate());
	}

	@Override
	protected void uninstall() {
		super.uninstall();
		source().image.offChanged(callUpdate());
	}

	@Override
	protected void update() {
		layout.sprite.setImage(source().image.get());
	}

	@Override
	protected void stateChanged() {
		layout.sprite.setFont(textStyle().font);
	}
}
