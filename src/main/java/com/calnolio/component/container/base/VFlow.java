/*
 * A container that lays out its children in a vertical flow, with rendering handed to a projection
 * built for each layout manager. It adds horizontal and vertical gap attributes and default
 * alignment attributes to those of a container. It has no fields of its own, so restoring and
 * writing it only run the Container steps. Unlike TitledPane, it exposes its child list to
 * callers.
 */
package com.calnolio.component.container.base;

import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.base._internal.VFlowProjection;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.Attribute;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

@EnhancedBySuperJava
public final class VFlow extends Container {

    public static final BeamInfo<VFlow> BEAM_INFO = BeamInfo.of(VFlow.class, 779
        , 4292);

    /**
     * These gap and default alignment attributes are what supportedAttributes reports on top of
     * the container set.
     */
    public static final SupportedAttributes SUPPORTED_ATTRIBUTES = CONTAINER_SUPPORTED_ATTRIBUTES
        .with(new Attribute[]{SystemAttributes.ATTRIBUTE_H_GAP, SystemAttributes.ATTRIBUTE_V_GAP
            , SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN});

    public static VFlow of() {
        return new VFlow();
    }

    /**
     * Called with no arguments, this gives the same result as of(), because inject receives an
     * empty array.
     */
    public static VFlow of(final Component... components) {
        final VFlow flow = new VFlow();
        flow.children().inject(components);
        return flow;
    }

    /**
     * Returns exactly what children0 returns, so any edit a caller makes through it changes this
     * flow's children.
     */
    public WListSet<Component> children() {
        return children0();
    }

    @Override
    protected ComponentProjection<?, ?> createProjection(final LayoutManager lm) {
        return new VFlowProjection(lm, this);
    }

    @Override
    public SupportedAttributes supportedAttributes() {
        return SUPPORTED_ATTRIBUTES;
    }

    @EnhancedBySuperJava
    private VFlow() {
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected VFlow(final BeamableObjectReader reader) throws IOException {
        // No extra fields are read after the container state, matching $write, which writes only
        // the container state.
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(final VFlow flow, final ValueWriter writer) throws IOException {
        Container.$write(flow, writer);
    }
}
