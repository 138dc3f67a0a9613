// Stand-in for com.calnolio.base: qualified identifier of states, tags and actions.
package com.calnolio.base.string;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableParticle;
import com.calnolio.base.sugar.Checks;
import org.jetbrains.annotations.NotNull;

public final class Qid implements BeamableParticle {
	public static final BeamInfo<Qid> BEAM_INFO = BeamInfo.ofParticle(Qid.class, 1, 11, Qid::of);

	private final String value;

	private Qid(String value) {
		this.value = value;
	}

	public static @NotNull Qid of(@NotNull String value) {
		Checks.checkArgument(value.matches("[\\w$-]+(\\.[\\w$-]+)*"), "not a qualified id: '%s'", value);
		return new Qid(value);
	}

	@Override
	public @NotNull String particle() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Qid q && q.value.equals(value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		return value;
	}
}
