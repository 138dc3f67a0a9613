/*
 * Holds up to five components in the slots top, right, bottom, left and center, each a WOptional
 * whose changes all go through onSlotChanged. That handler keeps the child list and each
 * component's layout constraint in step with the slots. It detaches a replaced component and moves
 * a reassigned component out of any other slot. It then tags the new component with its
 * BorderLayout position and inserts it so that children run top, left, center, right, bottom.
 * Placement is done by the BorderPaneProjection built in createProjection, and serialization
 * handles the slots in one fixed order.
 */
package com.calnolio.component.container.base;

import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.collection.solo.OptionalChangeEvent;
import com.calnolio.base.collection.solo.ROptional;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.sugar.ShouldNeverHappenException;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.base._internal.BorderPaneProjection;
import com.calnolio.component.layout.BorderLayout;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.Attribute;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

@EnhancedBySuperJava
public final class BorderPane extends Container {
    /**
     * Identity of this beamable type, which beamId() returns; both constructors validate the new
     * instance against it once all slot fields are set.
     */
    public static final BeamInfo<BorderPane> BEAM_INFO = BeamInfo.of(BorderPane.class, 779, 4279);
    /**
     * Container attributes extended with default horizontal and vertical alignment and a gap.
     */
    public static final SupportedAttributes SUPPORTED_ATTRIBUTES = CONTAINER_SUPPORTED_ATTRIBUTES.with(new Attribute[]{
            SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN,
            SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN,
            SystemAttributes.ATTRIBUTE_GAP
    });
    public static BorderPane of() {
        return new BorderPane();
    }

    @EnhancedBySuperJava
    private BorderPane() {
        // Each slot starts empty with onSlotChanged attached, so every later set or clear of a
        // slot updates the children and the layout constraints.
        top = WOptional.<Component>of().onChanged(this::onSlotChanged);
        right = WOptional.<Component>of().onChanged(this::onSlotChanged);
        bottom = WOptional.<Component>of().onChanged(this::onSlotChanged);
        left = WOptional.<Component>of().onChanged(this::onSlotChanged);
        center = WOptional.<Component>of().onChanged(this::onSlotChanged);
        BEAM_INFO.validate(this);
    }

