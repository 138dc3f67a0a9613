// Stand-in for com.calnolio.document.attribute: a named set of file extensions offered by a file dialog.
package com.calnolio.document.attribute;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.DeeplyImmutableBeamable;

import org.jetbrains.annotations.NotNull;

public final class FileExtensionFilter implements DeeplyImmutableBeamable {

	public static final BeamInfo<FileExtensionFilter> BEAM_INFO = BeamInfo.of(FileExtensionFilter.class, 701, 106);

	public final @NotNull String description;
	public final @NotNull IList<String> extensions;

	private FileExtensionFilter(@NotNull String description, @NotNull IList<String> extensions) {
		this.description = description;
		this.extensions = extensions;
	}

	public static @NotNull FileExtensionFilter of(@NotNull String description, @NotNull String... extensions) {
		return new FileExtensionFilter(description, IList.of(extensions));
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
