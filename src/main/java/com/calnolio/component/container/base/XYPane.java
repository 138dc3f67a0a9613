/*
 * Defines a pane that extends Region rather than Container, exposes its inherited child list
 * directly and is laid out by an XYPaneProjection. Unlike the other boxes here, its no-argument
 * constructor is public. The varargs factory creates an empty pane, which the constructor
 * validates against BEAM_INFO, before injecting the children. Reading and writing delegate to
 * Region, so the pane stores nothing of its own.
 */
package com.calnolio.component.container.base;

import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.base._internal.XYPaneProjection;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Region;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

@EnhancedBySuperJava
public final class XYPane extends Region {

    public static final BeamInfo<XYPane> BEAM_INFO = BeamInfo.of(XYPane.class, 779
        , 4302);

    public static XYPane of() {
        return new XYPane();
    }

    public static XYPane of(final Component... children) {
        final XYPane xyPane = new XYPane();
        xyPane.children().inject(children);
        return xyPane;
    }

    public WListSet<Component> children() {
        return children0();
    }

    @Override
    public SupportedAttributes supportedAttributes() {
        // Reports the general component attribute set rather than the container set that StackPane
        // returns.
        return COMPONENT_SUPPORTED_ATTRIBUTES;
    }

    @Override
    protected ComponentProjection<?, ?> createProjection(final LayoutManager lm) {
        // A fresh projection is made for each layout manager passed in, holding a reference to
        // this pane.
        return new XYPaneProjection(lm, this);
    }

    @EnhancedBySuperJava
    public XYPane() {
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected XYPane(final BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(final XYPane pane, final ValueWriter writer) throws IOException {
        Region.$write(pane, writer);
    }
}
