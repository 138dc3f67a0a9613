/*
 * Describes to the Scotty framework how ComboBox is read and written. getManagedBeamIds reports
 * the one beam id this agent handles. load splits an incoming id into a group and a local part and
 * returns the matching definition, or null for any other id.
 */
package com.calnolio.component.control.combobox;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Type;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.element.component.Control;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
  @Override
  public long[] getManagedBeamIds() {
    return new long[] {3_345_779_527_852L};
  }

  @Override
  public BeamableDef<?> load(final long beamId) {
    final int[] ids = ScottysAgent.splitBeamId(beamId);
    final int groupId = ids[0];
    final int localId = ids[1];
    switch (groupId) {
      case 779:
        switch (localId) {
          case 4268:
            // Registers ComboBox as a subtype of Control with two persisted fields, promptText and
            // value, where value is typed with the type variable E. leadSelectionProjection,
            // controller and valueProjector are marked transient. Reading and writing go to
            // ComboBox's constructor and its static $write.
            return ScottysAgent.register(ComboBox.BEAM_INFO, "ComboBox").superClass(Control.BEAM_INFO.beamId()).field(0, "promptText", Types.generified(WObject.BEAM_INFO.type, new Type[] {Text.BEAM_INFO.type})).field(0, "value", Types.generified(WOptional.BEAM_INFO.type, new Type[] {Types.ofTypeParameter("E")})).transientField("leadSelectionProjection").transientField("controller").transientField("valueProjector").readTyped(ComboBox::new).writeTyped((box, writer, writers) -> ComboBox.$write((ComboBox)box, writer, writers));
          default:
            // Any other local id in this group is not managed here, so null is returned.
            return null;
        }
      default:
        // Ids outside the handled group also yield null.
        return null;
    }
  }
}
