// Stand-in for com.calnolio.document.locale: translations of English user-interface texts.
package com.calnolio.document.locale;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public final class Dictionary {

	private final Map<String, String> fromEnglish;

	private Dictionary(@NotNull Map<String, String> fromEnglish) {
		this.fromEnglish = Map.copyOf(fromEnglish);
	}

	public static @NotNull Dictionary of(@NotNull Map<String, String> fromEnglish) {
		return new Dictionary(fromEnglish);
	}

	public @NotNull String translate(@NotNull String english) {
		return fromEnglish.getOrDefault(english, english);
	}
}
