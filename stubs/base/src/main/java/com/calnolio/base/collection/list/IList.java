// Stand-in for com.calnolio.base: immutable list with the observable face.
package com.calnolio.base.collection.list;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collector;
import java.util.stream.Collectors;

public final class IList<T> implements RList<T> {
	private final List<T> elements;

	private IList(List<T> elements) {
		this.elements = elements;
	}

	@SafeVarargs
	public static <T> @NotNull IList<T> of(T... elements) {
		return new IList<>(List.of(elements));
	}

	public static <T> @NotNull IList<T> ofAll(@NotNull Iterable<? extends T> elements) {
		List<T> list = new ArrayList<>();
		elements.forEach(list::add);
		return new IList<>(List.copyOf(list));
	}

	public static <T> @NotNull Collector<T, ?, IList<T>> collector() {
		return Collectors.collectingAndThen(Collectors.toList(), IList::ofAll);
	}

	List<T> list() {
		return elements;
	}

	@Override
	public T get(int index) {
		return elements.get(index);
	}

	@Override
	public int size() {
		return elements.size();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof IList<?> list && elements.equals(list.elements);
	}

	@Override
	public int hashCode() {
		return elements.hashCode();
	}

	@Override
	public @NotNull IList<T> onListChanged(@NotNull Consumer<? super ListChangeEvent<T>> listener) {
		return this;
	}

	@Override
	public void offListChanged(@NotNull Consumer<? super ListChangeEvent<T>> listener) {
	}

	@Override
	public @NotNull IList<T> onListWillChange(@NotNull Consumer<? super ListChangeEvent<T>> listener) {
		return this;
	}

	@Override
	public void offListWillChange(@NotNull Consumer<? super ListChangeEvent<T>> listener) {
	}
}
