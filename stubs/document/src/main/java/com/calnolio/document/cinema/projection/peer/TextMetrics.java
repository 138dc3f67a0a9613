// Plain stand-in for the renderer: metrics of a fixed-advance font (each character advances 0.6 of the font size).
package com.calnolio.document.cinema.projection.peer;

import com.calnolio.document.attribute.px.PxFont;

public final class TextMetrics {

	private final double size;

	private TextMetrics(double size) {
		this.size = size;
	}

	public static TextMetrics of(PxFont font) {
		return new TextMetrics(font.size);
	}

	public int advance(int charCount) {
		return (int) Math.round(charCount * size * 0.6);
	}

	public int advance(String text) {
		return advance(text.length());
	}

	public int ascent() {
		return (int) Math.round(size * 0.9);
	}

	public int height() {
		return (int) Math.round(size * 1.2);
	}

	public int strikeThroughOffset() {
		return -(int) Math.round(size * 0.3);
	}
}
