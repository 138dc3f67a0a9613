// Stand-in for com.calnolio.base: writable observable list.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.Listeners;
import com.calnolio.base.collection.Update;
import com.calnolio.base.collection.list.ListChangeEvent.Type;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.IntStream;

public class WList<T> implements RList<T>, Beamable {
	public static final BeamInfo<WList> BEAM_INFO = BeamInfo.of(WList.class, 1, 106);
	private final ArrayList<T> elements = new ArrayList<>();
	private final Listeners<ListChangeEvent<T>> changed = new Listeners<>();
	private final Listeners<ListChangeEvent<T>> willChange = new Listeners<>();
	private final boolean unique;

	protected WList(boolean unique) {
		this.unique = unique;
	}

	@SafeVarargs
	public static <T> @NotNull WList<T> of(T... elements) {
		WList<T> list = new WList<>(false);
		list.inject(elements);
		return list;
	}

	public static <T> @NotNull WList<T> ofAll(@NotNull Iterable<? extends T> elements) {
		WList<T> list = new WList<>(false);
		list.injectAll(elements);
		return list;
	}

	@Override
	public T get(int index) {
		return elements.get(index);
	}

	@Override
	public int size() {
		return elements.size();
	}

	@SafeVarargs
	public final @NotNull WList<T> inject(T... elements) {
		insert(size(), List.of(elements));
		return this;
	}

	public void injectAt(int index, @NotNull T element) {
		insert(index, List.of(element));
	}

	public void injectAll(@NotNull Iterable<? extends T> elements) {
		insert(size(), IList.ofAll(elements).list());
	}

	public T injectReturningElement(@NotNull T element) {
		inject(element);
		return element;
	}

	public void replaceAt(int index, @NotNull T element) {
		List<T> kept = new ArrayList<>(elements);
		kept.remove(index);
		checkUnique(List.of(element), kept);
		change(new ListChangeEvent<>(this, Type.REPLACE, index, 1, index, IList.of(get(index)), IList.of(element), IIntList.EMPTY, null),
				() -> elements.set(index, element));
	}

	public void update(int index, @NotNull Update<T> update) {
		Objects.checkIndex(index, size());
		change(new ListChangeEvent<>(this, Type.UPDATE_ELEMENT, index, 1, index, IList.of(), IList.of(), IIntList.EMPTY, update),
				() -> update.apply(get(index)));
	}

	public void extract(T element) {
		int index = indexOf(element);
		if (index >= 0) extractAt(index);
	}

	public void extractAt(int index) {
		remove(new int[]{index});
	}

	public void extractAllAt(@NotNull IIntList indices) {
		remove(indices.toArray());
	}

	public void extractIf(@NotNull Predicate<? super T> predicate) {
		remove(IntStream.range(0, size()).filter(i -> predicate.test(get(i))).toArray());
	}

	public @NotNull WList<T> clear() {
		if (isPresent()) reset(List.of());
		return this;
	}

	public void reset(@NotNull Iterable<? extends T> elements) {
		IList<T> newElements = IList.ofAll(elements);
		if (isEmpty() && newElements.isEmpty()) return;
		checkUnique(newElements.list(), List.of());
		change(new ListChangeEvent<>(this, newElements.isEmpty() ? Type.CLEAR : Type.RESET, 0, newElements.isEmpty() ? size() : newElements.size(), 0,
						IList.ofAll(this.elements), newElements, new IIntList(IntStream.range(0, size()).toArray()), null),
				() -> {
					this.elements.clear();
					this.elements.addAll(newElements.list());
				});
	}

	public void move(int fromIndex, int toIndex, int count) {
		Objects.checkFromIndexSize(fromIndex, count, size());
		Objects.checkFromIndexSize(toIndex, count, size());
		if (fromIndex == toIndex || count == 0) return;
		change(new ListChangeEvent<>(this, Type.MOVE, toIndex, count, fromIndex, IList.of(), IList.of(), IIntList.EMPTY, null), () -> {
			List<T> block = elements.subList(fromIndex, fromIndex + count);
			List<T> moved = new ArrayList<>(block);
			block.clear();
			elements.addAll(toIndex, moved);
		});
	}

	@SuppressWarnings("unchecked")
	public void apply(@NotNull ListChangeEvent<? extends T> event) {
		apply(event, e -> e, update -> (Update<T>) update);
	}

	public <S> void apply(@NotNull ListChangeEvent<S> event, @NotNull Function<? super S, ? extends T> mapper, @Nullable Function<Update<S>, Update<T>> updateMapper) {
		switch (event.type()) {
			case INJECT -> insert(event.index(), IList.ofAll(event.newElements().map(mapper)).list());
			case EXTRACT -> extractAllAt(event.oldIndices());
			case REPLACE -> replaceAt(event.index(), mapper.apply(event.newElements().first()));
			case UPDATE_ELEMENT -> update(event.index(), updateMapper == null ? e -> {} : updateMapper.apply(event.update()));
			case MOVE -> move(event.oldIndex(), event.newIndex(), event.length());
			default -> reset(event.newElements().map(mapper));
		}
	}

	public @NotNull WList<T> onListChanged(@NotNull Consumer<? super ListChangeEvent<T>> listener) {
		changed.add(listener);
		return this;
	}

	@Override
	public void offListChanged(@NotNull Consumer<? super ListChangeEvent<T>> listener) {
		changed.remove(listener);
	}

	@Override
	public @NotNull WList<T> onListWillChange(@NotNull Consumer<? super ListChangeEvent<T>> listener) {
		willChange.add(listener);
		return this;
	}

	@Override
	public void offListWillChange(@NotNull Consumer<? super ListChangeEvent<T>> listener) {
		willChange.remove(listener);
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	private void insert(int index, List<? extends T> newElements) {
		Objects.checkIndex(index, size() + 1);
		if (newElements.isEmpty()) return;
		checkUnique(newElements, elements);
		change(new ListChangeEvent<>(this, Type.INJECT, index, newElements.size(), -1, IList.of(), IList.ofAll(newElements), IIntList.EMPTY, null),
				() -> elements.addAll(index, newElements));
	}

	private void remove(int[] indices) {
		int[] sorted = IntStream.of(indices).sorted().distinct().toArray();
		if (sorted.length == 0) return;
		IList<T> oldElements = IList.ofAll(IntStream.of(sorted).mapToObj(this::get).toList());
		change(new ListChangeEvent<>(this, Type.EXTRACT, sorted[0], sorted.length, sorted[0], oldElements, IList.of(), new IIntList(sorted), null), () -> {
			for (int i = sorted.length - 1; i >= 0; i--) elements.remove(sorted[i]);
		});
	}

	private void checkUnique(List<? extends T> newElements, List<T> kept) {
		if (unique && (new HashSet<>(newElements).size() < newElements.size() || newElements.stream().anyMatch(kept::contains)))
			throw new IllegalArgumentException("Elements already contained: " + newElements);
	}

	private void change(ListChangeEvent<T> event, Runnable mutation) {
		willChange.fire(event);
		mutation.run();
		changed.fire(event);
	}
}
