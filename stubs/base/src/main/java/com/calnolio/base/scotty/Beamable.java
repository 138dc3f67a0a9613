// Stand-in for com.calnolio.base: an object the scotty serializer can write and read.
package com.calnolio.base.scotty;

import org.jetbrains.annotations.NotNull;

public interface Beamable {
	@NotNull BeamId beamId();
}
