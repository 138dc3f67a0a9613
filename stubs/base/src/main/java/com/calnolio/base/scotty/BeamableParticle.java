// Stand-in for com.calnolio.base: a small value the scotty serializer writes inline as a string.
package com.calnolio.base.scotty;

import org.jetbrains.annotations.NotNull;

public interface BeamableParticle {
	@NotNull String particle();
}
