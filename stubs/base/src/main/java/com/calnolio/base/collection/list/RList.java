// Stand-in for com.calnolio.base: read-only observable list.
package com.calnolio.base.collection.list;

import org.jetbrains.annotations.NotNull;

import java.util.function.Consumer;

public interface RList<T> extends Indexed<T> {
	@NotNull RList<T> onListChanged(@NotNull Consumer<? super ListChangeEvent<T>> listener);

	void offListChanged(@NotNull Consumer<? super ListChangeEvent<T>> listener);

	@NotNull RList<T> onListWillChange(@NotNull Consumer<? super ListChangeEvent<T>> listener);

	void offListWillChange(@NotNull Consumer<? super ListChangeEvent<T>> listener);
}
