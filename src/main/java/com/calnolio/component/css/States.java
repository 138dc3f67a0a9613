/*
 * Qualified ids of component states for selection, lead selection, collapsed or expanded, and
 * combo box search validity; each id begins with a dollar sign.
 */
package com.calnolio.component.css;

import com.calnolio.base.string.Qid;

public final class States {

	public static final Qid STATE_LEAD_SELECTED = Qid.of("$leadSelected");
	public static final Qid STATE_SELECTED = Qid.of("$selected");

	public static final Qid STATE_COLLAPSED = Qid.of("$collapsed");
	public static final Qid STATE_EXPANDED = Qid.of("$expanded");

	public static final Qid STATE_COMBO_BOX_SEARCH_VALID = Qid.of("$comboBoxSearchValid");
	public static final Qid STATE_COMBO_BOX_SEARCH_INVALID = Qid.of("$comboBoxSearchInvalid");

	private States() {
		// prevent instantiation
	}

}
