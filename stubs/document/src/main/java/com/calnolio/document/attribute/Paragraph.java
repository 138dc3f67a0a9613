// Stand-in for com.calnolio.document.attribute: an immutable sequence of runs.
package com.calnolio.document.attribute;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.DeeplyImmutableBeamable;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class Paragraph implements DeeplyImmutableBeamable {

	public static final BeamInfo<Paragraph> BEAM_INFO = BeamInfo.of(Paragraph.class, 701, 103);
	public static final Paragraph EMPTY = new Paragraph(IList.of());

	public final @NotNull IList<Run> runs;

	private Paragraph(@NotNull IList<Run> runs) {
		this.runs = runs;
	}

	public static @NotNull Paragraph of(@NotNull Run run) {
		return EMPTY.inject(run);
	}

	public @NotNull Paragraph inject(@NotNull Run run) {
		List<Run> all = new ArrayList<>();
		runs.forEach(all::add);
		all.add(run);
		return new Paragraph(IList.ofAll(all));
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
