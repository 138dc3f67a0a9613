/*
 * Builds beam definitions for HBoxBase and VBoxBase. getManagedBeamIds lists the ids this agent
 * covers. load splits a requested id into module and class parts and returns the matching
 * definition. Both types declare Container as their superclass and a "flexible" field typed as a
 * WOptional of Component.
 */
package com.calnolio.component.container.base._internal;

import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
   @Override
   public long[] getManagedBeamIds() {
      return new long[]{3345779528930L, 3345779529169L};
   }

   @Override
   public BeamableDef<?> load(long beamId) {
      // splitBeamId gives the module id at index 0 and the class id at index 1. Dispatch checks
      // the module first, then the class.
      int[] parts = ScottysAgent.splitBeamId(beamId);
      int moduleId = parts[0];
      int classId = parts[1];
      if (moduleId == 779) {
         switch (classId) {
            case 5346:
               return ScottysAgent.register(HBoxBase.BEAM_INFO, "HBoxBase")
                  .superClass(Container.BEAM_INFO.beamId())
                  .field(0, "flexible", Types.generified(WOptional.BEAM_INFO.type, Component.BEAM_INFO.type));
            case 5585:
               return ScottysAgent.register(VBoxBase.BEAM_INFO, "VBoxBase")
                  .superClass(Container.BEAM_INFO.beamId())
                  .field(0, "flexible", Types.generified(WOptional.BEAM_INFO.type, Component.BEAM_INFO.type));
         }
      }

      // Any other module or class id returns null instead of throwing, so callers must check for
      // null.
      return null;
   }
}
