// Stand-in for com.calnolio.base: change of an observable list.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.Update;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ListChangeEvent<T> {
	public enum Type {INJECT, EXTRACT, REPLACE, UPDATE_ELEMENT, CLEAR, MOVE, ORDER, RESET, REVERSE}

	private final RList<T> source;
	private final Type type;
	private final int index;
	private final int length;
	private final int oldIndex;
	private final IList<T> oldElements;
	private final IList<T> newElements;
	private final IIntList oldIndices;
	private final @Nullable Update<T> update;

	ListChangeEvent(RList<T> source, Type type, int index, int length, int oldIndex, IList<T> oldElements, IList<T> newElements, IIntList oldIndices, @Nullable Update<T> update) {
		this.source = source;
		this.type = type;
		this.index = index;
		this.length = length;
		this.oldIndex = oldIndex;
		this.oldElements = oldElements;
		this.newElements = newElements;
		this.oldIndices = oldIndices;
		this.update = update;
	}

	public @NotNull RList<T> source() {
		return source;
	}

	public @NotNull Type type() {
		return type;
	}

	public int index() {
		return index;
	}

	public int length() {
		return length;
	}

	public int oldIndex() {
		return oldIndex;
	}

	public int newIndex() {
		return index;
	}

	public @NotNull IList<T> oldElements() {
		return oldElements;
	}

	public @NotNull IList<T> newElements() {
		return newElements;
	}

	public @NotNull IIntList oldIndices() {
		return oldIndices;
	}

	public @NotNull Update<T> update() {
		if (update == null) throw new IllegalStateException("Not an element update: " + type);
		return update;
	}
}
