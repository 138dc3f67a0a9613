/*
 * Describes the window package's beamable types to ScottysAgent: getManagedBeamIds lists the codes
 * it answers for, and load turns one code into a BeamableDef. load splits the code into a group
 * and an id, then registers the matching type. Each registration gives the type's super class and
 * its named, typed fields. Where present, it also adds constructor and $write references for
 * reading and writing instances.
 */
package com.calnolio.component.container.window;

import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.BeamableObject;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.base.BorderPane;
import com.calnolio.component.container.base.HBox;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Region;
import com.calnolio.document.element.window.Window;

// GENERATED
@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
    @Override
    public long[] getManagedBeamIds() {
        // A fresh array is built on each call, so a caller changing it affects no later call.
        return new long[]{3345779528502L, 3345779528773L, 3345779529416L, 3345779529417L, 3345779529418L, 3345779529419L, 3345779529420L};
    }

    @Override
    public BeamableDef<?> load(long beamCode) {
        // splitBeamId yields two ints: index 0 selects the group, index 1 the type inside it.
        int[] split = ScottysAgent.splitBeamId(beamCode);
        int group = split[0];
        int id = split[1];
        // Nested switches keep lookup to the one group this class handles; any other group falls
        // to the outer default.
        switch (group) {
            case 779:
                switch (id) {
                    case 4918:
                        // Fields are declared in order, each with a type descriptor; WOptional
                        // generified with Component describes an optional component field, and
                        // read and write hook in the constructor and the $write method.
                        return ScottysAgent.register(WindowDecoration.BEAM_INFO, "WindowDecoration")
                                .superClass(Region.BEAM_INFO.beamId())
                                .field(0, "title", Types.generified(WOptional.BEAM_INFO.type, Component.BEAM_INFO.type))
                                .field(0, "buttons", Types.generified(WOptional.BEAM_INFO.type, Component.BEAM_INFO.type))
                                .field(0, "content", Types.generified(WOptional.BEAM_INFO.type, Component.BEAM_INFO.type))
                                .field(0, "window", Window.BEAM_INFO.type)
                                .field(0, "showTitleBar", Types.BOOLEAN)
                                .read(WindowDecoration::new)
                                .write(WindowDecoration::$write);
                    case 5189:
                        return ScottysAgent.register(ButtonBar.BEAM_INFO, "ButtonBar")
                                .superClass(BeamableObject.BEAM_INFO.beamId())
                                .field(0, "visible", WBoolean.BEAM_INFO.type)
                                .field(0, "closeVisible", WBoolean.BEAM_INFO.type)
                                .field(0, "hBox", HBox.BEAM_INFO.type)
                                .read(ButtonBar::new)
                                .write(ButtonBar::$write);
                    case 5832:
                        // RootPane is declared with fields but no read or write reference; its
                        // window field is typed by the type parameter WINDOW rather than a fixed
                        // class.
                        return ScottysAgent.register(RootPane.BEAM_INFO, "RootPane")
                                .superClass(Region.BEAM_INFO.beamId())
                                .field(0, "window", Types.ofTypeParameter("WINDOW"))
                                .field(0, "content", Types.generified(WOptional.BEAM_INFO.type, Component.BEAM_INFO.type))
                                .field(0, "buttonBar", ButtonBar.BEAM_INFO.type)
                                .field(0, "borderPane", BorderPane.BEAM_INFO.type);
                    case 5833:
                        // This and the three subclasses after it name RootPane as super class and
                        // declare no fields of their own, only read and write references.
                        return ScottysAgent.register(FrameRootPane.BEAM_INFO, "FrameRootPane")
                                .superClass(RootPane.BEAM_INFO.beamId())
                                .read(FrameRootPane::new)
                                .write(FrameRootPane::$write);
                    case 5834:
                        return ScottysAgent.register(PopupMenuRootPane.BEAM_INFO, "PopupMenuRootPane")
                                .superClass(RootPane.BEAM_INFO.beamId())
                                .read(PopupMenuRootPane::new)
                                .write(PopupMenuRootPane::$write);
                    case 5835:
                        return ScottysAgent.register(DialogRootPane.BEAM_INFO, "DialogRootPane")
                                .superClass(RootPane.BEAM_INFO.beamId())
                                .read(DialogRootPane::new)
                                .write(DialogRootPane::$write);
                    case 5836:
                        return ScottysAgent.register(TooltipRootPane.BEAM_INFO, "TooltipRootPane")
                                .superClass(RootPane.BEAM_INFO.beamId())
                                .read(TooltipRootPane::new)
                                .write(TooltipRootPane::$write);
                    // An unknown id within a known group, like an unknown group below, yields null
                    // instead of an exception.
                    default:
                        return null;
                }
            default:
                return null;
        }
    }
}
