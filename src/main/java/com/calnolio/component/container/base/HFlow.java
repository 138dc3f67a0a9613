/*
 * A container whose child list is open for direct editing and whose layout comes from
 * HFlowProjection, tuned through horizontal and vertical gaps and default alignments. It stores
 * nothing beyond the container state, so the reader constructor and $write only delegate to
 * Container.
 */
package com.calnolio.component.container.base;

import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.base._internal.HFlowProjection;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.Attribute;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

@EnhancedBySuperJava
public final class HFlow extends Container {
    public static final BeamInfo<HFlow> BEAM_INFO = BeamInfo.of(HFlow.class, 779, 4303);

    public static HFlow of() {
        return new HFlow();
    }
    /**
     * Starts from an empty flow and injects the given array into its children; with no arguments
     * the result is the same as of().
     */
    public static HFlow of(Component... children) {
        HFlow flow = of();
        flow.children().inject(children);
        return flow;
    }

    @EnhancedBySuperJava
    private HFlow() {
        BEAM_INFO.validate(this);
    }

    /**
     * Declared after BEAM_INFO; static fields are initialized in textual order before any instance
     * exists, so this placement does not affect supportedAttributes().
     */
    public static final SupportedAttributes SUPPORTED_ATTRIBUTES = CONTAINER_SUPPORTED_ATTRIBUTES.with(new Attribute[]{
            SystemAttributes.ATTRIBUTE_H_GAP,
            SystemAttributes.ATTRIBUTE_V_GAP,
            SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN,
            SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN
    });

    @Override
    public SupportedAttributes supportedAttributes() {
        return SUPPORTED_ATTRIBUTES;
    }

    /**
     * Exposes the inherited child list as a writable WListSet, which is how the factory adds
     * children.
     */
    @Override
    public WListSet<Component> children() {
        return children0();
    }

    @Override
    protected ComponentProjection<?, ?> createProjection(LayoutManager layoutManager) {
        return new HFlowProjection(layoutManager, this);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    /**
     * With no fields of its own, the object is complete once super(reader) returns, so it is
     * validated straight away.
     */
    @GeneratedBySuperJava
    protected HFlow(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(HFlow flow, ValueWriter writer) throws IOException {
        Container.$write(flow, writer);
    }
}
