// Stand-in for com.calnolio.base: a beamable that is immutable all the way down.
package com.calnolio.base.scotty;

public interface DeeplyImmutableBeamable extends Beamable {
}
