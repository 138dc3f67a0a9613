// Stand-in for com.calnolio.document.attribute.px: font, paints and decoration of text, in device pixels.
package com.calnolio.document.attribute.px;

import com.calnolio.document.attribute.TextDecoration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Immutable bundle of a pixel font, paints and optional decoration; the decoration style enum
 * offers only SOLID in this stub.
 */
public final class PxTextStyle {

	public enum DecorationStyle {SOLID}

	public final @NotNull PxFont font;
	public final @NotNull PxPaint fillColor;
	public final @NotNull PxPaint backgroundColor;
	public final @Nullable TextDecoration decorationLine;
	public final @NotNull DecorationStyle decorationStyle;
	public final @Nullable PxPaint decorationColor;

	private PxTextStyle(@NotNull PxFont font, @NotNull PxPaint fillColor, @NotNull PxPaint backgroundColor,
		@Nullable TextDecoration decorationLine, @NotNull DecorationStyle decorationStyle, @Nullable PxPaint decorationColor) {
		this.font = font;
		this.fillColor = fillColor;
		this.backgroundColor = backgroundColor;
		this.decorationLine = decorationLine;
		this.decorationStyle = decorationStyle;
		this.decorationColor = decorationColor;
	}

	public static @NotNull PxTextStyle of(@NotNull PxFont font, @NotNull PxPaint fillColor, @NotNull PxPaint backgroundColor,
		@Nullable TextDecoration decorationLine, @NotNull DecorationStyle decorationStyle, @Nullable PxPaint decorationColor) {
		return new PxTextStyle(font, fillColor, backgroundColor, decorationLine, decorationStyle, decorationColor);
	}
}
