// Stand-in for com.calnolio.base: writable tree node (plumbing: how trees and the document's component nodes are built).
package com.calnolio.base.collection.tree;

import com.calnolio.base.collection.Update;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.ROptional;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.collection.tree.TreeChangeEvent.Type;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WNode<T> implements RBranch<T> {
	private final T payload;
	private final WOptional<RBranch<T>> parent = WOptional.of();
	private final WList<RNode<T>> children = WList.of();
	@Nullable WTree<T> tree;

	private WNode(T payload) {
		this.payload = payload;
	}

	public static <T> @NotNull WNode<T> of(@NotNull T payload) {
		return new WNode<>(payload);
	}

	@Override
	public T payload() {
		return payload;
	}

	@Override
	public @NotNull ROptional<RBranch<T>> parentAsSolo() {
		return parent;
	}

	@Override
	public @NotNull RList<RNode<T>> children() {
		return children;
	}

	public @NotNull WNode<T> inject(@NotNull T payload) {
		return injectAt(children.size(), of(payload));
	}

	public @NotNull WNode<T> injectAt(int index, @NotNull WNode<T> child) {
		if (child.hasParent() || child.tree != null || child == this || isDescendantOf(child))
			throw new IllegalArgumentException("Node is already in a tree: " + child);
		child.parent.set(this);
		try {
			children.injectAt(index, child);
		} catch (RuntimeException e) {
			child.parent.clear();
			throw e;
		}
		fire(Type.INJECT, index, node -> {});
		return child;
	}

	public void extract() {
		WNode<T> from = (WNode<T>) parent();
		int index = indexInParent();
		from.children.extractAt(index);
		parent.clear();
		from.fire(Type.EXTRACT, index, node -> {});
	}

	public void update(@NotNull Update<RNode<T>> update) {
		update.apply(this);
		if (hasParent()) ((WNode<T>) parent()).fire(Type.UPDATE_PAYLOAD, indexInParent(), update);
	}

	@Override
	public String toString() {
		return String.valueOf(payload);
	}

	private void fire(Type type, int index, Update<RNode<T>> update) {
		RNode<T> root = this;
		while (root.hasParent()) root = root.parent();
		WTree<T> tree = ((WNode<T>) root).tree;
		if (tree != null) tree.changed.fire(new TreeChangeEvent<>(tree, type, treePath(), index, update));
	}
}
