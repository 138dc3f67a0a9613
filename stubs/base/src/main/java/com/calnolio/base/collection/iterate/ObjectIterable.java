// Stand-in for com.calnolio.base: iterable with lazy functional operations.
package com.calnolio.base.collection.iterate;

import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IIntListBuilder;
import com.calnolio.base.collection.list.IList;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;
import java.util.stream.Collector;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public interface ObjectIterable<T> extends Iterable<T> {
	@SafeVarargs
	static <T> @NotNull ObjectIterable<T> of(T... elements) {
		return IList.of(elements);
	}

	default @NotNull ObjectIterable<T> filter(@NotNull Predicate<? super T> predicate) {
		return lazy(() -> stream().filter(predicate));
	}

	default <R> @NotNull ObjectIterable<R> map(@NotNull Function<? super T, ? extends R> mapper) {
		return lazy(() -> stream().map(mapper));
	}

	default <R> @NotNull ObjectIterable<R> flatMap(@NotNull Function<? super T, ? extends ObjectIterable<R>> mapper) {
		return lazy(() -> stream().flatMap(t -> stream(mapper.apply(t))));
	}

	default @NotNull ObjectIterable<T> followedBy(@NotNull ObjectIterable<? extends T> next) {
		return lazy(() -> Stream.concat(stream(), stream(next)));
	}

	default @NotNull ObjectIterable<T> headedBy(T first) {
		return lazy(() -> Stream.concat(Stream.of(first), stream()));
	}

	default @NotNull ObjectIterable<T> limit(int maxSize) {
		return lazy(() -> stream().limit(maxSize));
	}

	default @NotNull ObjectIterable<T> skip(int count) {
		return lazy(() -> stream().skip(count));
	}

	default <R> @NotNull ObjectIterable<R> mapOrSkip(@NotNull Function<? super T, ? extends R> mapper) {
		return lazy(() -> stream().<R>map(mapper).filter(Objects::nonNull));
	}

	default @NotNull ObjectIterable<T> sorted(@NotNull Comparator<? super T> comparator) {
		return lazy(() -> stream().sorted(comparator));
	}

	default @NotNull ObjectIterable<T> reversed() {
		return lazy(() -> {
			List<T> list = new ArrayList<>();
			forEach(list::add);
			Collections.reverse(list);
			return list.stream();
		});
	}

	default @Nullable T firstOrNull() {
		Iterator<T> iterator = iterator();
		return iterator.hasNext() ? iterator.next() : null;
	}

	default @NotNull Optional<T> firstAsOptional() {
		return Optional.ofNullable(firstOrNull());
	}

	default @Nullable T firstMatchOrNull(@NotNull Predicate<? super T> predicate) {
		return filter(predicate).firstOrNull();
	}

	default T firstMatch(@NotNull Predicate<? super T> predicate) {
		for (T t : this) if (predicate.test(t)) return t;
		throw new NoSuchElementException("No element matches");
	}

	default int count() {
		return (int) stream().count();
	}

	default @NotNull IIntList mapToInt(@NotNull ToIntFunction<? super T> mapper) {
		IIntListBuilder values = IIntListBuilder.of();
		forEach(t -> values.inject(mapper.applyAsInt(t)));
		return values.build();
	}

	default boolean anyMatch(@NotNull Predicate<? super T> predicate) {
		return stream().anyMatch(predicate);
	}

	default T reduceOrDefault(@NotNull BinaryOperator<T> accumulator, T defaultValue) {
		return stream().reduce(accumulator).orElse(defaultValue);
	}

	default <R, A> R collect(@NotNull Collector<? super T, A, R> collector) {
		return stream().collect(collector);
	}

	private Stream<T> stream() {
		return stream(this);
	}

	private static <R> Stream<R> stream(Iterable<R> iterable) {
		return StreamSupport.stream(iterable.spliterator(), false);
	}

	private static <R> ObjectIterable<R> lazy(Supplier<Stream<R>> source) {
		return new LazyIterable<>(source);
	}
}
