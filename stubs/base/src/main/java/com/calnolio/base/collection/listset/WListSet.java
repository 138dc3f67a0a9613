// Stand-in for com.calnolio.base: writable observable list without duplicates.
package com.calnolio.base.collection.listset;

import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import org.jetbrains.annotations.NotNull;

import java.util.function.Consumer;

public final class WListSet<T> extends WList<T> implements RListSet<T> {
	public static final BeamInfo<WListSet> BEAM_INFO = BeamInfo.of(WListSet.class, 1, 107);

	private WListSet() {
		super(true);
	}

	@SafeVarargs
	public static <T> @NotNull WListSet<T> of(T... elements) {
		WListSet<T> set = new WListSet<>();
		set.inject(elements);
		return set;
	}

	public @NotNull WListSet<T> absent(T element) {
		extract(element);
		return this;
	}

	public @NotNull RBoolean containsAsSolo(T element) {
		WBoolean contained = WBoolean.of(contains(element));
		onListChanged(event -> contained.set(contains(element)));
		return contained;
	}

	@Override
	public @NotNull WListSet<T> onListChanged(@NotNull Consumer<? super ListChangeEvent<T>> listener) {
		super.onListChanged(listener);
		return this;
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
