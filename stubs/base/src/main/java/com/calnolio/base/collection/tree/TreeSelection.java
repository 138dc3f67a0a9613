// Stand-in for com.calnolio.base: selection in a tree, the paths of the selected nodes (the first is the leading one).
package com.calnolio.base.collection.tree;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import org.jetbrains.annotations.NotNull;

public final class TreeSelection implements Beamable {
	public static final BeamInfo<TreeSelection> BEAM_INFO = BeamInfo.of(TreeSelection.class, 1, 112);
	public static final TreeSelection EMPTY = of();
	public final @NotNull IList<TreePath> paths;

	private TreeSelection(IList<TreePath> paths) {
		this.paths = paths;
	}

	public static @NotNull TreeSelection of(@NotNull TreePath... paths) {
		return new TreeSelection(IList.of(paths));
	}

	public boolean isPresent() {
		return paths.isPresent();
	}

	public <E> @NotNull RNode<E> leadingNode(@NotNull RTree<E> tree) {
		return tree.node(paths.first());
	}

	public <E> @NotNull ObjectIterable<RNode<E>> nodes(@NotNull RTree<E> tree) {
		return paths.map(path -> tree.node(path));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TreeSelection selection && paths.equals(selection.paths);
	}

	@Override
	public int hashCode() {
		return paths.hashCode();
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
