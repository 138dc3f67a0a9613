// Stand-in for com.calnolio.base: base of serializable value objects, equal by content.
package com.calnolio.base.scotty;

import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import org.jetbrains.annotations.NotNull;

public abstract class BeamableValue implements Beamable {
	public static final BeamInfo<BeamableValue> BEAM_INFO = BeamInfo.ofAbstract(BeamableValue.class, 1, 2);

	protected BeamableValue() {
	}

	protected BeamableValue(@NotNull BeamableObjectReader reader) {
	}
}
