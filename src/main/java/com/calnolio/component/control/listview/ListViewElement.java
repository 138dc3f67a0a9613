/*
 * Defines a list row control that holds child components and can mark one of them as the flexible
 * one, rendering through a projection that receives the tabular flag. The flexible slot and the
 * child list watch each other: a will-change listener rejects a flexible value that is not a
 * child, and a list-change listener clears the slot once its component leaves the children. Both
 * constructors install these listeners. The reader constructor rebuilds state in the same order
 * that $write emits it: inherited data, flexible, tabular, then hoverBarrier.
 */
package com.calnolio.component.control.listview;

import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.collection.solo.OptionalChangeEvent;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.listview._internal.ListViewElementProjection;
import com.calnolio.component.control.treeview.VisibleNode;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.Attribute;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Control;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class ListViewElement extends Control {
    /**
     * The two numbers match the 779 and 4288 cases that _ScottysAgent.load uses to register this
     * class.
     */
    public static final BeamInfo<ListViewElement> BEAM_INFO = BeamInfo.of(ListViewElement.class, 779, 4288);
    /**
     * Extends the set every component supports with horizontal gap, flexible minimum width and the
     * two default alignment attributes.
     */
    private static final SupportedAttributes elementAttributes = COMPONENT_SUPPORTED_ATTRIBUTES
            .with(new Attribute[]{SystemAttributes.ATTRIBUTE_H_GAP, SystemAttributes.ATTRIBUTE_FLEXIBLE_MIN_WIDTH,
                    SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN});

    /**
     * Empty unless set to a current child, and cleared by clearFlexibleOnRemoval when that child
     * goes.
     */
    public final WOptional<Component> flexible;

    /**
     * Not written by $write and registered as a transient field, so it is null after reading.
     */
    @Nullable
    public transient VisibleNode<?> visibleNode;

    private final boolean tabular;
    private final boolean hoverBarrier;

    /**
     * Defaults to a non-tabular row that acts as a hover barrier.
     */
    public static ListViewElement of(Component... components) {
        return new ListViewElement(components, false, true);
    }

    public static ListViewElement of(boolean tabular, Component... components) {
        return new ListViewElement(components, tabular, true);
    }

    public static ListViewElement of(boolean tabular, boolean hoverBarrier, Component... components) {
        return new ListViewElement(components, tabular, hoverBarrier);
    }

    @EnhancedBySuperJava
    private ListViewElement(Component[] components, boolean tabular, boolean hoverBarrier) {
        super(true);
        // The optional is created before the children listener is registered, because that
        // listener reads it.
        this.flexible = WOptional.<Component>of().onWillChange(this::validateFlexible);
        this.tabular = tabular;
        this.hoverBarrier = hoverBarrier;
        // Registered before inject so that later changes are tracked; while injecting, the
        // flexible slot is still empty, so the listener returns at once.
        children().onListChanged(this::clearFlexibleOnRemoval);
        children().inject(components);
        BEAM_INFO.validate(this);
    }

    @Override
    public WListSet<Component> children() {
        return children0();
    }

    @Override
    public SupportedAttributes supportedAttributes() {
        return elementAttributes;
    }

    public boolean isHoverBarrier() {
        return hoverBarrier;
    }

    @Override
    protected ComponentProjection<?, ?> createProjection(LayoutManager layoutManager) {
        // Only tabular goes to the projection; hoverBarrier is exposed through isHoverBarrier
        // instead.
        return new ListViewElementProjection(layoutManager, this, tabular);
    }

    // The flexible component must be one of this element's children.
    private void validateFlexible(OptionalChangeEvent<Component> event) {
        // A null new value passes the check. Because contains is tested at will-change time, a
        // component must already be a child before it can be made flexible.
        Component component = event.newValueOrNull();
        if (component != null && !children().contains(component)) {
            throw new IllegalArgumentException("component '" + component + "' is not present");
        }
    }

    // Clears the flexible component when it is removed from the children.
    private void clearFlexibleOnRemoval(ListChangeEvent<Component> event) {
        Component current = flexible.getOrNull();
        if (current == null) {
            return;
        }
        for (Component component : event.oldElements()) {
            // Compares by identity, so removing an equal but distinct component leaves the slot
            // set.
            if (component == current) {
                flexible.clear();
            }
        }
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ListViewElement(BeamableObjectReader reader) throws IOException {
        super(reader);
        ValueReader valueReader = reader.position("flexible");
        // The validator is attached after the stored value is read, so it checks later changes and
        // not the deserialized value.
        flexible = ((WOptional<Component>) valueReader.readBeamable(WOptional.class,
                new GenericReader[]{componentReader -> componentReader.readBeamable(Component.class)}))
                .onWillChange(this::validateFlexible);
        // Children are already restored by super(reader), so this listener only reacts to changes
        // made after reading.
        children().onListChanged(this::clearFlexibleOnRemoval);
        // The booleans are read in the order $write wrote them, right after flexible.
        tabular = valueReader.readBoolean();
        hoverBarrier = valueReader.readBoolean();
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ListViewElement element, ValueWriter writer) throws IOException {
        Control.$write(element, writer);
        // Each element of the optional is written as a Beamable, which the reader mirrors with
        // readBeamable(Component.class).
        writer.writeBeamable(element.flexible,
                new GenericWriter[]{(valueWriter, value) -> valueWriter.writeBeamable((Beamable) value)})
                .writeBoolean(element.tabular).writeBoolean(element.hoverBarrier);
    }
}
