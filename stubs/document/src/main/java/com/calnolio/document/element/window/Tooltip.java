// Stand-in for com.calnolio.document.element.window: the hover tooltip window.
package com.calnolio.document.element.window;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.document.element.component.Component;

import java.io.IOException;

public final class Tooltip extends Popup {
	public static final BeamInfo<Tooltip> BEAM_INFO = BeamInfo.of(Tooltip.class, Component.MODULE_ID, 14);

	private Tooltip(Component owner) {
		super(owner);
	}

	Tooltip(BeamableObjectReader reader) throws IOException {
		super(reader);
	}

	public static Tooltip of(Component owner) {
		return new Tooltip(owner);
	}

	static void $write(Tooltip tooltip, ValueWriter writer) throws IOException {
		Popup.$write(tooltip, writer);
	}

	@Override
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
