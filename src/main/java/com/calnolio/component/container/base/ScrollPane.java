/*
 * A container whose children are handed to ScrollPaneProjection for layout, accepting horizontal
 * and vertical crunch attributes on top of the container ones. Factories inject children at
 * construction. It keeps no state beyond the container, so serialization delegates to Container.
 */
package com.calnolio.component.container.base;

import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.base._internal.ScrollPaneProjection;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.Attribute;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

@EnhancedBySuperJava
public final class ScrollPane extends Container {
    public static final BeamInfo<ScrollPane> BEAM_INFO = BeamInfo.of(ScrollPane.class, 779, 5586);
    public static final SupportedAttributes SUPPORTED_ATTRIBUTES = CONTAINER_SUPPORTED_ATTRIBUTES.with(new Attribute[]{
            SystemAttributes.ATTRIBUTE_H_CRUNCH,
            SystemAttributes.ATTRIBUTE_V_CRUNCH
    });
    public static ScrollPane of() {
        return new ScrollPane();
    }
    /**
     * Passes the children to the constructor; of() passes an empty array.
     */
    public static ScrollPane of(Component... children) {
        return new ScrollPane(children);
    }

    @EnhancedBySuperJava
    private ScrollPane(Component... children) {
        // Injects into children0() directly, the same list children() exposes.
        children0().inject(children);
        BEAM_INFO.validate(this);
    }

    /**
     * Public, writable access to the inherited child list, so callers can add or remove children
     * after construction.
     */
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
        return new ScrollPaneProjection(layoutManager, this);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    /**
     * Container state is read by super(reader); the instance is then validated against BEAM_INFO,
     * like one built by the factories.
     */
    @GeneratedBySuperJava
    protected ScrollPane(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ScrollPane pane, ValueWriter writer) throws IOException {
        Container.$write(pane, writer);
    }
}
