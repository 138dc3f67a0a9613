/*
 * Defines a container component whose children are held in the inherited child list and laid out
 * by a StackPaneProjection created for each layout manager. The of factories route to a private
 * constructor that fills the children and then checks the instance against BEAM_INFO. The reader
 * constructor and $write handle the serialized form and add nothing beyond what Container reads
 * and writes.
 */
package com.calnolio.component.container.base;

import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.base._internal.StackPaneProjection;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

@EnhancedBySuperJava
public final class StackPane extends Container {

    public static final BeamInfo<StackPane> BEAM_INFO = BeamInfo.of(StackPane.class, 779
        , 4633);

    public static StackPane of() {
        return new StackPane();
    }

    /**
     * Hands the varargs array straight to the constructor; of() with no arguments reaches the same
     * constructor with an empty array.
     */
    public static StackPane of(final Component... children) {
        return new StackPane(children);
    }

    public WListSet<Component> children() {
        return children0();
    }

    @Override
    public SupportedAttributes supportedAttributes() {
        return CONTAINER_SUPPORTED_ATTRIBUTES;
    }

    @Override
    protected ComponentProjection<?, ?> createProjection(final LayoutManager lm) {
        return new StackPaneProjection(lm, this);
    }

    @EnhancedBySuperJava
    private StackPane(final Component... children) {
        {
            // Children are injected before validation, so BEAM_INFO.validate sees the fully
            // populated pane.
            children0().inject(children);
        }
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected StackPane(final BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(final StackPane pane, final ValueWriter writer) throws IOException {
        Container.$write(pane, writer);
    }
}
