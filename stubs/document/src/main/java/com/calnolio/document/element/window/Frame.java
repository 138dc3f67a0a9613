// Stand-in for com.calnolio.document.element.window: the main application window.
package com.calnolio.document.element.window;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.document.element.component.Component;

import java.io.IOException;

public final class Frame extends Window {
	public static final BeamInfo<Frame> BEAM_INFO = BeamInfo.of(Frame.class, Component.MODULE_ID, 11);

	private Frame(String title) {
		super(title);
	}

	Frame(BeamableObjectReader reader) throws IOException {
		super(reader);
	}

	public static Frame of(String title) {
		return new Frame(title);
	}

	static void $write(Frame frame, ValueWriter writer) throws IOException {
		Window.$write(frame, writer);
	}

	@Override
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
