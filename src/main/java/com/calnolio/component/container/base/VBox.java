/*
 * Defines a vertical box built on VBoxBase, with factories that collect children into an
 * ObjectIterable and inject them after the private constructor has validated the box against
 * BEAM_INFO. Serialization is delegated entirely to VBoxBase, so this class adds no stored fields.
 */
package com.calnolio.component.container.base;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.base._internal.VBoxBase;
import com.calnolio.document.element.component.Component;

import java.io.IOException;

@EnhancedBySuperJava
public final class VBox extends VBoxBase {

    public static final BeamInfo<VBox> BEAM_INFO = BeamInfo.of(VBox.class, 779, 4293);

    public static VBox of() {
        return new VBox();
    }

    public static VBox of(final Component... children) {
        return of(ObjectIterable.of(children));

    }

    /**
     * Builds the box with its children first and sets the label afterwards; whatever label is
     * given, null included, goes to setLabel unchanged.
     */
    public static VBox of(final String label,
            final Component... children) {
        final VBox vb = of(ObjectIterable.of(children));
        vb.setLabel(label);
        return vb;

    }
    
    /**
     * Both varargs factories end here, so their children are added only after construction has
     * validated the empty box.
     */
    public static VBox of(final ObjectIterable<Component> children) {
        VBox vb = new VBox();
        vb.children().injectAll(children);
        return vb;
    }

    @EnhancedBySuperJava
    private VBox() {
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected VBox(final BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(final VBox box, final ValueWriter writer) throws IOException {
        VBoxBase.$write(box, writer);
    }
}
