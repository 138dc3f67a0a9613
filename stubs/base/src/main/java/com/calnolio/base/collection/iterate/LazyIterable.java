// Stand-in for com.calnolio.base: live view computed from its source on every iteration.
package com.calnolio.base.collection.iterate;

import java.util.Iterator;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class LazyIterable<T> implements ObjectIterable<T> {
	private final Supplier<Stream<T>> source;

	LazyIterable(Supplier<Stream<T>> source) {
		this.source = source;
	}

	@Override
	public Iterator<T> iterator() {
		return source.get().iterator();
	}

	@Override
	public String toString() {
		return source.get().map(String::valueOf).collect(Collectors.joining(", ", "[", "]"));
	}
}
