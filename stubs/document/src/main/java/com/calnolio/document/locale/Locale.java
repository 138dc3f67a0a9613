// Stand-in for com.calnolio.document.locale: translates English user-interface texts with the dictionary in use (English by default).
package com.calnolio.document.locale;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public final class Locale {

	private static volatile @NotNull Dictionary dictionary = Dictionary.of(Map.of());

	private Locale() {
	}

	public static void use(@NotNull Dictionary dictionary) {
		Locale.dictionary = dictionary;
	}

	public static @NotNull String translate_en(@NotNull String english) {
		return dictionary.translate(english);
	}
}
