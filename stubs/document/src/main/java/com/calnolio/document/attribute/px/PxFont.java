// Stand-in for com.calnolio.document.attribute.px: a font at a size in device pixels.
package com.calnolio.document.attribute.px;

import com.calnolio.document.attribute.Font;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable holder of a font's family, pixel size, weight, style and kerning, stored unchecked.
 */
public final class PxFont {

	public final @NotNull String family;
	public final int size;
	public final @NotNull Font.Weight weight;
	public final @NotNull Font.Style style;
	public final @NotNull Font.Kerning kerning;

	private PxFont(@NotNull String family, int size, @NotNull Font.Weight weight, @NotNull Font.Style style,
		@NotNull Font.Kerning kerning) {
		this.family = family;
		this.size = size;
		this.weight = weight;
		this.style = style;
		this.kerning = kerning;
	}

	public static @NotNull PxFont of(@NotNull String family, int size, @NotNull Font.Weight weight, @NotNull Font.Style style,
		@NotNull Font.Kerning kerning) {
		return new PxFont(family, size, weight, style, kerning);
	}
}
