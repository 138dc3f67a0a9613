// Stand-in for com.calnolio.base: writable observable set (insertion-ordered).
package com.calnolio.base.collection.set;

import com.calnolio.base.collection.Listeners;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.function.Consumer;

public final class WSet<T> extends SetBase<T> implements Beamable {
	public static final BeamInfo<WSet> BEAM_INFO = BeamInfo.of(WSet.class, 1, 110);
	private final Listeners<SetChangeEvent<T>> changed = new Listeners<>();

	private WSet() {
	}

	@SafeVarargs
	public static <T> @NotNull WSet<T> of(T... elements) {
		WSet<T> set = new WSet<>();
		set.elements.addAll(List.of(elements));
		return set;
	}

	@SafeVarargs
	public final @NotNull WSet<T> present(T... elements) {
		ISet<T> injected = ISet.ofAll(List.of(elements).stream().filter(e -> !contains(e)).toList());
		change(injected, ISet.of());
		return this;
	}

	public @NotNull WSet<T> absent(T element) {
		if (contains(element)) change(ISet.of(), ISet.of(element));
		return this;
	}

	public void inject(@NotNull T element) {
		present(element);
	}

	public void extract(T element) {
		absent(element);
	}

	@Override
	public @NotNull WSet<T> onSetChanged(@NotNull Consumer<? super SetChangeEvent<T>> listener) {
		changed.add(listener);
		return this;
	}

	@Override
	public void offSetChanged(@NotNull Consumer<? super SetChangeEvent<T>> listener) {
		changed.remove(listener);
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	private void change(ISet<T> injected, ISet<T> extracted) {
		if (injected.isEmpty() && extracted.isEmpty()) return;
		injected.forEach(elements::add);
		extracted.forEach(elements::remove);
		changed.fire(new SetChangeEvent<>(injected, extracted));
	}
}
