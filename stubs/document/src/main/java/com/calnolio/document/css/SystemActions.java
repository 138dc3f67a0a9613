// Stand-in for com.calnolio.document.css: the framework's action ids.
package com.calnolio.document.css;

import com.calnolio.base.string.Qid;

public final class SystemActions {

	public static final Qid RAPID_FIRE = Qid.of("system.rapidFire");
	public static final Qid POPUP_CLOSE = Qid.of("system.popup.close");
	public static final Qid POPUP_REQUEST = Qid.of("system.popup.request");
	public static final Qid FOCUS_NEXT = Qid.of("system.focus.next");
	public static final Qid FOCUS_PREVIOUS = Qid.of("system.focus.previous");

	private SystemActions() {
	}
}
