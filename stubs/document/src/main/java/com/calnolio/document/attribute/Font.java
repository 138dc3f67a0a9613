// Stand-in for com.calnolio.document.attribute: a font family and size with weight, style and kerning.
package com.calnolio.document.attribute;

import org.jetbrains.annotations.NotNull;

public final class Font {

	public enum Weight {NORMAL, BOLD}

	public enum Style {NORMAL, ITALIC}

	public enum Kerning {NORMAL, NONE}

	public final @NotNull String family;
	public final @NotNull Quantum size;

	private Font(@NotNull String family, @NotNull Quantum size) {
		this.family = family;
		this.size = size;
	}

	public static @NotNull Font of(@NotNull String family, @NotNull Quantum size) {
		return new Font(family, size);
	}
}
