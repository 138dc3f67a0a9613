/*
 * Shows an image view's image through an ImageSprite held in a SpriteLayout, seeded with the image
 * current at construction. install subscribes to image changes so update copies each new image
 * into the sprite, and uninstall detaches that listener again.
 */
package com.calnolio.component.view._internal;

import com.calnolio.component._internal.SpriteLayout;
import com.calnolio.component.view.ImageView;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.peer.sprite.ImageSprite;
import com.calnolio.document.layout.LayoutManager;

import org.jetbrains.annotations.NotNull;

public final class ImageViewProjection extends ComponentProjection<SpriteLayout<ImageSprite>, ImageView> {

	public ImageViewProjection(LayoutManager layoutManager, @NotNull ImageView source) {
		super(false, false, source.node(), projection -> new SpriteLayout<>(layoutManager, source.view,
			new ImageSprite(projection.target(),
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
		// Reads the current image because update receives no event value.
		layout.sprite.setImage(source().image.get());
	}
}
