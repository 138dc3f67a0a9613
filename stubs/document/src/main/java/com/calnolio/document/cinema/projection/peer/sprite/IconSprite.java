// Plain stand-in for the renderer: an icon that takes its requested size.
package com.calnolio.document.cinema.projection.peer.sprite;

import com.calnolio.document.attribute.Image;
import com.calnolio.document.attribute.px.PxFont;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.cinema.projection.peer.Target;
import com.calnolio.document.layout.LayoutPref;
import org.jetbrains.annotations.NotNull;

public final class IconSprite extends Sprite {

	private Image image;
	private boolean square;

	public IconSprite(Target target, Image image) {
		super(target);
		this.image = image;
	}

	public void setImage(Image image) {
		this.image = image;
		invalidate();
	}

	public void setFont(PxFont font) {
	}

	public void setPrefWidthEqualsPrefHeight(boolean square) {
		this.square = square;
		invalidate();
	}

	@Override
	protected @NotNull LayoutPref calcLayoutPref() {
		PxSize size = PxSize.of(image.size, dpi());
		int width = square ? size.height : size.width;
		return LayoutPref.of(width, size.height);
	}
}
