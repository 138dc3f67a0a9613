// Stand-in for com.calnolio.base: builder of an immutable list.
package com.calnolio.base.collection.list;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class IListBuilder<T> implements Indexed<T> {
	private final ArrayList<T> elements;

	private IListBuilder(int initialCapacity) {
		elements = new ArrayList<>(initialCapacity);
	}

	public static <T> @NotNull IListBuilder<T> of() {
		return new IListBuilder<>(10);
	}

	public static <T> @NotNull IListBuilder<T> ofInitialCapacity(int initialCapacity) {
		return new IListBuilder<>(initialCapacity);
	}

	public @NotNull IListBuilder<T> inject(@NotNull T element) {
		elements.add(element);
		return this;
	}

	public @NotNull IListBuilder<T> injectAt(int index, @NotNull T element) {
		elements.add(index, element);
		return this;
	}

	public T injectReturningElement(@NotNull T element) {
		elements.add(element);
		return element;
	}

	public @NotNull IList<T> build() {
		return IList.ofAll(elements);
	}

	@Override
	public T get(int index) {
		return elements.get(index);
	}

	@Override
	public int size() {
		return elements.size();
	}
}
