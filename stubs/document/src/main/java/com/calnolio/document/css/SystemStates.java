// Stand-in for com.calnolio.document.css: the framework's component states.
package com.calnolio.document.css;

import com.calnolio.base.string.Qid;

public final class SystemStates {

	public static final Qid STATE_ENABLED = Qid.of("$enabled");
	public static final Qid STATE_FOCUSABLE = Qid.of("$focusable");
	public static final Qid STATE_FOCUS = Qid.of("$focus");
	public static final Qid STATE_FOCUS_WITHIN = Qid.of("$focusWithin");
	public static final Qid STATE_FOCUS_TEMPORARY_LOST = Qid.of("$focusTemporaryLost");
	public static final Qid STATE_HOVER = Qid.of("$hover");
	public static final Qid STATE_HOVER_WITHIN = Qid.of("$hoverWithin");
	public static final Qid STATE_ARMED = Qid.of("$armed");
	public static final Qid STATE_ARMED_WITHIN = Qid.of("$armedWithin");
	public static final Qid STATE_ARMED_BY_MOUSE = Qid.of("$armedByMouse");
	public static final Qid STATE_SOURCE_CODE_TEXT_DE = Qid.of("$sourceCodeTextDe");
	public static final Qid STATE_SOURCE_CODE_TEXT_EN = Qid.of("$sourceCodeTextEn");

	private SystemStates() {
	}
}
