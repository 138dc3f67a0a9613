/*
 * Supplies the serialization definition of HSlider: load splits a beam id into module and type
 * numbers and, only for the pair that matches HSlider.BEAM_INFO, registers a definition naming
 * Control as superclass, the three WObject<T> fields, and HSlider's reading constructor and
 * writer.
 */
package com.calnolio.component.control.slider;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.element.component.Control;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {

  public long[] getManagedBeamIds() {
    return new long[]{3345779527918L};
  }

  @SuppressWarnings({"unchecked", "ConstantConditions", "unused", "UnnecessaryLocalVariable", "SuspiciousMethodCalls"})
  public BeamableDef<?> load(long beamId) {
    // parts[0] selects the module and parts[1] the type within it.
    int[] parts = ScottysAgent.splitBeamId(beamId);
    int moduleId = parts[0];
    int typeId = parts[1];
    switch (moduleId) {
      case 779: {
        switch (typeId) {
          case 4334: {
            // The field order here repeats the value, min, max order used by HSlider's reader and
            // writer.
            return ScottysAgent.register(HSlider.BEAM_INFO, "HSlider")
                .superClass(Control.BEAM_INFO.beamId())
                .field(0, "value", Types.generified(WObject.BEAM_INFO.type, Types.ofTypeParameter("T")))
                .field(0, "min", Types.generified(WObject.BEAM_INFO.type, Types.ofTypeParameter("T")))
                .field(0, "max", Types.generified(WObject.BEAM_INFO.type, Types.ofTypeParameter("T")))
                .readTyped(HSlider::new)
                .writeTyped((beamable, writer, writers) -> HSlider.$write((HSlider) beamable, writer, writers));
          }
        }
        break;
      }
    }
    // Any other module or type gets null.
    return null;
  }
}
