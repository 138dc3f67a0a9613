// Stand-in for com.calnolio.base: tree node that can have children.
package com.calnolio.base.collection.tree;

import org.jetbrains.annotations.NotNull;

public interface RBranch<T> extends RNode<T> {
	@Override
	default @NotNull RBranch<T> asBranch() {
		return this;
	}
}
