/*
 * A holder class that only nests the beamable link style enum; each of its four constants reports
 * the same beam id, taken from the enum's BEAM_INFO.
 */
package com.calnolio.component.control.button;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

public final class Link {

    @EnhancedBySuperJava
    public enum Type implements BeamableEnum {
        DEFAULT, EMPHASIZED, SUBTLE, EXTERNAL;

        public static final BeamInfo<Type> BEAM_INFO = BeamInfo.ofEnum(Type.class, 779, 5639);

        @GeneratedBySuperJava
        public BeamId beamId() {
            return BEAM_INFO.beamId();
        }
    }

}
