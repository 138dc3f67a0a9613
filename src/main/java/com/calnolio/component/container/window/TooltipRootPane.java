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
        window.content.set(root);
        return root;
    }

    @EnhancedBySuperJava
    private TooltipRootPane(@NotNull Tooltip window, @Nullable Component content) {
        super(window, content);
        BEAM_INFO.validate(this);
    }

    // Under The Hood
    @GeneratedBySuperJava public BeamId beamId() { return BEAM_INFO.beamId(); }

    // Scotty's Agent
    @GeneratedBySuperJava
    protected TooltipRootPane(BeamableObjectReader sor) throws IOException {
        super(sor, new GenericReader[]{sor1 -> (Tooltip) sor1.readBeamable(Tooltip.class)});
        sor.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(TooltipRootPane object, ValueWriter sow) throws IOException {
        RootPane.$write(object, sow, new GenericWriter[]{(sow1, value) -> sow1.writeBeamable((Beamable) value)});
    }
}
