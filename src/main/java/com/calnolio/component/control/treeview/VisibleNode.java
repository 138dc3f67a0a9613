/*
 * Wraps one tree node as an entry for a tree view, caching its display depth and making it
 * beamable so it can be written to and read from a stream. The depth comes from the node's own
 * level, moved up one step when the view hides its root, and stays in a writable int until
 * validateLevel recomputes it. Equality and hashing look only at the node's payload. The protected
 * reader constructor and $write handle treeView, node and the cached level in that same order.
 */
package com.calnolio.component.control.treeview;

import com.calnolio.base.collection.solo.RInt;
import com.calnolio.base.collection.solo.WInt;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.superjava.NoSuperJava;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class VisibleNode<E>
    extends BeamableValue
{
    public static final BeamInfo<VisibleNode> BEAM_INFO = BeamInfo.of(VisibleNode.class, 779, 4767);

    @NotNull
    public final TreeView<E> treeView;

    public final RNode<E> node;

    /**
     * Exposed read-only through level(); it changes only in the constructor and in validateLevel,
     * so it goes stale if the node moves or rootVisible changes.
     */
    private final WInt levelValue;

    @EnhancedBySuperJava
    public VisibleNode(@NotNull TreeView<E> treeView, RNode<E> node)
    {
        this.treeView = treeView;
        this.node = node;
        this.levelValue = WInt.of(computeLevel(treeView, node));

        BEAM_INFO.validate(this);
    }

    public RInt level()
    {
        return levelValue;
    }

    public void validateLevel()
    {
        // Call this after the node's position or the view's rootVisible flag changes, because
        // nothing else in this class refreshes the cached depth.
        levelValue.set(computeLevel(treeView, node));
    }

    @Override
    @NoSuperJava
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VisibleNode<?> that = (VisibleNode<?>) o;
        // The tree view and the node object are not compared, so entries from different views, or
        // different nodes with equal payloads, count as equal.
        return node.payload().equals(that.node.payload());
    }

    @Override
    @NoSuperJava
    public int hashCode()
    {
        // Hashes the payload alone so that it agrees with equals.
        return Objects.hash(node.payload());
    }

    private static <E> int computeLevel(@NotNull TreeView<E> treeView, RNode<E> node)
    {
        // Example: a node at level 3 in a view whose rootVisible is false gets depth 2; with the
        // root shown it stays 3.
        return node.level() - (treeView.rootVisible.isTrue() ? 0 : 1);
    }

    @GeneratedBySuperJava
    public BeamId beamId()
    {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected VisibleNode(BeamableObjectReader reader, GenericReader[] readers)
        throws IOException
    {
        super(reader);
        // Values are read in the order $write writes them; changing one order without the other
        // would misread the stream.
        ValueReader valueReader = reader.position("treeView");
        treeView = valueReader.readBeamable(
            TreeView.class,
            new GenericReader[]{genericReader -> readers[0].read(genericReader)});
        node = valueReader.readBeamable(
            RNode.class,
            new GenericReader[]{genericReader -> readers[0].read(genericReader)});
        levelValue = valueReader.readBeamable(WInt.class);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(VisibleNode node, ValueWriter writer, GenericWriter[] writers)
        throws IOException
    {
        // Both generic fields reuse the single writer for E, which matches the reader constructor,
        // where readers[0] serves both treeView and node.
        writer.writeBeamable(node.treeView, new GenericWriter[]{writers[0]})
            .writeBeamable(node.node, new GenericWriter[]{writers[0]})
            .writeBeamable(node.levelValue);
    }
}
