// Stand-in for com.calnolio.base: path of child indices from a tree's root to a node, ordered like a pre-order walk.
package com.calnolio.base.collection.tree;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;

public final class TreePath implements Comparable<TreePath> {
	private final int[] indices;

	private TreePath(int[] indices) {
		this.indices = indices;
	}

	public static @NotNull TreePath of(int... indices) {
		return new TreePath(indices.clone());
	}

	public @NotNull TreePath treePathOf(int childIndex) {
		int[] child = Arrays.copyOf(indices, indices.length + 1);
		child[indices.length] = childIndex;
		return new TreePath(child);
	}

	public @NotNull int[] toArray() {
		return indices.clone();
	}

	@Override
	public int compareTo(@NotNull TreePath other) {
		return Arrays.compare(indices, other.indices);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TreePath path && Arrays.equals(indices, path.indices);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(indices);
	}
}
