// Stand-in for com.calnolio.base: read-only observable tree of payloads.
package com.calnolio.base.collection.tree;

import com.calnolio.base.collection.iterate.ObjectIterable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.function.Consumer;

public interface RTree<T> {
	@NotNull RNode<T> root();

	@NotNull RTree<T> onTreeChanged(@NotNull Consumer<? super TreeChangeEvent<T>> listener);

	void offTreeChanged(@NotNull Consumer<? super TreeChangeEvent<T>> listener);

	default @NotNull ObjectIterable<RNode<T>> nodes() {
		return root().followedByDescendants();
	}

	default @Nullable RNode<T> nodeOrNull(T payload) {
		return nodes().firstMatchOrNull(node -> Objects.equals(node.payload(), payload));
	}

	default @NotNull RNode<T> node(T payload) {
		RNode<T> node = nodeOrNull(payload);
		if (node == null) throw new NoSuchElementException("Not in the tree: " + payload);
		return node;
	}

	default @NotNull RNode<T> node(@NotNull TreePath path) {
		RNode<T> node = root();
		for (int index : path.toArray()) node = node.children().get(index);
		return node;
	}

	default boolean contains(T payload) {
		return nodeOrNull(payload) != null;
	}
}
