// Stand-in for com.calnolio.base: change of an observable tree (a node injected, extracted or updated).
package com.calnolio.base.collection.tree;

import com.calnolio.base.collection.Update;
import org.jetbrains.annotations.NotNull;

public final class TreeChangeEvent<T> {
	public enum Type {INJECT, EXTRACT, UPDATE_PAYLOAD}

	private final RTree<T> source;
	private final Type type;
	private final TreePath pathToParent;
	private final int index;
	private final Update<RNode<T>> update;

	TreeChangeEvent(RTree<T> source, Type type, TreePath pathToParent, int index, Update<RNode<T>> update) {
		this.source = source;
		this.type = type;
		this.pathToParent = pathToParent;
		this.index = index;
		this.update = update;
	}

	public @NotNull RTree<T> source() {
		return source;
	}

	public @NotNull Type type() {
		return type;
	}

	public @NotNull TreePath pathToParent() {
		return pathToParent;
	}

	public int index() {
		return index;
	}

	public @NotNull Update<RNode<T>> update() {
		return update;
	}
}
