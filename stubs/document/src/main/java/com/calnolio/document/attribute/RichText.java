// Stand-in for com.calnolio.document.attribute: display text.
package com.calnolio.document.attribute;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.DeeplyImmutableBeamable;

import org.jetbrains.annotations.NotNull;

public final class RichText implements DeeplyImmutableBeamable {

	public static final BeamInfo<RichText> BEAM_INFO = BeamInfo.of(RichText.class, 701, 101);
	public static final RichText EMPTY = of("");

	public final @NotNull String text;

	private RichText(@NotNull String text) {
		this.text = text;
	}

	public static @NotNull RichText of(@NotNull String text) {
		return new RichText(text);
	}

	public boolean isPresent() {
		return !text.isEmpty();
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof RichText r && r.text.equals(text);
	}

	@Override
	public int hashCode() {
		return text.hashCode();
	}

	@Override
	public String toString() {
		return text;
	}
}
