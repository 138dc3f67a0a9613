// Stand-in for com.calnolio.base: the Unicode general category group of a character.
package com.calnolio.base.string;

import org.jetbrains.annotations.NotNull;

public enum UnicodeCategory {
	LETTER, DIGIT, OTHER;

	public static @NotNull UnicodeCategory ofChar(char c) {
		return Character.isLetter(c) ? LETTER : Character.isDigit(c) ? DIGIT : OTHER;
	}

	public boolean isLetterOrDigit() {
		return this == LETTER || this == DIGIT;
	}
}
