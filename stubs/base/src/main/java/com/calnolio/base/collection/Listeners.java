// Stand-in for com.calnolio.base: the listeners of one observable, removed by identity (plumbing of the collection packages).
package com.calnolio.base.collection;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Objects;
import java.util.function.Consumer;

public final class Listeners<E> {
	private static final ArrayDeque<Runnable> whenQuiet = new ArrayDeque<>();
	private static int depth;
	private final ArrayList<Consumer<? super E>> listeners = new ArrayList<>();

	public void add(@NotNull Consumer<? super E> listener) {
		listeners.add(Objects.requireNonNull(listener));
	}

	public void remove(@NotNull Consumer<? super E> listener) {
		listeners.removeIf(l -> l == listener);
	}

	@SuppressWarnings("unchecked")
	public void fire(@NotNull E event) {
		depth++;
		try {
			for (Object listener : listeners.toArray()) ((Consumer<? super E>) listener).accept(event);
		} finally {
			depth--;
		}
		while (depth == 0 && !whenQuiet.isEmpty()) whenQuiet.poll().run();
	}

	/** Runs the task once the change being told to listeners has reached all of them, or now when none is. */
	public static void whenQuiet(@NotNull Runnable task) {
		if (depth == 0) task.run();
		else whenQuiet.add(task);
	}
}
