// Stand-in for com.calnolio.document.shape: shapes drawn one over the other.
package com.calnolio.document.shape;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.px.PxBounds;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Group extends Shape<Group> {

	public static final BeamInfo<Group> BEAM_INFO = BeamInfo.of(Group.class, 701, 115);

	public final @NotNull IList<Shape<?>> children;

	private Group(@NotNull IList<Shape<?>> children, @Nullable Quantum ascent) {
		super(ascent);
		this.children = children;
	}

	public static @NotNull Group of(@NotNull Shape<?>... children) {
		return new Group(IList.of(children), null);
	}

	@Override
	public @NotNull Group withAscent(@NotNull Quantum ascent) {
		return new Group(children, ascent);
	}

	@Override
	public @NotNull PxBounds pxBounds(int dpi) {
		PxBounds united = PxBounds.NONE;
		for (Shape<?> child : children) {
			united = united.union(child.pxBounds(dpi));
		}
		return united;
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
