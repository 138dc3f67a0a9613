// Stand-in for com.calnolio.base: writable observable tree (plumbing: how trees are built).
package com.calnolio.base.collection.tree;

import com.calnolio.base.collection.Listeners;
import org.jetbrains.annotations.NotNull;

import java.util.function.Consumer;

public final class WTree<T> implements RTree<T> {
	final Listeners<TreeChangeEvent<T>> changed = new Listeners<>();
	private final WNode<T> root;

	private WTree(WNode<T> root) {
		this.root = root;
		root.tree = this;
	}

	public static <T> @NotNull WTree<T> of(@NotNull T rootPayload) {
		return new WTree<>(WNode.of(rootPayload));
	}

	@Override
	public @NotNull WNode<T> root() {
		return root;
	}

	@Override
	public @NotNull WTree<T> onTreeChanged(@NotNull Consumer<? super TreeChangeEvent<T>> listener) {
		changed.add(listener);
		return this;
	}

	@Override
	public void offTreeChanged(@NotNull Consumer<? super TreeChangeEvent<T>> listener) {
		changed.remove(listener);
	}
}
