/*
 * A component bound to one HSplitPane, drawn by HDividerProjection and styled with a fill color
 * and a preferred width on top of the component attributes. Only code in this package can create
 * one, through the package-private factory. Its split pane reference is fixed for its lifetime and
 * is serialized with it.
 */
package com.calnolio.component.container.base;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.base._internal.HDividerProjection;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.Attribute;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

@EnhancedBySuperJava
public final class HDivider extends Component {
    public static final BeamInfo<HDivider> BEAM_INFO = BeamInfo.of(HDivider.class, 779, 4500);
    public static final SupportedAttributes SUPPORTED_ATTRIBUTES = COMPONENT_SUPPORTED_ATTRIBUTES.with(new Attribute[]{
            SystemAttributes.ATTRIBUTE_FILL_COLOR,
            SystemAttributes.ATTRIBUTE_PREFERRED_WIDTH
    });
    static HDivider of(HSplitPane splitPane) {
        return new HDivider(splitPane);
    }

    @EnhancedBySuperJava
    private HDivider(HSplitPane splitPane) {
        super(false);
        // Set before BEAM_INFO.validate runs, the same order the reader constructor uses.
        this.splitPane = splitPane;
        BEAM_INFO.validate(this);
    }

    /**
     * Final and public, so the owning split pane can be read but not replaced after construction.
     */
    public final HSplitPane splitPane;

    @Override
    public SupportedAttributes supportedAttributes() {
        return SUPPORTED_ATTRIBUTES;
    }

    @Override
    protected ComponentProjection<?, ?> createProjection(LayoutManager layoutManager) {
        return new HDividerProjection(layoutManager, this);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected HDivider(BeamableObjectReader reader) throws IOException {
        super(reader);
        // Reads the split pane from the "splitPane" position after the base component state;
        // $write emits it right after Component.$write.
        splitPane = (HSplitPane) reader.position("splitPane").readBeamable(HSplitPane.class);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(HDivider divider, ValueWriter writer) throws IOException {
        Component.$write(divider, writer);
        // Writes the owning split pane as a beamable, matching the read in the reader constructor.
        writer.writeBeamable(divider.splitPane);
    }
}
