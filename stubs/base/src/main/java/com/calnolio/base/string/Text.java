// Stand-in for com.calnolio.base: immutable text value.
package com.calnolio.base.string;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableParticle;
import org.jetbrains.annotations.NotNull;

public final class Text implements BeamableParticle {
	public static final BeamInfo<Text> BEAM_INFO = BeamInfo.ofParticle(Text.class, 1, 10, Text::of);
	public static final Text EMPTY = new Text("");

	public final @NotNull String value;

	private Text(@NotNull String value) {
		this.value = value;
	}

	public static @NotNull Text of(@NotNull String value) {
		return value.isEmpty() ? EMPTY : new Text(value);
	}

	public int length() {
		return value.length();
	}

	public char charAt(int index) {
		return value.charAt(index);
	}

	public @NotNull String substring(int from, int to) {
		return value.substring(from, to);
	}

	public @NotNull String substring(int from) {
		return value.substring(from);
	}

	public boolean isEmpty() {
		return value.isEmpty();
	}

	public boolean isPresent() {
		return !value.isEmpty();
	}

	@Override
	public @NotNull String particle() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Text t && t.value.equals(value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}
}
