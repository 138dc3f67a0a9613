// Stand-in for com.calnolio.base: common face of the observable single values (plumbing: dependencies of derived values).
package com.calnolio.base.collection.solo;

import org.jetbrains.annotations.NotNull;

import java.util.function.Consumer;

public interface RSolo<E> {
	@NotNull RSolo<E> onChanged(@NotNull Consumer<? super E> listener);

	void offChanged(@NotNull Consumer<? super E> listener);
}
