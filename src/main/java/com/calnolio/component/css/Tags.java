/*
 * Qualified ids used as style tags, each under the same namespace prefix. They cover label and
 * list view text, popup list parts, root pane and dialog parts, button, segment button and message
 * strip variants, font and colour tags, and tree row, border, combo box and tab pane parts. The
 * class holds only constants and cannot be instantiated.
 */
package com.calnolio.component.css;

import com.calnolio.base.string.Qid;

public final class Tags {

	/**
	 * General tags for label text, the default separator and the combo box value.
	 */
	public static final Qid TAG_LABEL_TEXT_STYLE = Qid.of("youniverse.Label.TextStyle");
	public static final Qid TAG_DEFAULT_SEPARATOR = Qid.of("youniverse.DefaultSeparator");
	public static final Qid TAG_COMBO_BOX_VALUE = Qid.of("youniverse.ComboBox.Value");

	/**
	 * Text view inside a header tab.
	 */
	public static final Qid TAG_HEADER_TAB = Qid.of("youniverse.HeaderTab.TextView");

	/**
	 * List view header and footer, and the text style of header columns.
	 */
	public static final Qid TAG_LIST_VIEW_HEADER = Qid.of("youniverse.ListView.Header");
	public static final Qid TAG_LIST_VIEW_FOOTER = Qid.of("youniverse.ListView.Footer");

	public static final Qid TAG_LIST_VIEW_HEADER_TEXT_STYLE = Qid.of("youniverse.ListView.Header.Column");

	/**
	 * Popup variants: a combo box tree view, and the body, elements and header of popup list
	 * views.
	 */
	public static final Qid TAG_COMBO_BOX_POPUP_TREE_TABS_TREE_VIEW = Qid.of("youniverse.ComboBox.Popup.TreeTabs.TreeView");
	public static final Qid TAG_POPUP_LIST_VIEW_BODY = Qid.of("youniverse.Popup.ListViewBody");
	public static final Qid TAG_POPUP_LIST_VIEW_ELEMENT= Qid.of("youniverse.Popup.ListViewElement");
	public static final Qid TAG_POPUP_LIST_VIEW_HEADER= Qid.of("youniverse.Popup.ListViewHeader");

	/**
	 * Button bars of the root pane and of popups.
	 */
	public static final Qid TAG_ROOT_PANE_BUTTON_BAR = Qid.of("youniverse.RootPane.ButtonBar");
	public static final Qid TAG_ROOT_PANE_POPUP_BUTTON_BAR = Qid.of("youniverse.PopupButtonBar");

	/**
	 * Dialog buttons and headline.
	 */
	public static final Qid TAG_DIALOG_BUTTON = Qid.of("youniverse.Dialog.Button");
	public static final Qid TAG_DIALOG_HEADLINE = Qid.of("youniverse.Dialog.Headline");

	/**
	 * Button appearance variants, from emphasized to reject, plus a text-presenting form.
	 */
	public static final Qid TAG_BUTTON_EMPHASIZED = Qid.of("youniverse.Button.Emphasized");
	public static final Qid TAG_BUTTON_GHOST = Qid.of("youniverse.Button.Ghost");
	public static final Qid TAG_BUTTON_TRANSPARENT = Qid.of("youniverse.Button.Transparent");
	public static final Qid TAG_BUTTON_APPROVE = Qid.of("youniverse.Button.Approve");
	public static final Qid TAG_BUTTON_REJECT = Qid.of("youniverse.Button.Reject");
	public static final Qid TAG_BUTTON_PRESENT_TEXT = Qid.of("youniverse.Button.PresentText");

	/**
	 * Segment button tags for the first, in-between and last segment.
	 */
	public static final Qid TAG_SEGMENT_BUTTON_FIRST = Qid.of("youniverse.SegmentButton.First");
	public static final Qid TAG_SEGMENT_BUTTON_BETWEEN = Qid.of("youniverse.SegmentButton.Between");
	public static final Qid TAG_SEGMENT_BUTTON_LAST = Qid.of("youniverse.SegmentButton.Last");

	/**
	 * Message strip severities, and the strip's close button.
	 */
	public static final Qid TAG_MESSAGE_STRIP_INFORMATION = Qid.of("youniverse.MessageStrip.Information");
	public static final Qid TAG_MESSAGE_STRIP_WARNING = Qid.of("youniverse.MessageStrip.Warning");
	public static final Qid TAG_MESSAGE_STRIP_ERROR = Qid.of("youniverse.MessageStrip.Error");
	public static final Qid TAG_MESSAGE_STRIP_SUCCESS = Qid.of("youniverse.MessageStrip.Success");
	public static final Qid TAG_MESSAGE_STRIP_CLOSE_BUTTON = Qid.of("youniverse.MessageStrip.Close.Button");

	/**
	 * Standalone tags for bold and italic fonts, text colours and background colours.
	 */
	public static final Qid TAG_FONT_WEIGHT_BOLD = Qid.of("youniverse.Font.Weight.Bold");
	public static final Qid TAG_FONT_STYLE_ITALIC = Qid.of("youniverse.Font.Style.Italic");
	public static final Qid TAG_TEXT_COLOR_BLUE = Qid.of("youniverse.TextColor.Blue");
	public static final Qid TAG_TEXT_COLOR_RED = Qid.of("youniverse.TextColor.Red");
	public static final Qid TAG_TEXT_COLOR_GRAY = Qid.of("youniverse.TextColor.Gray");
	public static final Qid TAG_TEXT_COLOR_WHITE = Qid.of("youniverse.TextColor.White");
	public static final Qid TAG_BACKGROUND_COLOR_BLUE = Qid.of("youniverse.BackgroundColor.Blue");
	public static final Qid TAG_BACKGROUND_COLOR_LIGHT_BLUE = Qid.of("youniverse.BackgroundColor.LightBlue");
	public static final Qid TAG_BACKGROUND_COLOR_YELLOW = Qid.of("youniverse.BackgroundColor.Yellow");
	public static final Qid TAG_BACKGROUND_COLOR_GREEN = Qid.of("youniverse.BackgroundColor.Green");
	public static final Qid TAG_BACKGROUND_COLOR_GRAY = Qid.of("youniverse.BackgroundColor.Gray");
	public static final Qid TAG_BACKGROUND_COLOR_LIGHT_GRAY = Qid.of("youniverse.BackgroundColor.LightGray");

	/**
	 * Branch and leaf rows, a total line, bottom borders tied to the expanded state, and combo box
	 * and tab pane parts.
	 */
	public static final Qid TAG_BRANCH = Qid.of("youniverse.Branch");
	public static final Qid TAG_LEAF = Qid.of("youniverse.Leaf");
	public static final Qid TAG_TOTAL_LINE = Qid.of("youniverse.TotalLine");
	public static final Qid TAG_BORDER_SOLID_BOTTOM_BORDER_IF_EXPANDED = Qid.of("youniverse.Border.SolidBottomBorderIfExpanded");
	public static final Qid TAG_BORDER_DOTTED_BOTTOM_BORDER_IF_EXPANDED = Qid.of("youniverse.Border.DashedBottomBorderIfExpanded");
	public static final Qid TAG_COMBO_BOX_SEARCH_FIELD = Qid.of("youniverse.ComboBox.SearchField");
	public static final Qid TAG_COMBO_BOX_HEADER_PANE = Qid.of("youniverse.ComboBox.Header");
	public static final Qid TAG_TAB_PANE_BODY = Qid.of("youniverse.TabPane.Body");

	private Tags() {
		// prevent instantiation
	}

}
