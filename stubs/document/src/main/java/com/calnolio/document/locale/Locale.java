// Stand-in for com.calnolio.document.locale: translates English user-interface texts (to English: no other dictionary is installed).
package com.calnolio.document.locale;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public final class Locale {

	private static final @NotNull Dictionary dictionary = Dictionary.of(Map.of());

	private Locale() {
	}

	public static @NotNull String translate_en(@NotNull String english) {
		return dictionary.translate(english);
	}
}
