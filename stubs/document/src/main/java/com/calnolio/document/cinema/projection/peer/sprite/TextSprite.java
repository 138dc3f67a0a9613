// Plain stand-in for the renderer: a single-style text run measured with the fixed-advance font.
package com.calnolio.document.cinema.projection.peer.sprite;

import com.calnolio.base.string.Text;
import com.calnolio.document.attribute.HTextAlign;
import com.calnolio.document.attribute.VTextAlign;
import com.calnolio.document.attribute.px.PxTextStyle;
import com.calnolio.document.cinema.projection.peer.Target;
import com.calnolio.document.cinema.projection.peer.TextMetrics;
import com.calnolio.document.layout.LayoutPref;
import org.jetbrains.annotations.NotNull;

public final class TextSprite extends Sprite {

	private Text text;
	private PxTextStyle textStyle;
	private HTextAlign hTextAlign = HTextAlign.TEXT_LEFT;

	public TextSprite(Target target, Text text, PxTextStyle textStyle) {
		super(target);
		this.text = text;
		this.textStyle = textStyle;
	}

	public static TextSprite of(Target target) {
		return new TextSprite(target, Text.EMPTY, target.projection.textStyle());
	}

	public Text text() {
		return text;
	}

	public void setText(Text text) {
		if (!text.equals(this.text)) {
			this.text = text;
			invalidate();
		}
	}

	public PxTextStyle textStyle() {
		return textStyle;
	}

	public void setTextStyle(PxTextStyle textStyle) {
		this.textStyle = textStyle;
		invalidate();
	}

	public void setHTextAlign(HTextAlign hTextAlign) {
		this.hTextAlign = hTextAlign;
	}

	public void setVTextAlign(VTextAlign vTextAlign) {
	}

	public int findPositionForMouseX(int x) {
		TextMetrics metrics = TextMetrics.of(textStyle.font);
		int start = boundsInParent().x;
		if (hTextAlign == HTextAlign.TEXT_CENTER)
			start += (boundsInParent().width - metrics.advance(text.length())) / 2;
		for (int i = 0; i < text.length(); i++)
			if (x < start + (metrics.advance(i) + metrics.advance(i + 1)) / 2)
				return i;
		return text.length();
	}

	@Override
	protected @NotNull LayoutPref calcLayoutPref() {
		return textPref(textStyle, text.length());
	}

	static LayoutPref textPref(PxTextStyle style, int length) {
		TextMetrics metrics = TextMetrics.of(style.font);
		return LayoutPref.of(metrics.advance(length), metrics.height(), metrics.ascent(), metrics.strikeThroughOffset());
	}
}
