/*
 * Concrete horizontal box: child handling comes from HBoxBase, and this class adds factory
 * methods, a projection and its beam identity.
 */
package com.calnolio.component.container.base;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.base._internal.HBoxBase;
import com.calnolio.component.container.base._internal.HBoxProjection;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

@EnhancedBySuperJava
public final class HBox extends HBoxBase {
    public static final BeamInfo<HBox> BEAM_INFO = BeamInfo.of(HBox.class, 779, 5345);
    public static HBox of() {
        return new HBox();
    }
    /**
     * The children go to the HBoxBase constructor; of() reaches the same constructor with an empty
     * array.
     */
    public static HBox of(Component... children) {
        return new HBox(children);
    }
    /**
     * Builds the box with its children first, then sets the label on the result.
     */
    public static HBox of(String label, Component... children) {
        HBox result = of(children);
        result.setLabel(label);
        return result;
    }

    /**
     * BEAM_INFO validation runs only after HBoxBase has taken the children.
     */
    @EnhancedBySuperJava
    private HBox(Component... children) {
        super(children);
        BEAM_INFO.validate(this);
    }

    @Override
    protected ComponentProjection<?, ?> createProjection(LayoutManager layoutManager) {
        return new HBoxProjection(layoutManager, this, false);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    /**
     * Reads HBoxBase state through super(reader) and adds no fields of its own, so validation
     * follows at once; $write mirrors this by delegating to HBoxBase.$write.
     */
    @GeneratedBySuperJava
    protected HBox(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(HBox box, ValueWriter writer) throws IOException {
        HBoxBase.$write(box, writer);
    }
}
