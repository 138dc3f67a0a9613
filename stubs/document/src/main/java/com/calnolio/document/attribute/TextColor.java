// Stand-in for com.calnolio.document.attribute: text fill and background (selection) paints; the same in every state.
package com.calnolio.document.attribute;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.document.css.Stateful;

import org.jetbrains.annotations.NotNull;

public final class TextColor implements Stateful.Same<TextColor> {

	public static final BeamInfo<TextColor> BEAM_INFO = BeamInfo.of(TextColor.class, 701, 108);

	public final @NotNull Paint<?> fillColor;
	public final @NotNull Paint<?> backgroundColor;

	private TextColor(@NotNull Paint<?> fillColor, @NotNull Paint<?> backgroundColor) {
		this.fillColor = fillColor;
		this.backgroundColor = backgroundColor;
	}

	public static @NotNull TextColor of(@NotNull Paint<?> fillColor) {
		return of(fillColor, Color.TRANSPARENT);
	}

	public static @NotNull TextColor of(@NotNull Paint<?> fillColor, @NotNull Paint<?> backgroundColor) {
		return new TextColor(fillColor, backgroundColor);
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
