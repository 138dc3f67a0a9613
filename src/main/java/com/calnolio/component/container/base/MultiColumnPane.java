/*
 * A container that treats each child as a column, laid out by MultiColumnPaneProjection with a
 * horizontal gap and default alignments. Factories build it from columns and can also set a label.
 * It keeps nothing beyond the container state, so the reader constructor and $write only delegate
 * to Container.
 */
package com.calnolio.component.container.base;

import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.base._internal.MultiColumnPaneProjection;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.Attribute;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

@EnhancedBySuperJava
public final class MultiColumnPane extends Container {
    public static final BeamInfo<MultiColumnPane> BEAM_INFO = BeamInfo.of(MultiColumnPane.class, 779, 5789);
    /**
     * Adds a horizontal gap but no vertical gap, unlike HFlow, along with the default alignments.
     */
    public static final SupportedAttributes SUPPORTED_ATTRIBUTES = CONTAINER_SUPPORTED_ATTRIBUTES.with(new Attribute[]{
            SystemAttributes.ATTRIBUTE_H_GAP,
            SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN});
    public static MultiColumnPane of() {
        return new MultiColumnPane();
    }
    /**
     * Each argument becomes a child through the constructor's children().inject call.
     */
    public static MultiColumnPane of(Component... columns) {
        return new MultiColumnPane(columns);
    }
    /**
     * Sets the label after the columns have been injected.
     */
    public static MultiColumnPane of(String label, Component... columns) {
        MultiColumnPane result = of(columns);
        result.setLabel(label);
        return result;
    }

    @EnhancedBySuperJava
    private MultiColumnPane(Component... columns) {
        // children() returns children0(), so the columns go straight into the inherited child
        // list; of() passes an empty array and adds none.
        children().inject(columns);
        BEAM_INFO.validate(this);
    }

    @Override
    public WListSet<Component> children() {
        return children0();
    }

    @Override
    public SupportedAttributes supportedAttributes() {
        return SUPPORTED_ATTRIBUTES;
    }

    @Override
    protected ComponentProjection<?, ?> createProjection(LayoutManager layoutManager) {
        return new MultiColumnPaneProjection(layoutManager, this);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected MultiColumnPane(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    /**
     * Writes only the container state, which super(reader) reads back in the reader constructor.
     */
    @GeneratedBySuperJava
    protected static void $write(MultiColumnPane pane, ValueWriter writer) throws IOException {
        Container.$write(pane, writer);
    }
}
