/*
 * Provides shared behaviour for menus and menu groups: a region whose children are menu
 * components, drawn by MenuBaseProjection with separator and vertical-gap styling. Visibility is
 * decided when projection starts, from whether any child is visible and enabled. The stream
 * constructor and $write carry only Region state, because this class adds no persisted fields of
 * its own.
 */
package com.calnolio.component.control.menu._internal;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Region;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

/**
 * Common base of menus and menu groups.
 */
@EnhancedBySuperJava
public abstract class MenuBase extends Region {

    public static final BeamInfo<MenuBase> BEAM_INFO = BeamInfo.ofAbstract(MenuBase.class, 779, 4914);

    @EnhancedBySuperJava
    protected MenuBase(ObjectIterable<Component> children) {
        // Adds every given component to the region's child list-set, which children() exposes to
        // callers.
        children().injectAll(children);

        projecting.onChanged((event) -> {
            // The check runs only when projecting switches on, so the result reflects the children
            // at that moment. A menu that is empty, or whose entries are all hidden or disabled,
            // ends up invisible.
            if(event.isTrue()) {
                // Only show the menu while it holds a visible and enabled entry
                visible.set(MenuSugar.hasVisibleAndEnabledChildren(this));
            }
        });

        BEAM_INFO.validate(this);
    }

    public final WListSet<Component> children() {
        return children0();
    }

    @Override
    protected final ComponentProjection<?, ?> createProjection(LayoutManager layoutManager) {
        return new MenuBaseProjection(layoutManager, this);
    }

    /**
     * Component attributes extended by the separator and the vertical gap, shared by every menu
     * and group through the final supportedAttributes.
     */
    private static final SupportedAttributes MENU_BASE_SUPPORTED_ATTRIBUTES = COMPONENT_SUPPORTED_ATTRIBUTES.with(
        SystemAttributes.ATTRIBUTE_SEPARATOR,
        SystemAttributes.ATTRIBUTE_V_GAP
    );

    @Override
    public final SupportedAttributes supportedAttributes() {
        return MENU_BASE_SUPPORTED_ATTRIBUTES;
    }

    @GeneratedBySuperJava
    protected MenuBase(BeamableObjectReader in) throws IOException {
        super(in);

        in.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(MenuBase instance, ValueWriter out) throws IOException {
        Region.$write(instance, out);

    }

}
