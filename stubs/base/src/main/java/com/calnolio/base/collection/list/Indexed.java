// Stand-in for com.calnolio.base: reads shared by the index-based lists.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.iterate.ObjectIterable;
import org.jetbrains.annotations.NotNull;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

interface Indexed<T> extends ObjectIterable<T> {
	T get(int index);

	int size();

	default boolean isEmpty() {
		return size() == 0;
	}

	default boolean isPresent() {
		return size() > 0;
	}

	default T first() {
		if (isEmpty()) throw new NoSuchElementException("List is empty");
		return get(0);
	}

	default T last() {
		if (isEmpty()) throw new NoSuchElementException("List is empty");
		return get(size() - 1);
	}

	default int indexOfFirstMatch(@NotNull Predicate<? super T> predicate) {
		for (int i = 0; i < size(); i++) if (predicate.test(get(i))) return i;
		return -1;
	}

	default int indexOf(Object element) {
		return indexOfFirstMatch(e -> Objects.equals(e, element));
	}

	default boolean contains(Object element) {
		return indexOf(element) >= 0;
	}

	default void forEachWithIndex(@NotNull BiConsumer<Integer, ? super T> consumer) {
		for (int i = 0; i < size(); i++) consumer.accept(i, get(i));
	}

	@Override
	default @NotNull Iterator<T> iterator() {
		return new Iterator<>() {
			private int next;

			@Override
			public boolean hasNext() {
				return next < size();
			}

			@Override
			public T next() {
				if (!hasNext()) throw new NoSuchElementException();
				return get(next++);
			}
		};
	}
}
