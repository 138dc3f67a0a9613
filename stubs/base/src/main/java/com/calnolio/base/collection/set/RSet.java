// Stand-in for com.calnolio.base: read-only observable set.
package com.calnolio.base.collection.set;

import com.calnolio.base.collection.iterate.ObjectIterable;
import org.jetbrains.annotations.NotNull;

import java.util.function.Consumer;

public interface RSet<T> extends ObjectIterable<T> {
	boolean contains(Object element);

	int size();

	default boolean isEmpty() {
		return size() == 0;
	}

	@NotNull RSet<T> onSetChanged(@NotNull Consumer<? super SetChangeEvent<T>> listener);

	void offSetChanged(@NotNull Consumer<? super SetChangeEvent<T>> listener);
}
