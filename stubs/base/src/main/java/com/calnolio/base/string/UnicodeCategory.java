// Stand-in for com.calnolio.base: the Unicode general category group of a character.
package com.calnolio.base.string;

import org.jetbrains.annotations.NotNull;

public enum UnicodeCategory {
	LETTER, DIGIT, OTHER_NUMBER, MARK, PUNCTUATION, SYMBOL, SEPARATOR, OTHER;

	public static @NotNull UnicodeCategory ofChar(char c) {
		return switch (Character.getType(c)) {
			case Character.UPPERCASE_LETTER, Character.LOWERCASE_LETTER, Character.TITLECASE_LETTER,
					Character.MODIFIER_LETTER, Character.OTHER_LETTER -> LETTER;
			case Character.DECIMAL_DIGIT_NUMBER -> DIGIT;
			case Character.LETTER_NUMBER, Character.OTHER_NUMBER -> OTHER_NUMBER;
			case Character.NON_SPACING_MARK, Character.ENCLOSING_MARK, Character.COMBINING_SPACING_MARK -> MARK;
			case Character.CONNECTOR_PUNCTUATION, Character.DASH_PUNCTUATION, Character.START_PUNCTUATION,
					Character.END_PUNCTUATION, Character.INITIAL_QUOTE_PUNCTUATION, Character.FINAL_QUOTE_PUNCTUATION,
					Character.OTHER_PUNCTUATION -> PUNCTUATION;
			case Character.MATH_SYMBOL, Character.CURRENCY_SYMBOL, Character.MODIFIER_SYMBOL, Character.OTHER_SYMBOL -> SYMBOL;
			case Character.SPACE_SEPARATOR, Character.LINE_SEPARATOR, Character.PARAGRAPH_SEPARATOR -> SEPARATOR;
			default -> OTHER;
		};
	}

	public boolean isLetterOrDigit() {
		return this == LETTER || this == DIGIT;
	}
}
