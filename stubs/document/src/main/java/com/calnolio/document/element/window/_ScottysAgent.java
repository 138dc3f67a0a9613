// Stand-in for com.calnolio.document.element.window: registers the serializable window classes.
package com.calnolio.document.element.window;

import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.string.Text;
import com.calnolio.document.element.component.Component;

public final class _ScottysAgent implements ScottysAgent {
	private static final long MODULE = (long) Component.MODULE_ID << 32;

	@Override
	public long[] getManagedBeamIds() {
		return new long[]{MODULE | 10, MODULE | 11, MODULE | 12, MODULE | 13, MODULE | 14};
	}

	@Override
	public BeamableDef<?> load(long beamId) {
		return switch (ScottysAgent.splitBeamId(beamId)[1]) {
			case 10 -> ScottysAgent.register(Window.BEAM_INFO, "Window").field(0, "title", Text.BEAM_INFO.type).field(0, "x", Types.INT)
					.field(0, "y", Types.INT).field(0, "width", Types.INT).field(0, "height", Types.INT);
			case 11 -> ScottysAgent.register(Frame.BEAM_INFO, "Frame").superClass(Window.BEAM_INFO.beamId()).read(Frame::new).write(Frame::$write);
			case 12 -> ScottysAgent.register(Dialog.BEAM_INFO, "Dialog").superClass(Window.BEAM_INFO.beamId())
					.field(0, "undecorated", Types.BOOLEAN).read(Dialog::new).write(Dialog::$write);
			case 13 -> ScottysAgent.register(PopupMenu.BEAM_INFO, "PopupMenu").superClass(Window.BEAM_INFO.beamId())
					.field(0, "owner", Component.BEAM_INFO.type).read(PopupMenu::new).write(PopupMenu::$write);
			case 14 -> ScottysAgent.register(Tooltip.BEAM_INFO, "Tooltip").superClass(Window.BEAM_INFO.beamId())
					.field(0, "owner", Component.BEAM_INFO.type).read(Tooltip::new).write(Tooltip::$write);
			default -> null;
		};
	}
}
