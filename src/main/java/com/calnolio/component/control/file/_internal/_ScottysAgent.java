/*
 * Maps one beam id to the definition of AbstractFileSystemPathChooser for the beam system. The
 * definition gives Control as the superclass and declares the fields title (Text) and directory
 * (WOptional of DirectoryPath).
 */
package com.calnolio.component.control.file._internal;

import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Type;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.element.component.Control;
import com.calnolio.file.DirectoryPath;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
  public long[] getManagedBeamIds() {
    // 3345779528761 equals 779 × 2^32 + 5177, which are the module and type ids that load checks.
    return new long[] {3345779528761L};
  }

  /**
   * Splits the id into a module id and a type id. It returns null for any module other than 779
   * and for any type id other than 5177.
   */
  public BeamableDef<?> load(long beamId) {
    int[] parts = ScottysAgent.splitBeamId(beamId);
    int moduleId = parts[0];
    int typeId = parts[1];
    if (moduleId != 779) return null;
    switch (typeId) {
      case 5177:
        return ScottysAgent.register(AbstractFileSystemPathChooser.BEAM_INFO, "AbstractFileSystemPathChooser")
        .superClass(Control.BEAM_INFO.beamId())
        .field(0, "title", Text.BEAM_INFO.type)
        .field(0, "directory", Types.generified(WOptional.BEAM_INFO.type, new Type[] {DirectoryPath.BEAM_INFO.type}));

      default: return null;
    }
  }
}
