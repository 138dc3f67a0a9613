/*
 * Supplies serialization definitions for two beamable types, Input and Content, under module 779.
 * getManagedBeamIds lists the ids this agent answers for, and load splits an id and builds the
 * matching definition.
 */
package com.calnolio.component.control.input._internal;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Type;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.element.component.Control;

@GeneratedBySuperJava
public final class _ScottysAgent
    implements ScottysAgent {

  @Override
  public long[] getManagedBeamIds() {
    // Each id equals 779 × 2^32 plus the type id (4380 and 4385), the pairs that load switches on.
    return new long[] {3345779527964L, 3345779527969L};
  }


  @Override
  public BeamableDef<?> load(long beamId) {
    int[] split = ScottysAgent.splitBeamId(beamId);
    int moduleId = split[0];
    int typeId = split[1];
    if (moduleId == 779) {
      switch (typeId) {
        case 4380: {
          // Input is registered with Control as superclass and two fields, each typed as a
          // WObject. The content field is generic over the CONTENT type parameter.
          return ScottysAgent
              .register(Input.BEAM_INFO, "Input")
              .superClass(Control.BEAM_INFO.beamId())
              .field(0, "content", Types.generified(WObject.BEAM_INFO.type, new Type[] {Types.ofTypeParameter("CONTENT")}))
              .field(0, "promptText", Types.generified(WObject.BEAM_INFO.type, new Type[] {Text.BEAM_INFO.type}));
        }
        case 4385: {
          // The fields are listed as text, from, caret, the order Content's reader constructor and
          // $write use.
          return ScottysAgent
              .register(Content.BEAM_INFO, "Content")
              .superClass(FacelessBeamableValue.BEAM_INFO.beamId())
              .field(0, "text", Text.BEAM_INFO.type)
              .field(0, "from", Types.INT)
              .field(0, "caret", Types.INT);
        }
      }
    }
    // Any other module or type id yields null.
    return null;
  }
}
