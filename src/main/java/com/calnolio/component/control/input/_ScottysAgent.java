/*
 * Defines how four input types are beamed: TextInput, PasswordInput, TextContent and
 * PasswordContent. Each one is registered with its superclass, its fields and the read and write
 * hooks of its class.
 */
package com.calnolio.component.control.input;

import com.calnolio.base.crypto.Password;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.input._internal.Content;
import com.calnolio.component.control.input._internal.Input;
import com.calnolio.document.attribute.InputType;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
  public long[] getManagedBeamIds() {
    // Each id equals 779 × 2^32 plus a type id from the switch. For example, 3345779526965 is
    // 3345779523584 + 3381 (TextInput).
    return new long[] {3345779526965L, 3345779527807L, 3345779527889L, 3345779527895L};
  }

  public BeamableDef<?> load(long beamId) {
    int[] parts = ScottysAgent.splitBeamId(beamId);
    int moduleId = parts[0];
    int typeId = parts[1];
    // Ids from any other module are not handled here and produce null.
    if (moduleId != 779) return null;
    switch (typeId) {
      case 3381:
        return ScottysAgent.register(TextInput.BEAM_INFO, "TextInput")
        .superClass(Input.BEAM_INFO.beamId())
        .field(0, "inputType", InputType.BEAM_INFO.type)
        .transientField("text")
        .read(TextInput::new)
        .write((o, out) -> TextInput.$write((TextInput) o, out)); 
      case 4223:
        return ScottysAgent.register(PasswordInput.BEAM_INFO, "PasswordInput")
        .superClass(Input.BEAM_INFO.beamId())
        .transientField("password")
        .read(PasswordInput::new)
        .write((o, out) -> PasswordInput.$write((PasswordInput) o, out)); 
      case 4305:
        return ScottysAgent.register(TextContent.BEAM_INFO, "TextContent")
        .superClass(Content.BEAM_INFO.beamId())
        .read(TextContent::new)
        .write((o, out) -> TextContent.$write((TextContent) o, out)); 
      case 4311:
        return ScottysAgent.register(PasswordContent.BEAM_INFO, "PasswordContent")
        .superClass(Content.BEAM_INFO.beamId())
        .field(0, "password", Password.BEAM_INFO.type)
        .read(PasswordContent::new)
        .write((o, out) -> PasswordContent.$write((PasswordContent) o, out)); 
      default: return null;
    }
  }
}
