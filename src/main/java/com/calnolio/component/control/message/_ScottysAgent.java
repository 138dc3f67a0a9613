/*
 * Describes how the message package's beamable types are registered: it reports the two beam ids
 * it manages and builds the matching definition on demand. load splits an id into module and type
 * parts and registers either the strip's type enum or the strip class itself.
 */
package com.calnolio.component.control.message;

import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Region;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {

    @GeneratedBySuperJava
    @Override
    public long[] getManagedBeamIds() {
        return new long[]{
                3345779529102L,
                3345779529103L,
        };
    }

    @GeneratedBySuperJava
    @Override
    public BeamableDef<?> load(long beamId) {
        // Index 0 is taken as the module id and index 1 as the type id.
        int[] parts = ScottysAgent.splitBeamId(beamId);
        int moduleId = parts[0];
        int typeId = parts[1];
        switch (moduleId) {
            case 779: {
                switch (typeId) {
                    case 5518: {
                        return ScottysAgent.register(MessageStrip.Type.BEAM_INFO, "MessageStrip$Type");
                    }
                    case 5519: {
                        // Declares Region as the superclass and the fields type, content and
                        // closeable, then wires reading to the constructor and writing to the
                        // static $write method.
                        return ScottysAgent.register(MessageStrip.BEAM_INFO, "MessageStrip")
                                .superClass(Region.BEAM_INFO.beamId())
                                .field(0, "type", Types.generified(WObject.BEAM_INFO.type, MessageStrip.Type.BEAM_INFO.type))
                                .field(0, "content", Types.generified(WObject.BEAM_INFO.type, Component.BEAM_INFO.type))
                                .field(0, "closeable", WBoolean.BEAM_INFO.type)
                                .read(MessageStrip::new)
                                .write((beamable, writer) -> MessageStrip.$write((MessageStrip) beamable, writer));
                    }
                    // Type ids the agent does not manage in this module yield null.
                    default: {
                        return null;
                    }
                }
            }
            // Ids from any other module also yield null.
            default: {
                return null;
            }
        }
    }
}