    public final WOptional<Component> top;
    public final WOptional<Component> right;
    public final WOptional<Component> bottom;
    public final WOptional<Component> left;
    public final WOptional<Component> center;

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
        return new BorderPaneProjection(layoutManager, this);
    }

    /**
     * Handles a change of any slot, and event.source() tells which one changed. Example: setting
     * top to X while left holds X clears left first, so X leaves children. X is then tagged TOP
     * and inserted at index 0, because top has no preceding slots.
     */
    private void onSlotChanged(OptionalChangeEvent<Component> event) {
        Component oldValue = event.oldValueOrNull();
        if (oldValue != null) {
            // Clearing the constraint and extracting the old component releases it fully, so it
            // can be placed elsewhere without a stale position.
            oldValue.layoutConstraints.clear();
            children0().extract(oldValue);
        }

        Component newValue = event.newValueOrNull();
        // A null new value means the slot was cleared; the old component has already been removed,
        // so nothing is added.
        if (newValue == null) {
            return;
        }

        // A component occupies at most one slot: release it from any other slot holding it
        if (event.source() != top && top.getOrNull() == newValue) {
            // This release must come before the constraint is set below, because the handler for
            // the cleared slot wipes the component's constraints and extracts it. Only the first
            // match is cleared, which is enough while each component sits in at most one slot.
            top.clear();
        } else if (event.source() != right && right.getOrNull() == newValue) {
            right.clear();
        } else if (event.source() != bottom && bottom.getOrNull() == newValue) {
            bottom.clear();
        } else if (event.source() != left && left.getOrNull() == newValue) {
            left.clear();
        } else if (event.source() != center && center.getOrNull() == newValue) {
            center.clear();
        }

        // Each branch passes the slots that must come before its own, so children read top, left,
        // center, right, bottom whatever order the slots were filled in.
        if (event.source() == top) {
            newValue.layoutConstraints.set(BorderLayout.Position.TOP);
            insertChildInOrder(newValue);
        } else if (event.source() == left) {
            newValue.layoutConstraints.set(BorderLayout.Position.LEFT);
            insertChildInOrder(newValue, top);
        } else if (event.source() == center) {
            newValue.layoutConstraints.set(BorderLayout.Position.CENTER);
            insertChildInOrder(newValue, top, left);
        } else if (event.source() == right) {
            newValue.layoutConstraints.set(BorderLayout.Position.RIGHT);
            insertChildInOrder(newValue, top, left, center);
        } else if (event.source() == bottom) {
            newValue.layoutConstraints.set(BorderLayout.Position.BOTTOM);
            insertChildInOrder(newValue, top, left, center, right);
        } else {
            // onSlotChanged is registered only on the five slots, so any other source is treated
            // as impossible.
            throw new ShouldNeverHappenException();
        }
    }

    // Inserts the child after the children of the given slots, keeping the order top, left, center, right, bottom
    @SafeVarargs
    private void insertChildInOrder(Component child, ROptional<Component>... beforeSlots) {
        // Steps past the components of the preceding slots, which are expected to head the
        // children list in slot order. Example: children are [T, L] with top and left filled.
        // Adding center checks top, then left: T matches (position 1), L matches (position 2), so
        // C goes to index 2. If left were empty, it is skipped and C lands at index 1.
        int position = 0;

        for (ROptional<Component> beforeSlot : beforeSlots) {
            // An empty slot or a mismatch leaves the position unchanged, and the size check keeps
            // get() inside the list.
            if (!beforeSlot.isPresent()) {
            } else if (children().size() <= position) {
            } else if (children().get(position) != beforeSlot.get()) {
            } else {
                position++;
            }
        }

        children().injectAt(position, child);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected BorderPane(BeamableObjectReader reader) throws IOException {
        super(reader);
        // All five slots are read in turn from this one ValueReader, in the order $write emits
        // them; the listener is attached only after each value has been read.
        ValueReader valueReader = reader.position("top");
        top = ((WOptional<Component>) valueReader.readBeamable(WOptional.class,
                new GenericReader[]{elementReader -> (Component) elementReader.readBeamable(Component.class)})).onChanged(this::onSlotChanged);
        right = ((WOptional<Component>) valueReader.readBeamable(WOptional.class,
                new GenericReader[]{elementReader -> (Component) elementReader.readBeamable(Component.class)})).onChanged(this::onSlotChanged);
        bottom = ((WOptional<Component>) valueReader.readBeamable(WOptional.class,
                new GenericReader[]{elementReader -> (Component) elementReader.readBeamable(Component.class)})).onChanged(this::onSlotChanged);
        left = ((WOptional<Component>) valueReader.readBeamable(WOptional.class,
                new GenericReader[]{elementReader -> (Component) elementReader.readBeamable(Component.class)})).onChanged(this::onSlotChanged);
        center = ((WOptional<Component>) valueReader.readBeamable(WOptional.class,
                new GenericReader[]{elementReader -> (Component) elementReader.readBeamable(Component.class)})).onChanged(this::onSlotChanged);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(BorderPane pane, ValueWriter writer) throws IOException {
        // Inherited container state goes first, matching super(reader) reading it before the
        // slots.
        Container.$write(pane, writer);
        // The slot order top, right, bottom, left, center must match the reads in the reader
        // constructor.
        writer.writeBeamable(pane.top, new GenericWriter[]{(elementWriter, element) -> elementWriter.writeBeamable((Beamable) element)})
                .writeBeamable(pane.right,
                new GenericWriter[]{(elementWriter, element) -> elementWriter.writeBeamable((Beamable) element)})
                .writeBeamable(pane.bottom,
                new GenericWriter[]{(elementWriter, element) -> elementWriter.writeBeamable((Beamable) element)})
                .writeBeamable(pane.left,
                new GenericWriter[]{(elementWriter, element) -> elementWriter.writeBeamable((Beamable) element)})
                .writeBeamable(pane.center,
                new GenericWriter[]{(elementWriter, element) -> elementWriter.writeBeamable((Beamable) element)});
    }
}
