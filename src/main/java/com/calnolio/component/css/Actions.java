/*
 * Qualified ids naming the commands a control can run: cursor movement, selection changes,
 * reordering and edits, clipboard operations, search keystrokes and option cycling. The class
 * holds only constants and cannot be instantiated.
 */
package com.calnolio.component.css;

import com.calnolio.base.string.Qid;

public final class Actions {

	/**
	 * Movement actions, by single step, by block, or to either end.
	 */
	public static final Qid GO_LEFT = Qid.of("go.left");
	public static final Qid GO_RIGHT = Qid.of("go.right");
	public static final Qid GO_UP = Qid.of("go.up");
	public static final Qid GO_DOWN = Qid.of("go.down");
	public static final Qid GO_BLOCK_LEFT = Qid.of("go.blockLeft");
	public static final Qid GO_BLOCK_RIGHT = Qid.of("go.blockRight");
	public static final Qid GO_FIRST = Qid.of("go.first");
	public static final Qid GO_LAST = Qid.of("go.last");

	/**
	 * Selection actions, with directional and block variants that match the movement group, plus
	 * first, last, until and all.
	 */
	public static final Qid SELECT = Qid.of("select.select");
	public static final Qid SELECT_TOGGLE = Qid.of("select.toggle");
	public static final Qid SELECT_LEFT = Qid.of("select.left");
	public static final Qid SELECT_RIGHT = Qid.of("select.right");
	public static final Qid SELECT_UP = Qid.of("select.up");
	public static final Qid SELECT_DOWN = Qid.of("select.down");
	public static final Qid SELECT_BLOCK_LEFT = Qid.of("select.blockLeft");
	public static final Qid SELECT_BLOCK_RIGHT = Qid.of("select.blockRight");
	public static final Qid SELECT_FIRST = Qid.of("selectFirst");
	public static final Qid SELECT_LAST = Qid.of("selectEnd");
	public static final Qid SELECT_UNTIL = Qid.of("selectUntil");
	public static final Qid SELECT_ALL = Qid.of("selectAll");

	/**
	 * Actions that reorder items, insert before or after, or remove them.
	 */
	public static final Qid MOVE_UP = Qid.of("moveUp");
	public static final Qid MOVE_DOWN = Qid.of("moveDown");
	public static final Qid INJECT_AFTER = Qid.of("injectAfter");
	public static final Qid INJECT_BEFORE = Qid.of("injectBefore");
	public static final Qid DELETE = Qid.of("delete");
	public static final Qid BACK_SPACE = Qid.of("backSpace");

	/**
	 * Clipboard actions and duplicate, all under the ccp prefix.
	 */
	public static final Qid CUT = Qid.of("ccp.cut");
	public static final Qid COPY = Qid.of("ccp.copy");
	public static final Qid PASTE = Qid.of("ccp.paste");
	public static final Qid DUPLICATE = Qid.of("ccp.duplicate");

	/**
	 * Search actions for the backspace, escape and space keystrokes.
	 */
	public static final Qid SEARCH_BACKSPACE = Qid.of("search.backspace");
	public static final Qid SEARCH_ESCAPE = Qid.of("search.escape");
	public static final Qid SEARCH_SPACE = Qid.of("search.space");

	/**
	 * Actions that step forward or back through an option group's options.
	 */
	public static final Qid CYCLE_NEXT_OPTION = Qid.of("optionGroup.cycleNextOption");
	public static final Qid CYCLE_PREVIOUS_OPTION = Qid.of("optionGroup.cyclePreviousOption");

	private Actions() {
		// prevent instantiation
	}

}
