// Stand-in for com.calnolio.document.attribute: a piece of a paragraph, text or an embedded value shown as text, with a style.
package com.calnolio.document.attribute;

import com.calnolio.base.scotty.DeeplyImmutableBeamable;
import com.calnolio.base.string.Text;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Run {

	public final @NotNull String text;
	public final @Nullable DeeplyImmutableBeamable value;
	public final @NotNull RunStyle style;

	private Run(@NotNull String text, @Nullable DeeplyImmutableBeamable value, @NotNull RunStyle style) {
		this.text = text;
		this.value = value;
		this.style = style;
	}

	public static @NotNull Run of(@NotNull String text) {
		return new Run(text, null, RunStyle.NONE);
	}

	public static @NotNull Run of(@NotNull Text text, @NotNull RunStyle style) {
		return new Run(text.value, null, style);
	}

	public static @NotNull Run of(@NotNull DeeplyImmutableBeamable value) {
		return of(value, RunStyle.NONE);
	}

	public static @NotNull Run of(@NotNull DeeplyImmutableBeamable value, @NotNull RunStyle style) {
		return new Run(String.valueOf(value), value, style);
	}
}
