/*
 * Registers the serialization definitions for ProgressBar and its TextPolicy enum.
 * getManagedBeamIds lists the two ids this agent answers for. load splits a requested id into
 * module and type parts and builds the matching definition. Only module 779 with type 4924 or 5671
 * yields a definition, and any other id returns null.
 */
package com.calnolio.component.control.progress;

import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.element.component.Component;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {

    @Override
    public long[] getManagedBeamIds() {
        return new long[]{3345779528508L, 3345779529255L};
    }

    @Override
    public BeamableDef<?> load(long $beamId) {
        int[] $components = ScottysAgent.splitBeamId($beamId);
        int moduleId = $components[0];
        int typeId = $components[1];
        if (moduleId == 779) {
            switch (typeId) {
            case 4924:
                // Declares Component as the superclass and progress, textPolicy and text in the
                // order that the reading constructor and $write use, with both wired to the bar's
                // members.
                return ScottysAgent.register(ProgressBar.BEAM_INFO, "ProgressBar").superClass(Component.BEAM_INFO.beamId()).field(0, "progress", com.calnolio.base.collection.solo.WDouble.BEAM_INFO.type).field(0, "textPolicy", Types.generified(com.calnolio.base.collection.solo.WObject.BEAM_INFO.type, ProgressBar.TextPolicy.BEAM_INFO.type)).field(0, "text", Types.generified(com.calnolio.base.collection.solo.WObject.BEAM_INFO.type, RichText.BEAM_INFO.type)).read(ProgressBar::new).write((ProgressBar $beamable, ValueWriter $valueWriter) -> ProgressBar.$write($beamable, $valueWriter));
            case 5671:
                // The enum is registered by beam info and name only, with no fields, reader or
                // writer.
                return ScottysAgent.register(ProgressBar.TextPolicy.BEAM_INFO, "ProgressBar$TextPolicy");
            default:
                // An unknown type within module 779 yields null, just as a foreign module does
                // below.
                return null;
            }
        }
        return null;
    }
}
