// Stand-in for com.calnolio.document.element.window: a secondary window, shown by injecting it into a surface's dialogs.
package com.calnolio.document.element.window;

import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.document.element.component.Component;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

public final class Dialog extends Window {
	public static final BeamInfo<Dialog> BEAM_INFO = BeamInfo.of(Dialog.class, Component.MODULE_ID, 12);
	public final WBoolean undecorated;
	@Nullable Surface shownOn;

	private Dialog(String title) {
		super(title);
		undecorated = WBoolean.ofFalse();
		init();
	}

	Dialog(BeamableObjectReader reader) throws IOException {
		super(reader);
		undecorated = WBoolean.of(reader.position("undecorated").readBoolean());
		init();
	}

	private void init() {
		visible().onChanged(e -> {
			if (e.isFalse() && shownOn != null) shownOn.dialogs.extract(this);
		});
	}

	public static Dialog of(String title) {
		return new Dialog(title);
	}

	static void $write(Dialog dialog, ValueWriter writer) throws IOException {
		Window.$write(dialog, writer);
		writer.writeBoolean(dialog.undecorated.isTrue());
	}

	@Override
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
