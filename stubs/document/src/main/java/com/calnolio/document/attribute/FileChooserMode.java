// Stand-in for com.calnolio.document.attribute: whether a file chooser opens or saves.
package com.calnolio.document.attribute;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;

import org.jetbrains.annotations.NotNull;

public enum FileChooserMode implements BeamableEnum {
	OPEN, SAVE;

	public static final BeamInfo<FileChooserMode> BEAM_INFO = BeamInfo.ofEnum(FileChooserMode.class, 701, 105);

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
