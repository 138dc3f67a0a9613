// Stand-in for com.calnolio.base: immutable set with the observable face.
package com.calnolio.base.collection.set;

import org.jetbrains.annotations.NotNull;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collector;
import java.util.stream.Collectors;

public final class ISet<T> extends SetBase<T> {
	private ISet(Collection<? extends T> elements) {
		this.elements.addAll(elements);
	}

	@SafeVarargs
	public static <T> @NotNull ISet<T> of(T... elements) {
		return new ISet<>(List.of(elements));
	}

	public static <T> @NotNull Collector<T, ?, ISet<T>> collector() {
		return Collectors.collectingAndThen(Collectors.toList(), ISet::new);
	}

	static <T> ISet<T> ofAll(Collection<? extends T> elements) {
		return new ISet<>(elements);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ISet<?> set && elements.equals(set.elements);
	}

	@Override
	public int hashCode() {
		return elements.hashCode();
	}

	@Override
	public @NotNull ISet<T> onSetChanged(@NotNull Consumer<? super SetChangeEvent<T>> listener) {
		return this;
	}

	@Override
	public void offSetChanged(@NotNull Consumer<? super SetChangeEvent<T>> listener) {
	}
}
