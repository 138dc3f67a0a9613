// Stand-in for com.calnolio.document.element.window: the popup of menus and combo box drop-downs; one top-level popup per surface.
package com.calnolio.document.element.window;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.document.element.component.Component;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

public final class PopupMenu extends Popup {
	public static final BeamInfo<PopupMenu> BEAM_INFO = BeamInfo.of(PopupMenu.class, Component.MODULE_ID, 13);
	public @Nullable Runnable runBeforeShow;

	private PopupMenu(Component owner) {
		super(owner);
		init();
	}

	PopupMenu(BeamableObjectReader reader) throws IOException {
		super(reader);
		init();
	}

	private void init() {
		visible().onChanged(e -> {
			@Nullable Window window = ownerWindow();
			if (e.isFalse() && window != null && window.surface().popupMenu.getOrNull() == this) window.surface().popupMenu.clear();
		});
	}

	public static PopupMenu of(Component owner) {
		return new PopupMenu(owner);
	}

	static void $write(PopupMenu popup, ValueWriter writer) throws IOException {
		Popup.$write(popup, writer);
	}

	@Override
	void beforeShow(boolean topLevel) {
		if (runBeforeShow != null) runBeforeShow.run();
		@Nullable Window window = ownerWindow();
		if (window == null) throw new IllegalStateException("the owner of this popup is not in a window");
		window.surface().popupMenu.set(this);
	}

	@Override
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
