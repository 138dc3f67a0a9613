// Stand-in for com.calnolio.base: a password kept masked in memory.
package com.calnolio.base.crypto;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import org.jetbrains.annotations.NotNull;

import java.security.SecureRandom;
import java.util.Arrays;

public final class Password implements Beamable {
	public static final BeamInfo<Password> BEAM_INFO = BeamInfo.of(Password.class, 1, 30);
	private static final int KEY = new SecureRandom().nextInt();

	private final char[] masked;

	private Password(char[] masked) {
		this.masked = masked;
	}

	public static @NotNull Password of(@NotNull char[] plain) {
		return new Password(mask(plain.clone()));
	}

	public @NotNull ClearableCharArray toPlainText() {
		return new ClearableCharArray(mask(masked.clone()));
	}

	private static char[] mask(char[] chars) {
		for (int i = 0; i < chars.length; i++) chars[i] ^= (char) (KEY * (i + 1) >>> 16);
		return chars;
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Password p && Arrays.equals(p.masked, masked);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(masked);
	}
}
