// Plain stand-in for the renderer: rich text measured with the fixed-advance font of its base style.
package com.calnolio.document.cinema.projection.peer.sprite;

import com.calnolio.document.attribute.HTextAlign;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.attribute.VTextAlign;
import com.calnolio.document.attribute.px.PxTextStyle;
import com.calnolio.document.cinema.projection.peer.Target;
import com.calnolio.document.layout.LayoutPref;
import org.jetbrains.annotations.NotNull;

public final class RichTextSprite extends Sprite {

	private RichText richText;
	private PxTextStyle textStyle;

	public RichTextSprite(Target target, RichText richText) {
		super(target);
		this.richText = richText;
		this.textStyle = target.projection.textStyle();
	}

	public RichText richText() {
		return richText;
	}

	public void setRichText(RichText richText) {
		if (!richText.equals(this.richText)) {
			this.richText = richText;
			invalidate();
		}
	}

	public void setTextStyle(PxTextStyle textStyle) {
		this.textStyle = textStyle;
		invalidate();
	}

	public void setHTextAlign(HTextAlign hTextAlign) {
	}

	public void setVTextAlign(VTextAlign vTextAlign) {
	}

	@Override
	protected @NotNull LayoutPref calcLayoutPref() {
		return TextSprite.textPref(textStyle, richText.text.length());
	}
}
