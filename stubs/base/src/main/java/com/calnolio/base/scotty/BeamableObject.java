// Stand-in for com.calnolio.base: base of serializable mutable objects that are not components.
package com.calnolio.base.scotty;

import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import org.jetbrains.annotations.NotNull;

public abstract class BeamableObject implements Beamable {
	public static final BeamInfo<BeamableObject> BEAM_INFO = BeamInfo.ofAbstract(BeamableObject.class, 1, 1);

	protected BeamableObject() {
	}

	protected BeamableObject(@NotNull BeamableObjectReader reader) {
	}
}
