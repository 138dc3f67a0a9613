// Stand-in for com.calnolio.base: observable single value with change and will-change listeners and bindings.
package com.calnolio.base.collection.solo;

import com.calnolio.base.collection.Listeners;
import org.jetbrains.annotations.NotNull;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;

abstract class Solo<V, E, S extends Solo<V, E, S>> implements RSolo<E> {
	V value;
	final Listeners<E> changed = new Listeners<>();
	final Listeners<E> willChange = new Listeners<>();
	private RSolo<?>[] sources = {};
	private Supplier<? extends V> formula;
	private final Consumer<Object> follower = e -> change(formula.get());

	Solo(V value) {
		this.value = value;
	}

	abstract E event(V oldValue, V newValue);

	final void change(V newValue) {
		V oldValue = value;
		if (Objects.equals(oldValue, newValue)) return;
		E event = event(oldValue, newValue);
		willChange.fire(event);
		value = newValue;
		changed.fire(event);
	}

	final S follow(Supplier<? extends V> formula, RSolo<?>... sources) {
		unbind();
		this.formula = formula;
		this.sources = sources;
		for (RSolo<?> source : sources) source.onChanged(follower);
		change(formula.get());
		return self();
	}

	public void unbind() {
		for (RSolo<?> source : sources) source.offChanged(follower);
		sources = new RSolo<?>[0];
	}

	@Override
	public void offChanged(@NotNull Consumer<? super E> listener) {
		changed.remove(listener);
	}

	@SuppressWarnings("unchecked")
	private S self() {
		return (S) this;
	}
}
