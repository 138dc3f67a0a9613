// Stand-in for com.calnolio.base: payload of a projection tree, linking a source to its target.
package com.calnolio.base.collection.tree.project;

import org.jetbrains.annotations.NotNull;

public interface NodeProjection<S, T> {
	@NotNull S source();

	@NotNull T target();
}
