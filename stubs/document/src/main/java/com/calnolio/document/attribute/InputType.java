// Stand-in for com.calnolio.document.attribute: what a text input accepts.
package com.calnolio.document.attribute;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.string.Text;

import org.jetbrains.annotations.NotNull;

public enum InputType implements BeamableEnum {
	TEXT, POSITIVE_DIGITS;

	public static final BeamInfo<InputType> BEAM_INFO = BeamInfo.ofEnum(InputType.class, 701, 104);

	public boolean accepts(@NotNull Text text) {
		return this == TEXT || text.value.chars().allMatch(c -> c >= '0' && c <= '9');
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
