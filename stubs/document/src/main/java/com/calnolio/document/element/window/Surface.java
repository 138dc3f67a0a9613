// Stand-in for com.calnolio.document.element.window: the dialogs and the open popup menu of one window.
package com.calnolio.document.element.window;

import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.WOptional;

public final class Surface {
	public final WList<Dialog> dialogs = WList.of();
	public final WOptional<PopupMenu> popupMenu = WOptional.of();

	Surface() {
		dialogs.onListChanged(e -> {
			for (Dialog dialog : e.oldElements()) {
				dialog.shownOn = null;
				dialog.hide();
			}
			for (Dialog dialog : e.newElements()) {
				dialog.shownOn = this;
				dialog.visible().set(true);
				dialog.pack(false);
			}
		});
		popupMenu.onChanged(e -> {
			if (e.isOldValuePresent()) e.oldValue().hide();
		});
	}
}
