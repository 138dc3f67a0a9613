/*
 * Lays out components side by side, with a divider between each neighbouring pair. The content set
 * is the input, and every change to it runs syncChildren. That method resizes the divider list to
 * one fewer than the content and rebuilds the children with the dividers interleaved. It also
 * resets the divider positions to an even spread when their count no longer matches. Positions
 * live as an immutable DividerPositions value in an observable holder, and each move produces a
 * new value. The reader constructor and $write persist dividers, positions and content in that
 * order.
 */
package com.calnolio.component.container.base;

import com.calnolio.base.collection.list.IDoubleList;
import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.numeric.Numerics;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.base._internal.HSplitPaneProjection;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Region;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

@EnhancedBySuperJava
public final class HSplitPane extends Region {

    public static final BeamInfo<HSplitPane> BEAM_INFO = BeamInfo.of(HSplitPane.class, 779, 4229);

    /**
     * Holds one divider per gap between content items; only syncChildren adds or removes them,
     * creating each divider with this pane.
     */
    private final WList<HDivider> dividers;

    /**
     * Starts empty and is reset by syncChildren whenever its size differs from the divider count.
     */
    public final WObject<DividerPositions> dividerPositions;

    private final WListSet<Component> content;

    /**
     * Injecting the content goes through the list-changed listener set in the constructor, so the
     * returned pane already has its dividers and children built.
     */
    public static HSplitPane of(final Component... content) {
        final HSplitPane pane = new HSplitPane();
        pane.content.inject(content);
        return pane;
    }

    @EnhancedBySuperJava
    private HSplitPane() {
        dividers = WList.of();
        dividerPositions = WObject.of(DividerPositions.evenly(0));
        // Assigned last because the listener calls syncChildren, which reads dividers and
        // dividerPositions, so both must already be set.
        content = WListSet.<Component>of().onListChanged(event -> syncChildren());
        BEAM_INFO.validate(this);
    }

    public RList<HDivider> dividers() {
        return dividers;
    }

    public WListSet<Component> content() {
        return content;
    }

    @Override
    public SupportedAttributes supportedAttributes() {
        return COMPONENT_SUPPORTED_ATTRIBUTES;
    }

    @Override
    protected ComponentProjection<?, ?> createProjection(final LayoutManager layoutManager) {
        return new HSplitPaneProjection(layoutManager, this);
    }

