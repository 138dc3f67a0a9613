// Plain stand-in for the renderer: an image that takes its requested size.
package com.calnolio.document.cinema.projection.peer.sprite;

import com.calnolio.document.attribute.Image;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.cinema.projection.peer.Target;
import com.calnolio.document.layout.LayoutPref;
import org.jetbrains.annotations.NotNull;

public class ImageSprite extends Sprite {

	private Image image;

	public ImageSprite(Target target, Image image) {
		super(target);
		this.image = image;
	}

	public void setImage(Image image) {
		this.image = image;
		invalidate();
	}

	@Override
	protected @NotNull LayoutPref calcLayoutPref() {
		PxSize size = PxSize.of(image.size, dpi());
		return LayoutPref.of(size.width, size.height);
	}
}
