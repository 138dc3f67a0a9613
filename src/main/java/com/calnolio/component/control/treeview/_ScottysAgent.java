/*
 * Tells the beam serialization layer how to rebuild the two beamable types of this tree view
 * package, TreeView and VisibleNode. getManagedBeamIds advertises the ids this agent answers for.
 * load splits a requested id into a module and a class number and, for each known pair, returns a
 * definition. Each definition names the superclass, the persisted fields with their generic types,
 * the fields left out of the stream, and the reader constructor and writer lambda used to move an
 * instance to and from the stream. Any other id yields null.
 */
package com.calnolio.component.control.treeview;

import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WInt;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.collection.tree.TreeSelection;
import com.calnolio.base.scotty.BeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.listview.ListSelectionMode;
import com.calnolio.component.control.listview.ListView;
import com.calnolio.component.control.listview.ListViewBody;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Region;

@GeneratedBySuperJava
public final class _ScottysAgent
    implements ScottysAgent
{
    /**
     * Lists the beam ids this agent is meant to resolve through load.
     */
    @Override
    public long[] getManagedBeamIds()
    {
        // Only these two values are claimed; load recognises only module 779 with class 4605 or
        // 4767.
        return new long[]{
            3345779528189L,
            3345779528351L};
    }

    /**
     * Calls ScottysAgent.register afresh each time it resolves an id; this class stores no result
     * between calls.
     */
    @Override
    public BeamableDef<?> load(long beamId)
    {
        // The module number comes first and the class number second, matching the pair passed to
        // BeamInfo.of in VisibleNode, whose 779 and 4767 lead to the VisibleNode case below.
        final int[] parts = ScottysAgent.splitBeamId(beamId);
        final int moduleId = parts[0];
        final int classId = parts[1];
        switch (moduleId) {
            case 779:
                switch (classId) {
                    // TreeView extends Region. Its persisted fields each carry their generic
                    // arguments, such as a set of RNode or optional header, footer and placeholder
                    // components, so the reader can rebuild nested values. The names given to
                    // transientField are kept out of the stream, so after reading they hold
                    // whatever the reader constructor gives them. The writer lambda casts to
                    // TreeView before handing off to TreeView.$write.
                    case 4605:
                        return ScottysAgent.register(
                            TreeView.BEAM_INFO,
                            "TreeView")
                            .superClass(Region.BEAM_INFO.beamId())
                            .field(
                                0,
                                "autoMakeVisible",
                                WBoolean.BEAM_INFO.type)
                            .field(
                                0,
                                "rootVisible",
                                WBoolean.BEAM_INFO.type)
                            .field(
                                0,
                                "expandedNodes",
                                Types.generified(
                                    WSet.BEAM_INFO.type,
                                    Types.ofInterface("RNode")))
                            .field(
                                0,
                                "selection",
                                Types.generified(
                                    WObject.BEAM_INFO.type,
                                    TreeSelection.BEAM_INFO.type))
                            .field(
                                0,
                                "selectionMode",
                                Types.generified(
                                    WObject.BEAM_INFO.type,
                                    ListSelectionMode.BEAM_INFO.type))
                            .field(
                                0,
                                "header",
                                Types.generified(
                                    WOptional.BEAM_INFO.type,
                                    Component.BEAM_INFO.type))
                            .field(
                                0,
                                "footer",
                                Types.generified(
                                    WOptional.BEAM_INFO.type,
                                    Component.BEAM_INFO.type))
                            .field(
                                0,
                                "placeholder",
                                Types.generified(
                                    WOptional.BEAM_INFO.type,
                                    Component.BEAM_INFO.type))
                            .field(
                                0,
                                "body",
                                ListViewBody.BEAM_INFO.type)
                            .field(
                                0,
                                "listView",
                                Types.generified(
                                    ListView.BEAM_INFO.type,
                                    Types.generified(
                                        VisibleNode.BEAM_INFO.type,
                                        Types.ofTypeParameter("E"))))
                            .transientField("tree")
                            .transientField("leadingElement")
                            .transientField("visibleNodes")
                            .transientField("handleTreeNodesChanged")
                            .transientField("oldSelection")
                            .transientField("oldSelectedExtractedNode")
                            .transientField("wasLastEventExtract")
                            .transientField(
                                "wasLastEventExtractOfLastSelectedElement")
                            .transientField("oldExpandedPayloads")
                            .transientField("restoreExpandedNodesWhenReset")
                            .readTyped(
                                TreeView::new)
                            .writeTyped(
                                (beamable, writer, writers) -> TreeView.$write(
                                    ((TreeView) beamable),
                                    writer,
                                    writers));
                    // VisibleNode keeps its type parameter E through the treeView field, and its
                    // cached depth is registered under the name level as a writable int. The order
                    // treeView, node, level matches VisibleNode.$write and its reader constructor.
                    case 4767:
                        return ScottysAgent.register(
                            VisibleNode.BEAM_INFO,
                            "VisibleNode")
                            .superClass(
                                BeamableValue.BEAM_INFO.beamId())
                            .field(
                                0,
                                "treeView",
                                Types.generified(
                                    TreeView.BEAM_INFO.type,
                                    Types.ofTypeParameter("E")))
                            .field(
                                0,
                                "node",
                                Types.ofInterface("RNode"))
                            .field(
                                0,
                                "level",
                                WInt.BEAM_INFO.type)
                            .readTyped(
                                VisibleNode::new)
                            .writeTyped(
                                (beamable, writer, writers) -> VisibleNode.$write(
                                    ((VisibleNode) beamable),
                                    writer,
                                    writers));
                    // An unknown class number within module 779 returns null instead of throwing.
                    default:
                        return null;
                }
            // Ids from any other module also return null.
            default:
                return null;
        }
    }
}
