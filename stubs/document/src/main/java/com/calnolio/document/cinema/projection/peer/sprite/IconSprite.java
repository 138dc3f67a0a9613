// Plain stand-in for the renderer: an icon that takes its requested size.
package com.calnolio.document.cinema.projection.peer.sprite;

import com.calnolio.document.attribute.Image;
import com.calnolio.document.attribute.px.PxFont;
import com.calnolio.document.cinema.projection.peer.Target;
import com.calnolio.document.layout.LayoutPref;
import org.jetbrains.annotations.NotNull;

public final class IconSprite extends ImageSprite {

	private boolean square;

	public IconSprite(Target target, Image image) {
		super(target, image);
	}

	public void setFont(PxFont font) {
	}

	public void setPrefWidthEqualsPrefHeight(boolean square) {
		this.square = square;
		invalidate();
	}

	@Override
	protected @NotNull LayoutPref calcLayoutPref() {
		LayoutPref pref = super.calcLayoutPref();
		return square ? LayoutPref.of(pref.height, pref.height) : pref;
	}
}
