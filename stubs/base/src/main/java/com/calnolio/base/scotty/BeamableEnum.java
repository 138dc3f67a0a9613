// Stand-in for com.calnolio.base: an enum the scotty serializer writes by beam id and name.
package com.calnolio.base.scotty;

public interface BeamableEnum extends Beamable {
}
