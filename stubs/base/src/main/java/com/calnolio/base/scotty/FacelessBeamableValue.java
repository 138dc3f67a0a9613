// Stand-in for com.calnolio.base: base of serializable values without a face of their own.
package com.calnolio.base.scotty;

import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import org.jetbrains.annotations.NotNull;

public abstract class FacelessBeamableValue extends BeamableValue {
	public static final BeamInfo<FacelessBeamableValue> BEAM_INFO = BeamInfo.ofAbstract(FacelessBeamableValue.class, 1, 3);

	protected FacelessBeamableValue() {
	}

	protected FacelessBeamableValue(@NotNull BeamableObjectReader reader) {
		super(reader);
	}
}
