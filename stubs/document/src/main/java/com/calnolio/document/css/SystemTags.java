// Stand-in for com.calnolio.document.css: the framework's css tags.
package com.calnolio.document.css;

import com.calnolio.base.string.Qid;

public final class SystemTags {

	public static final Qid TAG_WINDOW_ROOT_PANE_FRAME_OR_DIALOG = Qid.of("system.WindowRootPane.FrameOrDialog");
	public static final Qid TAG_WINDOW_ROOT_PANE_POPUP_MENU = Qid.of("system.WindowRootPane.PopupMenu");

	private SystemTags() {
	}
}
