/*
 * Builds a root pane that sits inside a Tooltip window and can be written to and read back from a
 * beam stream. The factory creates the Tooltip for the owner, wraps the optional content in a new
 * pane, and then sets that pane as the window's content, so the window and the pane refer to each
 * other. The reader constructor reads the window through a generic reader typed to Tooltip, and
 * $write mirrors it with a matching generic writer.
 */
package com.calnolio.component.container.window;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Tooltip;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class TooltipRootPane extends RootPane<Tooltip> {

    public static final BeamInfo<TooltipRootPane> BEAM_INFO = BeamInfo.of(TooltipRootPane.class, 779, 5836);

    public static TooltipRootPane of(@NotNull Component owner, @Nullable Component content) {
        Tooltip window = Tooltip.of(owner);
        TooltipRootPane root = new TooltipRootPane(window, content);
        // The pane needs the window before it can exist, so the window's link back to the pane can
        // only be set once the pane is built.
        window.content.set(root);
        return root;
    }

    @EnhancedBySuperJava
    private TooltipRootPane(@NotNull Tooltip window, @Nullable Component content) {
        super(window, content);
        // Runs after the superclass has stored the window and content, so the whole instance is
        // checked against BEAM_INFO.
        BEAM_INFO.validate(this);
    }

    // Under The Hood
    @GeneratedBySuperJava public BeamId beamId() { return BEAM_INFO.beamId(); }

    // Scotty's Agent
    @GeneratedBySuperJava
    protected TooltipRootPane(BeamableObjectReader reader) throws IOException {
        // The generic reader tells RootPane how to read its window type argument, which here is
        // always cast to Tooltip.
        super(reader, new GenericReader[]{windowReader -> (Tooltip) windowReader.readBeamable(Tooltip.class)});
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(TooltipRootPane object, ValueWriter writer) throws IOException {
        // Writes the window as a beamable, matching the single generic reader used by the reader
        // constructor.
        RootPane.$write(object, writer, new GenericWriter[]{(windowWriter, value) -> windowWriter.writeBeamable((Beamable) value)});
    }
}