    // children interleave the content with one divider between each two of them
    private void syncChildren() {
        // With n content items there must be n - 1 dividers; for n = 0 the bound is -1, so this
        // loop adds none.
        while (dividers.size() < content.size() - 1) {
            dividers.inject(HDivider.of(this));
        }
        // Removes from the end; atLeastZero keeps the target at 0 for empty content, so clearing
        // three items trims two dividers to zero.
        while (dividers.size() > Numerics.atLeastZero(content.size() - 1)) {
            dividers.extractAt(dividers.size() - 1);
        }
        // For content A, B, C the children become A, divider 0, B, divider 1, C.
        final IListBuilder<Component> children = IListBuilder.of();
        for (int i = 0; i < content.size(); i++) {
            if (i > 0) {
                children.inject(dividers.get(i - 1));
            }
            children.inject(content.get(i));
        }
        children0().reset(children.build());
        // Positions are reset only when the divider count changes; replacing one item with another
        // keeps the current positions.
        if (dividerPositions.get().positions.size() != dividers.size()) {
            dividerPositions.set(DividerPositions.evenly(dividers.size()));
        }
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected HSplitPane(final BeamableObjectReader reader) throws IOException {
        super(reader);
        // All three fields are read in sequence from this one position, so this order must match
        // the write order in $write.
        final ValueReader valueReader = reader.position("dividers");
        dividers = (WList) valueReader.readBeamable(WList.class,
                new GenericReader[]{in -> (HDivider) in.readBeamable(HDivider.class)});
        dividerPositions = (WObject) valueReader.readBeamable(WObject.class,
                new GenericReader[]{in -> (DividerPositions) in.readBeamable(DividerPositions.class)});
        // The listener is attached to the set only after it has been read, so reading does not run
        // syncChildren.
        content = ((WListSet<Component>) valueReader.readBeamable(WListSet.class,
                new GenericReader[]{in -> (Component) in.readBeamable(Component.class)}))
                .onListChanged(event -> syncChildren());
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(final HSplitPane pane, final ValueWriter writer) throws IOException {
        // Writes the superclass state first, then the same field order the reader constructor
        // expects.
        Region.$write(pane, writer);
        writer.writeBeamable(pane.dividers,
                new GenericWriter[]{(out, value) -> out.writeBeamable((Beamable) value)})
                .writeBeamable(pane.dividerPositions,
                new GenericWriter[]{(out, value) -> out.writeBeamable((Beamable) value)})
                .writeBeamable(pane.content,
                new GenericWriter[]{(out, value) -> out.writeBeamable((Beamable) value)});
    }

    /** Positions of the dividers as fractions 0..1 of the width available to them, in ascending order. */
    @EnhancedBySuperJava
    public static final class DividerPositions extends FacelessBeamableValue {

        public static final BeamInfo<DividerPositions> BEAM_INFO = BeamInfo.of(DividerPositions.class, 779, 4309);

        public final IDoubleList positions;

        public static DividerPositions of(final IDoubleList positions) {
            return new DividerPositions(positions);
        }

        /**
         * Spreads count dividers at equal gaps: a count of 3 gives 0.25, 0.5, 0.75, and a count of
         * 0 gives an empty list.
         */
        public static DividerPositions evenly(final int count) {
            final double[] positions = new double[count];
            for (int i = 0; i < count; i++) {
                positions[i] = (i + 1) / (double) (count + 1);
            }
            return of(IDoubleList.of(positions));
        }

        @EnhancedBySuperJava
        private DividerPositions(final IDoubleList positions) {
            this.positions = positions;
            BEAM_INFO.validate(this);
        }

        /** Moves one divider, keeping it inside 0..1 and at least {@code minGap} away from its neighbours. */
        public DividerPositions update(final int index, final double position, final double minGap) {
            final int last = positions.size() - 1;
            // Each bound comes from a neighbour: positions 0.2, 0.5, 0.8 with index 1, position
            // 0.9 and minGap 0.05 give min 0.25 and max 0.75, so the result is 0.75.
            final double min = index == 0 ? 0 : positions.get(index - 1) + minGap;
            final double max = index == last ? 1 : positions.get(index + 1) - minGap;
            // Copies into a new array so this value stays unchanged and a new instance is
            // returned.
            final double[] result = new double[last + 1];
            for (int i = 0; i <= last; i++) {
                result[i] = positions.get(i);
            }
            // When the neighbours are closer than twice minGap, max falls below min, and Math.max
            // makes the clamp pin the divider to min.
            result[index] = Numerics.clamp(position, min, Math.max(min, max));
            return of(IDoubleList.of(result));
        }

        @Override
        @GeneratedBySuperJava
        public boolean equals(final Object o) {
            // Equality and the hash depend only on the positions list.
            return o instanceof DividerPositions && positions.equals(((DividerPositions) o).positions);
        }

        @Override
        @GeneratedBySuperJava
        public int hashCode() {
            return positions.hashCode();
        }

        @GeneratedBySuperJava
        public BeamId beamId() {
            return BEAM_INFO.beamId();
        }

        @GeneratedBySuperJava
        protected DividerPositions(final BeamableObjectReader reader) throws IOException {
            super(reader);
            positions = (IDoubleList) reader.position("positions").readBeamable(IDoubleList.class);
            reader.validate(this, BEAM_INFO);
        }

        @GeneratedBySuperJava
        protected static void $write(final DividerPositions value, final ValueWriter writer) throws IOException {
            // Writes only the positions, matching the single field the reader constructor reads.
            writer.writeBeamable(value.positions);
        }
    }
}
