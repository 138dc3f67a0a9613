/*
 * Registers the serialization definitions for the list view classes so that their objects can be
 * read and written by beam id. getManagedBeamIds lists the ids this agent answers for. load splits
 * a requested id into parts, switches on the first part and then the second, and builds a
 * definition naming the class, its superclass, its stored fields with their types, its transient
 * fields, and the reader and writer to use. Each matched case returns at once, and an id matching
 * no case yields null.
 */
package com.calnolio.component.control.listview;

import com.calnolio.base.collection.list.ListSelection;
import com.calnolio.base.collection.solo.WInt;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Type;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Control;
import com.calnolio.document.element.component.Region;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
    /**
     * A new array is built on each call, so a caller may change it without affecting later calls.
     */
    public long[] getManagedBeamIds() {
        return new long[]{
          3345779527850L,
          3345779527872L,
          3345779528389L,
          3345779529355L,
          3345779529504L,
        };
    }

    public BeamableDef<?> load(long beamId) {
        // parts[0] and parts[1] are compared with the two numbers each class passes to
        // BeamInfo.of, for example 779 and 4288 for ListViewElement.
        final int[] parts = ScottysAgent.splitBeamId(beamId);
        switch(parts[0]) {
            case 779:
                switch(parts[1]) {
                    case 4266:
                        // Generic fields record the container type and its element type, so
                        // selection is stored as a WObject of ListSelection; the transient names
                        // are declared but not stored. Unlike the other cases, this one uses
                        // readTyped and a three-argument writeTyped.
                        return ScottysAgent.register(ListView.BEAM_INFO, "ListView")
                            .superClass(Region.BEAM_INFO.beamId())
                            .field(0, "selection", Types.generified(WObject.BEAM_INFO.type, new Type[]{ListSelection.BEAM_INFO.type}))
                            .field(0, "selectionMode", Types.generified(WObject.BEAM_INFO.type, new Type[]{ListSelectionMode.BEAM_INFO.type}))
                            .field(0, "placeholder", Types.generified(WOptional.BEAM_INFO.type, new Type[]{Component.BEAM_INFO.type}))
                            .field(0, "header", Types.generified(WOptional.BEAM_INFO.type, new Type[]{Component.BEAM_INFO.type}))
                            .field(0, "footer", Types.generified(WOptional.BEAM_INFO.type, new Type[]{Component.BEAM_INFO.type}))
                            .field(0, "body", ListViewBody.BEAM_INFO.type)
                            .transientField("list")
                            .transientField("leadingElement")
                            .transientField("onListAction")
                            .transientField("columnWidthSynchronizer")
                            .transientField("leadSelectedElement")
                            .transientField("projector")
                            .transientField("projections")
                            .transientField("handleListElementsChanged")
                            .readTyped(ListView::new)
                            .writeTyped((o, r, i) -> ListView.$write((ListView) o, r, i))
                        ;
                    case 4288:
                        // Field order matches ListViewElement.$write: flexible, then the two
                        // booleans, after the inherited Control data.
                        return ScottysAgent.register(ListViewElement.BEAM_INFO, "ListViewElement")
                            .superClass(Control.BEAM_INFO.beamId())
                            .field(0, "flexible", Types.generified(WOptional.BEAM_INFO.type, new Type[]{Component.BEAM_INFO.type}))
                            .field(0, "tabular", Types.BOOLEAN)
                            .field(0, "isHoverBarrier", Types.BOOLEAN)
                            .transientField("visibleNode")
                            .read(ListViewElement::new)
                            .write((o, r) -> ListViewElement.$write((ListViewElement) o, r))
                        ;
                    case 4805:
                        // Declares only a transient field, so nothing beyond the Control data is
                        // stored for this class.
                        return ScottysAgent.register(ListViewBody.BEAM_INFO, "ListViewBody")
                            .superClass(Control.BEAM_INFO.beamId())
                            .transientField("columnWidthSynchronizer")
                            .read(ListViewBody::new)
                            .write((o, r) -> ListViewBody.$write((ListViewBody) o, r))
                        ;
                    case 5771:
                        // The single stored field matches the one beamable that
                        // ListViewElementIndex.$write writes after the Component data.
                        return ScottysAgent.register(ListViewElementIndex.BEAM_INFO, "ListViewElementIndex")
                            .superClass(Component.BEAM_INFO.beamId())
                            .field(0, "index", WInt.BEAM_INFO.type)
                            .read(ListViewElementIndex::new)
                            .write((o, r) -> ListViewElementIndex.$write((ListViewElementIndex) o, r))
                        ;
                    case 5920:
                        return ScottysAgent.register(ListSelectionMode.BEAM_INFO, "ListSelectionMode")

                        ;
                }
                // Reached when the second part matches no case, which leads to the null return.
                break;
        }
        return null;
    }
}
