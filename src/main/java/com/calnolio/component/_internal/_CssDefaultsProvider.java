/*
 * Registers the toolkit's default style rules and input bindings into a CssBuilder when apply is
 * called. apply stores the builder in a field, binds the shared keyboard and mouse actions, then
 * creates one inner helper per widget family and calls its inject methods in a fixed order. Each
 * helper is a non-static inner class that writes through the stored builder, addressing rules
 * either by tag or by a component class id turned into a BeamId through styleClass.
 * State-dependent values are built as Stateful objects: a base value plus variants tied to sets of
 * states such as enabled, hover, focus or armed. The focus outlines built in the constructor are
 * shared by several helpers.
 */
package com.calnolio.component._internal;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.misc.OperatingSystem;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.string.Qid;
import com.calnolio.component.css.Actions;
import com.calnolio.component.css.Attributes;
import com.calnolio.component.css.States;
import com.calnolio.component.css.Tags;
import com.calnolio.document.attribute.Border;
import com.calnolio.document.attribute.Bounds;
import com.calnolio.document.attribute.CellBorder;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.ColorGradient;
import com.calnolio.document.attribute.ColorTransition;
import com.calnolio.document.attribute.CompoundBorder;
import com.calnolio.document.attribute.Cursor;
import com.calnolio.document.attribute.DottedStroke;
import com.calnolio.document.attribute.EllipseStyle;
import com.calnolio.document.attribute.EmptyBorder;
import com.calnolio.document.attribute.Font;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.HTextAlign;
import com.calnolio.document.attribute.Insets;
import com.calnolio.document.attribute.LineBorder;
import com.calnolio.document.attribute.ParagraphAlign;
import com.calnolio.document.attribute.Point;
import com.calnolio.document.attribute.PolygonStyle;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.Radii;
import com.calnolio.document.attribute.RectangleStyle;
import com.calnolio.document.attribute.RunStyle;
import com.calnolio.document.attribute.Separator;
import com.calnolio.document.attribute.Size;
import com.calnolio.document.attribute.SolidStroke;
import com.calnolio.document.attribute.TextColor;
import com.calnolio.document.attribute.TextDecoration;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.attribute.VTextAlign;
import com.calnolio.document.css.Css;
import com.calnolio.document.css.CssBuilder;
import com.calnolio.document.css.CssDefaultsProvider;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.css.SystemActions;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.css.SystemStates;
import com.calnolio.document.css.SystemTags;
import com.calnolio.document.event.ButtonStroke;
import com.calnolio.document.event.InputMethod;
import com.calnolio.document.event.Key;
import com.calnolio.document.event.KeyStroke;
import com.calnolio.document.event.Modifier;
import com.calnolio.document.shape.Circle;
import com.calnolio.document.shape.Group;
import com.calnolio.document.shape.Polygon;
import com.calnolio.document.shape.Rectangle;
import com.calnolio.document.shape.Shape;

import org.jetbrains.annotations.NotNull;

public final class _CssDefaultsProvider implements CssDefaultsProvider {

	/**
	 * Set at the start of apply and read by every helper class. It is null until apply runs, so no
	 * inject method may be called before that. A second apply call replaces it with the new
	 * builder.
	 */
	private CssBuilder cssBuilder;
	/**
	 * Corner radius of 6px shared by the rounded focus outline, the tagged and toggle button
	 * borders and the corners of segmented buttons.
	 */
	private final Quantum radius = Quantum.px(6);
	/**
	 * Static, and used as the cursor for buttons, combo boxes, list elements, menus, sliders and
	 * tabs. The Stateful cursors built from it hold this same value in every state they list.
	 */
	private static final Cursor defaultCursor = Cursor.DEFAULT;
	/**
	 * Line border with the shared focus stroke and no radii. popupOutline and the list view body
	 * and element outlines use it directly, and roundedFocusBorder rounds it.
	 */
	private final LineBorder focusBorder = LineBorder.of(PropertyDefaults.FOCUS_BORDER_STROKE);
	/**
	 * Wraps a separate line border with the same focus stroke around a 1px empty border. Only
	 * menuItemOutline uses it.
	 */
	private final CompoundBorder insetFocusBorder = CompoundBorder.of(LineBorder.of(PropertyDefaults.FOCUS_BORDER_STROKE),
		EmptyBorder.of(Insets.PX_1));
	/**
	 * Field initializers run in declaration order, so radius and focusBorder must stay above this
	 * field or they would still be null here. The result is the focus line rounded by 6px on every
	 * corner, with a 1px empty border inside it.
	 */
	private final CompoundBorder roundedFocusBorder = CompoundBorder.of(focusBorder.withRadii(Radii.of(radius)),
		EmptyBorder.of(Insets.PX_1));

	/**
	 * Outlines assigned in the constructor. Buttons, sliders, menu items and popups (combo boxes
	 * and input fields) each pick one of these.
	 */
	private final Stateful<Border> buttonOutline;
	private final Stateful<Border> sliderOutline;
	private final Stateful<Border> menuItemOutline;
	private final Stateful<Border> popupOutline;

	/**
	 * Builds the four state-dependent outlines. Each starts from no border and adds variants for
	 * sets of states. In every outline the set with focus and focus-temporarily-lost maps back to
	 * no border. popupOutline and buttonOutline also list that set plus hover, and there it maps
	 * to the focus outline.
	 */
	public _CssDefaultsProvider() {
		// Empty border with insets (0, 0, 1, 0). It is the popup variant for enabled, focusable
		// elements when no hover or focus state is listed.
		EmptyBorder defaultBorderInActive = EmptyBorder.of(Insets.of(0, 0, 1, 0));
		// The cast fixes the Stateful type parameter to Border instead of the None type, so the
		// later with calls can add EmptyBorder and LineBorder values. The square focus line
		// appears on hover within, on focus, and on lost focus while hovered.
		popupOutline = Stateful.of((Border) Border.None.INSTANCE)
			.with(defaultBorderInActive, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE)
			.with(focusBorder, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_HOVER_WITHIN)
			.with(focusBorder, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_FOCUS)
			.with(focusBorder, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_FOCUS, SystemStates.STATE_FOCUS_TEMPORARY_LOST, SystemStates.STATE_HOVER)
			.with(Border.None.INSTANCE, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_FOCUS, SystemStates.STATE_FOCUS_TEMPORARY_LOST)
			.build();

		// Same state sets as popupOutline, but it uses the rounded focus border and has no
		// inset-only variant for the idle enabled state.
		buttonOutline = Stateful.of((Border) Border.None.INSTANCE)
			.with(roundedFocusBorder, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_HOVER_WITHIN)
			.with(roundedFocusBorder, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_FOCUS)
			.with(roundedFocusBorder, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_FOCUS, SystemStates.STATE_FOCUS_TEMPORARY_LOST, SystemStates.STATE_HOVER)
			.with(Border.None.INSTANCE, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_FOCUS, SystemStates.STATE_FOCUS_TEMPORARY_LOST)
			.build();

		// Unlike buttonOutline, no hover-within variant is listed, so the rounded outline is tied
		// to focus, or to lost focus while hovered.
		sliderOutline = Stateful.of((Border) Border.None.INSTANCE)
			.with(roundedFocusBorder, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_FOCUS)
			.with(roundedFocusBorder, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_FOCUS, SystemStates.STATE_FOCUS_TEMPORARY_LOST, SystemStates.STATE_HOVER)
			.with(Border.None.INSTANCE, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_FOCUS, SystemStates.STATE_FOCUS_TEMPORARY_LOST)
			.build();

		// Menu items use the square inset outline on enabled focus only, with no hover variants.
		// They map back to no border when focus is temporarily lost.
		menuItemOutline = Stateful.of((Border) Border.None.INSTANCE)
			.with(insetFocusBorder, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_FOCUS)
			.with(Border.None.INSTANCE, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_FOCUS, SystemStates.STATE_FOCUS_TEMPORARY_LOST)
			.build();
	}

	@Override
	public void apply(CssBuilder cssBuilder) {
		// Must be stored before any helper is created, because every helper writes through this
		// field.
		this.cssBuilder = cssBuilder;

		// Global input bindings go in first. Later helpers add class-specific bindings, some for
		// the same actions, such as SELECT on list view elements.
		injectInputActions();
		// A new helper is created on each apply call, so its field-initialized Stateful values are
		// rebuilt every time.
		TagDefaults tagDefaults = new TagDefaults();
		tagDefaults.injectExpandedBorders();
		tagDefaults.injectBackgroundColors();
		tagDefaults.injectTextColors();
		tagDefaults.injectFontStyles();
		tagDefaults.injectTreeNodes();
		tagDefaults.injectLabelTextStyle();
		// injectSeparator must run before MenuDefaults.injectMenuLayout, which reads the separator
		// and vertical gap back from the default-separator tag.
		tagDefaults.injectSeparator();
		LayoutDefaults layoutDefaults = new LayoutDefaults();
		layoutDefaults.injectFillLayout();
		layoutDefaults.injectBaselineLayout();
		layoutDefaults.injectFlexibleLayout();
		layoutDefaults.injectSeparatorLayout();
		layoutDefaults.injectLeftGapLayout();
		layoutDefaults.injectLeftAlignLayout();
		layoutDefaults.injectSplitter();
		layoutDefaults.injectFillHeightLayout();
		layoutDefaults.injectCrunchLayout();
		layoutDefaults.injectTabPaneDefaults();
		layoutDefaults.injectLeftFlexibleLayout();
		layoutDefaults.injectTitledPaneDefaults();
		TextDefaults textDefaults = new TextDefaults();
		textDefaults.injectParagraphLeft();
		textDefaults.injectVerticalGap();
		textDefaults.injectGaps();
		textDefaults.injectUnderlineText();
		textDefaults.injectMarginLayout();
		// Constructing ButtonDefaults builds the radio and check icons straight away, from the
		// default font size and the shared color constants.
		ButtonDefaults buttonDefaults = new ButtonDefaults();
		buttonDefaults.injectButtonVariants();
		buttonDefaults.injectCheckIcon();
		buttonDefaults.injectCycleButton();
		buttonDefaults.injectRadioIcon();
		buttonDefaults.injectSegmentedButton();
		buttonDefaults.injectToggleButton();
		buttonDefaults.injectSwitchButton();
		new ComboBoxDefaults().injectComboBoxDefaults();
		new FileChooserDefaults().injectFileChooserDefaults();
		InputFieldDefaults inputFieldDefaults = new InputFieldDefaults();
		// Text and password inputs get identical cursor, selection color and outline rules from
		// the same method.
		inputFieldDefaults.injectSelectionDefaults(ClassIds.CLASS_ID_PASSWORD_INPUT);
		inputFieldDefaults.injectSelectionDefaults(ClassIds.CLASS_ID_TEXT_INPUT);
		ListViewDefaults listViewDefaults = new ListViewDefaults();
		listViewDefaults.injectListViewGap();
		listViewDefaults.injectPopupListView();
		listViewDefaults.injectPopupListElements();
		listViewDefaults.injectRightAlign();
		listViewDefaults.injectListViewHeaders();
		listViewDefaults.injectListViewFooter();
		MenuDefaults menuDefaults = new MenuDefaults();
		menuDefaults.injectMenuLayout();
		menuDefaults.injectMenuItem();
		menuDefaults.injectMenuSeparator();
		menuDefaults.injectMenuText();
		menuDefaults.injectSubMenuItem();
		new MessageStripDefaults().injectMessageStrips();
		new ProgressBarDefaults().injectProgressBar();
		new SliderDefaults().injectSlider();
		new ZeroGapDefaults().injectZeroGap();
		new PreferredWidthDefaults().injectPreferredWidth();
		TextViewDefaults textViewDefaults = new TextViewDefaults();
		textViewDefaults.injectTextView();
		textViewDefaults.injectRichTextView();
		DialogDefaults dialogDefaults = new DialogDefaults();
		dialogDefaults.injectDialogButtons();
		dialogDefaults.injectButtonBars();
		dialogDefaults.injectWindowMargins();
		dialogDefaults.injectDialogBorder();
	}

	/**
	 * Binds the generic navigation, selection, editing and clipboard actions as global defaults.
	 * Block moves and block selections use Alt on macOS and Control elsewhere. On macOS, going or
	 * selecting to the first or last position accepts both Pos1/End and Control with Left/Right;
	 * elsewhere only Pos1/End. Select-all, move, duplicate and clipboard bindings use Control on
	 * every platform. Example: on a non-macOS system GO_BLOCK_LEFT gets Control+Left, and
	 * SELECT_BLOCK_LEFT gets Control+Shift+Left.
	 */
	private void injectInputActions() {
		// inject accepts several input methods for one action, as the DELETE entry with and
		// without Shift shows. The InputMethod arrays in the ternaries fill that same parameter
		// where macOS gets two alternatives and other systems get one.
		cssBuilder.defaults()
			.inject(Actions.SELECT,
				ButtonStroke.down(Modifier.BUTTON_1))
			.inject(Actions.SELECT_TOGGLE,
				ButtonStroke.down(Modifier.BUTTON_1, Modifier.CONTROL))
			.inject(Actions.GO_LEFT,
				KeyStroke.down(Key.KEY_LEFT))
			.inject(Actions.GO_RIGHT,
				KeyStroke.down(Key.KEY_RIGHT))
			.inject(Actions.GO_UP,
				KeyStroke.down(Key.KEY_UP))
			.inject(Actions.GO_DOWN,
				KeyStroke.down(Key.KEY_DOWN))
			.inject(Actions.GO_BLOCK_LEFT,
				OperatingSystem.isMacOS() ? KeyStroke.down(Key.KEY_LEFT, Modifier.ALT) :
					KeyStroke.down(Key.KEY_LEFT, Modifier.CONTROL))
			.inject(Actions.GO_BLOCK_RIGHT,
				OperatingSystem.isMacOS() ? KeyStroke.down(Key.KEY_RIGHT, Modifier.ALT) :
					KeyStroke.down(Key.KEY_RIGHT, Modifier.CONTROL))
			.inject(Actions.GO_FIRST,
				OperatingSystem.isMacOS() ? new InputMethod[]{KeyStroke.down(Key.KEY_POS1),
					KeyStroke.down(Key.KEY_LEFT, Modifier.CONTROL)} :
					new InputMethod[]{KeyStroke.down(Key.KEY_POS1)})
			.inject(Actions.GO_LAST,
				OperatingSystem.isMacOS() ? new InputMethod[]{KeyStroke.down(Key.KEY_END),
					KeyStroke.down(Key.KEY_RIGHT, Modifier.CONTROL)} :
					new InputMethod[]{KeyStroke.down(Key.KEY_END)})
			.inject(Actions.SELECT_LEFT,
				KeyStroke.down(Key.KEY_LEFT, Modifier.SHIFT))
			.inject(Actions.SELECT_RIGHT,
				KeyStroke.down(Key.KEY_RIGHT, Modifier.SHIFT))
			.inject(Actions.SELECT_UP,
				KeyStroke.down(Key.KEY_UP, Modifier.SHIFT))
			.inject(Actions.SELECT_DOWN,
				KeyStroke.down(Key.KEY_DOWN, Modifier.SHIFT))
			.inject(Actions.SELECT_FIRST,
				OperatingSystem.isMacOS() ? new InputMethod[]{KeyStroke.down(Key.KEY_POS1, Modifier.SHIFT),
					KeyStroke.down(Key.KEY_LEFT, Modifier.CONTROL, Modifier.SHIFT)} :
					new InputMethod[]{KeyStroke.down(Key.KEY_POS1, Modifier.SHIFT)})
			.inject(Actions.SELECT_LAST,
				OperatingSystem.isMacOS() ? new InputMethod[]{KeyStroke.down(Key.KEY_END, Modifier.SHIFT),
					KeyStroke.down(Key.KEY_RIGHT, Modifier.CONTROL, Modifier.SHIFT)} :
					new InputMethod[]{KeyStroke.down(Key.KEY_END, Modifier.SHIFT)})
			.inject(Actions.SELECT_BLOCK_LEFT,
				OperatingSystem.isMacOS() ? KeyStroke.down(Key.KEY_LEFT, Modifier.ALT, Modifier.SHIFT) :
					KeyStroke.down(Key.KEY_LEFT, Modifier.CONTROL, Modifier.SHIFT))
			.inject(Actions.SELECT_BLOCK_RIGHT,
				OperatingSystem.isMacOS() ? KeyStroke.down(Key.KEY_RIGHT, Modifier.ALT, Modifier.SHIFT) :
					KeyStroke.down(Key.KEY_RIGHT, Modifier.CONTROL, Modifier.SHIFT))
			.inject(Actions.SELECT_ALL,
				KeyStroke.down(Key.KEY_A, Modifier.CONTROL))
			.inject(Actions.MOVE_UP,
				KeyStroke.down(Key.KEY_UP, Modifier.CONTROL))
			.inject(Actions.MOVE_DOWN,
				KeyStroke.down(Key.KEY_DOWN, Modifier.CONTROL))
			.inject(Actions.INJECT_AFTER,
				KeyStroke.down(Key.KEY_ENTER, Modifier.SHIFT))
			.inject(Actions.INJECT_BEFORE,
				KeyStroke.down(Key.KEY_ENTER, Modifier.SHIFT, Modifier.CONTROL))
			.inject(Actions.DELETE,
				KeyStroke.down(Key.KEY_DELETE), KeyStroke.down(Key.KEY_DELETE, Modifier.SHIFT))
			.inject(Actions.BACK_SPACE,
				KeyStroke.down(Key.KEY_BACK_SPACE), KeyStroke.down(Key.KEY_BACK_SPACE, Modifier.SHIFT))
			.inject(Actions.DUPLICATE,
				KeyStroke.down(Key.KEY_D, Modifier.CONTROL))
			.inject(Actions.COPY,
				KeyStroke.down(Key.KEY_C, Modifier.CONTROL))
			.inject(Actions.CUT,
				KeyStroke.down(Key.KEY_X, Modifier.CONTROL))
			.inject(Actions.PASTE,
				KeyStroke.down(Key.KEY_V, Modifier.CONTROL));

		// Search actions get a separate chain. SEARCH_BACKSPACE reuses the same two Backspace
		// strokes as BACK_SPACE above, SEARCH_ESCAPE accepts Escape with or without Shift, and
		// SEARCH_SPACE takes a plain Space.
		cssBuilder.defaults()
			.inject(Actions.SEARCH_BACKSPACE,
				KeyStroke.down(Key.KEY_BACK_SPACE),
				KeyStroke.down(Key.KEY_BACK_SPACE, Modifier.SHIFT))
			.inject(Actions.SEARCH_ESCAPE,
				KeyStroke.down(Key.KEY_ESCAPE),
				KeyStroke.down(Key.KEY_ESCAPE, Modifier.SHIFT))
			.inject(Actions.SEARCH_SPACE,
				KeyStroke.down(Key.KEY_SPACE));
	}

	// Builds the beam id of a component style class from its class id.
	private static BeamId styleClass(int classId) {
		// Every component-class rule in this class goes through here, so all of them share the
		// same first BeamId part and differ only in the class id.
		return BeamId.of(779, classId);
	}

	/**
	 * Rules keyed by tags rather than by component classes: tree row padding and borders, colored
	 * backgrounds and text, font styles, label text and the default separator. Its fields are
	 * built when apply creates the helper.
	 */
	private final class TagDefaults {
		/**
		 * Each background color has a hover companion. injectBackgroundColors pairs them through
		 * buildHoverColor.
		 */
		private final Color blueBackground = Color.of(98, 145, 198);
		private final Color blueBackgroundHover = Color.of(143, 178, 203);
		private final Color lightBlueBackground = Color.of(204, 227, 255);
		private final Color lightBlueBackgroundHover = Color.of(207, 219, 233);
		private final Color yellowBackground = Color.of(255, 247, 179);
		private final Color yellowBackgroundHover = Color.of(233, 229, 195);
		private final Color greenBackground = Color.of(174, 238, 162);
		private final Color greenBackgroundHover = Color.of(192, 224, 186);
		private final Color grayBackground = Color.of(210, 210, 210);
		private final Color grayBackgroundHover = Color.of(200, 200, 200);
		private final Color lightGrayBackground = Color.of(236, 236, 236);
		private final Color lightGrayBackgroundHover = Color.of(226, 226, 226);
		/**
		 * Branch rows drop the third inset to 0 while expanded, and get the full (1, 4, 1, 4) back
		 * when expanded and focused.
		 */
		private final Stateful<Insets> branchPadding = Stateful.of(Insets.of(1, 4, 1, 4))
			.with(Insets.of(1, 4, 0, 4), States.STATE_EXPANDED)
			.with(Insets.of(1, 4, 1, 4), States.STATE_EXPANDED, SystemStates.STATE_FOCUS)
			.build();
		/**
		 * Strokes only the third side of the cell border, in disabled gray, and only in the
		 * expanded state; otherwise no border. dottedBottomBorder below is the same with a dotted
		 * stroke.
		 */
		private final Stateful<Border> solidBottomBorder = Stateful.of((Border) Border.None.INSTANCE)
			.with(CellBorder.of(null, null, SolidStroke.of(PropertyDefaults.COLOR_DISABLED_GRAY), null), States.STATE_EXPANDED)
			.build();
		private final Stateful<Border> dottedBottomBorder = Stateful.of((Border) Border.None.INSTANCE)
			.with(CellBorder.of(null, null, DottedStroke.of(PropertyDefaults.COLOR_DISABLED_GRAY), null), States.STATE_EXPANDED)
			.build();
		/**
		 * The four sides in CellBorder argument order are black solid, none, 2px black, and
		 * disabled gray. Total lines use it together with bold text.
		 */
		private final Border tableBorder = CellBorder.of(SolidStroke.of(Color.BLACK), null, SolidStroke.of(Color.BLACK,
			Quantum.PX_2), SolidStroke.of(PropertyDefaults.COLOR_DISABLED_GRAY));
		/**
		 * Leaves and total lines use (0, 4, 0, 4), which is the branch padding with zero first and
		 * third insets.
		 */
		private final Insets leafPadding = Insets.of(0, 4, 0, 4);
		private final Insets totalLinePadding = Insets.of(0, 4, 0, 4);

		/**
		 * Branches, leaves and total lines all prefer to fill the available width. They differ in
		 * padding, and total lines also get tableBorder and bold weight.
		 */
		private void injectTreeNodes() {
			cssBuilder.tags(Tags.TAG_BRANCH)
				.inject(SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.FILL_WIDTH)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, branchPadding);
			cssBuilder.tags(Tags.TAG_LEAF)
				.inject(SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.FILL_WIDTH)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, leafPadding);
			cssBuilder.tags(Tags.TAG_TOTAL_LINE)
				.inject(SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.FILL_WIDTH)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, totalLinePadding)
				.inject(SystemAttributes.ATTRIBUTE_BORDER, tableBorder)
				.inject(SystemAttributes.ATTRIBUTE_FONT_WEIGHT, Font.Weight.BOLD);
		}

		/**
		 * Binds the two expanded-only borders to their tags. The Stateful base is no border, so
		 * rows without the expanded state get nothing visible from these rules.
		 */
		private void injectExpandedBorders() {
			cssBuilder.tags(Tags.TAG_BORDER_SOLID_BOTTOM_BORDER_IF_EXPANDED)
				.inject(SystemAttributes.ATTRIBUTE_BORDER, solidBottomBorder);
			cssBuilder.tags(Tags.TAG_BORDER_DOTTED_BOTTOM_BORDER_IF_EXPANDED)
				.inject(SystemAttributes.ATTRIBUTE_BORDER, dottedBottomBorder);
		}

		/**
		 * Six color tags, each mapped to a base and a hover color through buildHoverColor. For
		 * example, TAG_BACKGROUND_COLOR_BLUE gives (98, 145, 198) normally and (143, 178, 203)
		 * when hovered or focused.
		 */
		private void injectBackgroundColors() {
			cssBuilder.tags(Tags.TAG_BACKGROUND_COLOR_BLUE)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, buildHoverColor(blueBackground, blueBackgroundHover));
			cssBuilder.tags(Tags.TAG_BACKGROUND_COLOR_LIGHT_BLUE)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, buildHoverColor(lightBlueBackground, lightBlueBackgroundHover));
			cssBuilder.tags(Tags.TAG_BACKGROUND_COLOR_YELLOW)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, buildHoverColor(yellowBackground, yellowBackgroundHover));
			cssBuilder.tags(Tags.TAG_BACKGROUND_COLOR_GREEN)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, buildHoverColor(greenBackground, greenBackgroundHover));
			cssBuilder.tags(Tags.TAG_BACKGROUND_COLOR_GRAY)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, buildHoverColor(grayBackground, grayBackgroundHover));
			cssBuilder.tags(Tags.TAG_BACKGROUND_COLOR_LIGHT_GRAY)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, buildHoverColor(lightGrayBackground, lightGrayBackgroundHover));
		}

		/**
		 * White text is built here. The blue, red and gray tag colors come from the shared
		 * PropertyDefaults values.
		 */
		private void injectTextColors() {
			cssBuilder.tags(Tags.TAG_TEXT_COLOR_WHITE)
				.inject(SystemAttributes.ATTRIBUTE_TEXT_COLOR, TextColor.of(Color.WHITE));
			cssBuilder.tags(Tags.TAG_TEXT_COLOR_BLUE)
				.inject(SystemAttributes.ATTRIBUTE_TEXT_COLOR, PropertyDefaults.TEXT_COLOR_BLUE);
			cssBuilder.tags(Tags.TAG_TEXT_COLOR_RED)
				.inject(SystemAttributes.ATTRIBUTE_TEXT_COLOR, PropertyDefaults.TEXT_COLOR_RED);
			cssBuilder.tags(Tags.TAG_TEXT_COLOR_GRAY)
				.inject(SystemAttributes.ATTRIBUTE_TEXT_COLOR, PropertyDefaults.TEXT_COLOR_MID_GRAY);
		}

		/**
		 * The bold and italic tags set only weight or only style, leaving family and size to other
		 * rules.
		 */
		private void injectFontStyles() {
			cssBuilder.tags(Tags.TAG_FONT_WEIGHT_BOLD)
				.inject(SystemAttributes.ATTRIBUTE_FONT_WEIGHT, Font.Weight.BOLD);
			cssBuilder.tags(Tags.TAG_FONT_STYLE_ITALIC)
				.inject(SystemAttributes.ATTRIBUTE_FONT_STYLE, Font.Style.ITALIC);
		}

		/**
		 * Adds hover and focus as two separate one-state variants, not one combined set. Both map
		 * to the same hoverColor, and baseColor is the base value.
		 */
		private Stateful<Color> buildHoverColor(Color baseColor, Color hoverColor) {
			return Stateful.of(baseColor)
				.with(hoverColor, SystemStates.STATE_HOVER)
				.with(hoverColor, SystemStates.STATE_FOCUS)
				.build();
		}

		/**
		 * Sets every font attribute explicitly: the default font's family and size, normal style
		 * and weight, no kerning. Text is plain gray as the base and dark gray when enabled.
		 */
		private void injectLabelTextStyle() {
			cssBuilder.tags(Tags.TAG_LABEL_TEXT_STYLE)
				.inject(SystemAttributes.ATTRIBUTE_FONT_FAMILY, Css.DEFAULT_FONT.family)
				.inject(SystemAttributes.ATTRIBUTE_FONT_SIZE, Css.DEFAULT_FONT.size)
				.inject(SystemAttributes.ATTRIBUTE_FONT_STYLE, Font.Style.NORMAL)
				.inject(SystemAttributes.ATTRIBUTE_FONT_WEIGHT, Font.Weight.NORMAL)
				.inject(SystemAttributes.ATTRIBUTE_FONT_KERNING, Font.Kerning.NONE)
				.inject(SystemAttributes.ATTRIBUTE_TEXT_COLOR,
					Stateful.of(TextColor.of(PropertyDefaults.COLOR_GRAY))
						.with(TextColor.of(PropertyDefaults.COLOR_DEFAULT_DARK_GRAY), SystemStates.STATE_ENABLED)
						.build());
		}

		/**
		 * The vertical gap is one gap unit plus one pixel. The separator is a 1px rectangle filled
		 * by a left-to-right gradient. It starts at gray brightened twice, then has a 50px
		 * transition to gray brightened once. It keeps that shade for the remaining span, then
		 * ends with a 50px transition back to the starting shade.
		 */
		private void injectSeparator() {
			cssBuilder.tags(Tags.TAG_DEFAULT_SEPARATOR)
				.inject(SystemAttributes.ATTRIBUTE_V_GAP,
					Quantum.GAP_1.plus(Quantum.PX_1))
				.inject(SystemAttributes.ATTRIBUTE_SEPARATOR,
					Separator.of(RectangleStyle.of(
						ColorGradient.of(Color.GRAY.brighter().brighter(),
							IList.of(
								ColorTransition.ofAbsolute(Quantum.px(50), Color.GRAY.brighter()),
								ColorTransition.ofRemaining(Color.GRAY.brighter()),
								ColorTransition.ofAbsolute(Quantum.px(50), Color.GRAY.brighter().brighter())
							),
							ColorGradient.Direction.LEFT_TO_RIGHT
						)
					), Quantum.PX_1)
				);
		}
	}

	/**
	 * Rules for the list, list item, paragraph, section and section body component classes.
	 */
	private final class TextDefaults {
		/**
		 * Lists keep no vertical gap between items, while list items themselves use one gap unit
		 * both ways in injectGaps.
		 */
		private void injectVerticalGap() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_LIST))
				.inject(SystemAttributes.ATTRIBUTE_V_GAP, Quantum.ZERO);
		}

		private void injectGaps() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_LIST_ITEM))
				.inject(SystemAttributes.ATTRIBUTE_H_GAP, Quantum.GAP_1)
				.inject(SystemAttributes.ATTRIBUTE_V_GAP, Quantum.GAP_1);
		}

		/**
		 * Paragraphs default to left paragraph alignment.
		 */
		private void injectParagraphLeft() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_PARAGRAPH))
				.inject(SystemAttributes.ATTRIBUTE_PARAGRAPH_ALIGN, ParagraphAlign.PARAGRAPH_LEFT);
		}

		/**
		 * Section headers use a medium font size with underline, fill the width, align children on
		 * the baseline and use a one-unit vertical gap.
		 */
		private void injectUnderlineText() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_SECTION))
				.inject(SystemAttributes.ATTRIBUTE_FONT_SIZE, PropertyDefaults.FONT_SIZE_MEDIUM)
				.inject(SystemAttributes.ATTRIBUTE_TEXT_DECORATION, TextDecoration.UNDERLINE)
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.FILL_WIDTH)
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN, VAlign.BASELINE)
				.inject(SystemAttributes.ATTRIBUTE_V_GAP, Quantum.GAP_1);
		}

		/**
		 * Section bodies get a margin of one gap unit on the second side only. They fill both
		 * directions and draw no separator between children.
		 */
		private void injectMarginLayout() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_SECTION_BODY))
				.inject(SystemAttributes.ATTRIBUTE_MARGIN, Insets.of(Quantum.ZERO, Quantum.GAP_1, Quantum.ZERO,
					Quantum.ZERO))
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.FILL_WIDTH)
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN, VAlign.FILL_HEIGHT)
				.inject(SystemAttributes.ATTRIBUTE_SEPARATOR, Separator.NONE)
				.inject(SystemAttributes.ATTRIBUTE_V_GAP, Quantum.GAP_1);
		}
	}

	/**
	 * Default child alignment, gaps, cursors and sizes for the container, divider, tab and titled
	 * pane classes.
	 */
	private final class LayoutDefaults {

		/**
		 * Border panes stretch children in both directions and use one gap unit.
		 */
		private void injectFillLayout() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_BORDER_PANE))
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.FILL_WIDTH)
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN, VAlign.FILL_HEIGHT)
				.inject(SystemAttributes.ATTRIBUTE_GAP, Quantum.GAP_1);
		}

		/**
		 * Column panes fill the width, align on the baseline and set only a horizontal gap.
		 */
		private void injectBaselineLayout() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_COLUMN_PANE))
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.FILL_WIDTH)
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN, VAlign.BASELINE)
				.inject(SystemAttributes.ATTRIBUTE_H_GAP, Quantum.GAP_1);
		}

		/**
		 * The horizontal divider shows a left-right resize cursor and prefers one gap unit of
		 * width. Its fill is light gray both as base and when enabled. Only the set of enabled
		 * plus hover changes it, to the hover color.
		 */
		private void injectSplitter() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_H_DIVIDER))
				.inject(SystemAttributes.ATTRIBUTE_CURSOR, Cursor.RESIZE_LEFT_RIGHT)
				.inject(SystemAttributes.ATTRIBUTE_FILL_COLOR,
					Stateful.of(PropertyDefaults.COLOR_LIGHT_GRAY).with(PropertyDefaults.COLOR_LIGHT_GRAY,
							SystemStates.STATE_ENABLED)
						.with(PropertyDefaults.COLOR_HOVER, SystemStates.STATE_ENABLED, SystemStates.STATE_HOVER)
						.build())
				.inject(SystemAttributes.ATTRIBUTE_PREFERRED_WIDTH, Quantum.GAP_1);
		}

		/**
		 * H boxes fill the width, align on the baseline and let flexible children shrink to zero
		 * width. The tabular variant keeps a 50px minimum instead.
		 */
		private void injectFlexibleLayout() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_H_BOX))
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.FILL_WIDTH)
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN, VAlign.BASELINE)
				.inject(SystemAttributes.ATTRIBUTE_H_GAP, Quantum.GAP_1)
				.inject(SystemAttributes.ATTRIBUTE_FLEXIBLE_MIN_WIDTH, Quantum.ZERO);
		}

		/**
		 * V boxes left-align children, fill the height, draw no separator and use one gap unit
		 * vertically.
		 */
		private void injectSeparatorLayout() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_V_BOX))
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.LEFT)
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN, VAlign.FILL_HEIGHT)
				.inject(SystemAttributes.ATTRIBUTE_SEPARATOR, Separator.NONE)
				.inject(SystemAttributes.ATTRIBUTE_V_GAP, Quantum.GAP_1);
		}

		/**
		 * Horizontal and vertical flows receive identical settings: left alignment, baseline, and
		 * one gap unit both ways.
		 */
		private void injectLeftGapLayout() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_H_FLOW))
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.LEFT)
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN, VAlign.BASELINE)
				.inject(SystemAttributes.ATTRIBUTE_H_GAP, Quantum.GAP_1)
				.inject(SystemAttributes.ATTRIBUTE_V_GAP, Quantum.GAP_1);
		}

		private void injectLeftAlignLayout() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_V_FLOW))
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.LEFT)
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN, VAlign.BASELINE)
				.inject(SystemAttributes.ATTRIBUTE_H_GAP, Quantum.GAP_1)
				.inject(SystemAttributes.ATTRIBUTE_V_GAP, Quantum.GAP_1);
		}

		/**
		 * Stack panes default to filling both width and height.
		 */
		private void injectFillHeightLayout() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_STACK_PANE))
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.FILL_WIDTH)
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN, VAlign.FILL_HEIGHT);
		}

		/**
		 * View port panes turn on both crunch attributes and default to filling both directions.
		 */
		private void injectCrunchLayout() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_VIEW_PORT_PANE))
				.inject(SystemAttributes.ATTRIBUTE_H_CRUNCH, true)
				.inject(SystemAttributes.ATTRIBUTE_V_CRUNCH, true)
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.FILL_WIDTH)
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN, VAlign.FILL_HEIGHT);
		}

		/**
		 * The tab pane header gets a blue indicator and a 1px separator in gray brightened once.
		 * Tab header buttons have no border or outline and padding (GAP_1, GAP_2, GAP_1, GAP_2).
		 * Their background is gray brightened twice as base and white when enabled. When enabled,
		 * the light highlight applies on hover, hover within, focus or focus within.
		 */
		private void injectTabPaneDefaults() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_TAB_PANE_HEADER))
				.inject(Attributes.ATTRIBUTE_TAB_PANE_HEADER_INDICATOR_STYLE, RectangleStyle.of(PropertyDefaults.COLOR_BLUE))
				.inject(Attributes.ATTRIBUTE_TAB_PANE_HEADER_SEPARATOR_STYLE, RectangleStyle.of(Color.GRAY.brighter()))
				.inject(Attributes.ATTRIBUTE_TAB_PANE_HEADER_SEPARATOR_HEIGHT, Quantum.PX_1);

			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_TAB_HEADER_BUTTON))
				.inject(SystemAttributes.ATTRIBUTE_PADDING,
					Insets.of(Quantum.GAP_1, Quantum.GAP_2, Quantum.GAP_1, Quantum.GAP_2))
				.inject(SystemAttributes.ATTRIBUTE_BORDER, Border.None.INSTANCE)
				.inject(SystemAttributes.ATTRIBUTE_OUTLINE, Border.None.INSTANCE)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR,
					Stateful.of(Color.GRAY.brighter().brighter())
						.with(PropertyDefaults.COLOR_WHITE, SystemStates.STATE_ENABLED)
						.with(PropertyDefaults.COLOR_HIGHLIGHT_LIGHT, SystemStates.STATE_ENABLED,
							SystemStates.STATE_HOVER)
						.with(PropertyDefaults.COLOR_HIGHLIGHT_LIGHT, SystemStates.STATE_ENABLED,
							SystemStates.STATE_HOVER_WITHIN)
						.with(PropertyDefaults.COLOR_HIGHLIGHT_LIGHT, SystemStates.STATE_ENABLED,
							SystemStates.STATE_FOCUS)
						.with(PropertyDefaults.COLOR_HIGHLIGHT_LIGHT, SystemStates.STATE_ENABLED,
							SystemStates.STATE_FOCUS_WITHIN)
						.build())
				.inject(SystemAttributes.ATTRIBUTE_CURSOR, defaultCursor);

			// Elements tagged as header tabs also get the default cursor, independent of the tab
			// header button class rule.
			cssBuilder.tags(Tags.TAG_HEADER_TAB)
				.inject(SystemAttributes.ATTRIBUTE_CURSOR, defaultCursor);
		}

		/**
		 * Tabular H boxes are left-aligned and baseline-aligned with one gap unit. Flexible
		 * children keep a 50px minimum width, unlike the zero minimum in injectFlexibleLayout.
		 */
		private void injectLeftFlexibleLayout() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_TABULAR_H_BOX))
				.inject(SystemAttributes.ATTRIBUTE_H_GAP, Quantum.GAP_1)
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.LEFT)
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN, VAlign.BASELINE)
				.inject(SystemAttributes.ATTRIBUTE_FLEXIBLE_MIN_WIDTH, Quantum.px(50));
		}

		/**
		 * Titled panes use bold text and the shared toggle arrow style. The header background is
		 * transparent as base and when enabled, and light highlight only when enabled and hovered.
		 */
		private void injectTitledPaneDefaults() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_TITLED_PANE))
				.inject(SystemAttributes.ATTRIBUTE_FONT_WEIGHT, Font.Weight.BOLD)
				.inject(Attributes.ATTRIBUTE_TITLED_PANE_HEADER_BACKGROUND_STYLE,
					Stateful.of(RectangleStyle.of(Color.TRANSPARENT))
						.with(RectangleStyle.of(Color.TRANSPARENT), SystemStates.STATE_ENABLED)
						.with(RectangleStyle.of(PropertyDefaults.COLOR_HIGHLIGHT_LIGHT), SystemStates.STATE_ENABLED,
							SystemStates.STATE_HOVER)
						.build())
				.inject(Attributes.ATTRIBUTE_TITLED_PANE_TOGGLE_STYLE,
					PropertyDefaults.TOGGLE_ARROW_STYLE);
		}
	}

	/**
	 * Colors, paddings, icons and borders for buttons, segmented and toggle buttons, radio
	 * buttons, check boxes, switches and button groups. Most button variants are one rule on a
	 * component class, optionally with tags. A second rule adds TAG_BUTTON_PRESENT_TEXT, which
	 * widens the padding and turns off square icon sizing.
	 */
	private final class ButtonDefaults {

		/**
		 * Palette for the variants. Dark blue serves as the enabled text, armed background and
		 * enabled border color in several rules.
		 */
		private final Color blueColor = Color.of(43, 136, 221);
		private final Color darkBlueColor = Color.of(8, 92, 175);
		private final Color mediumBlueColor = Color.of(28, 112, 195);
		private final Color navyColor = Color.of(0, 70, 140);
		private final Color slateColor = Color.of(149, 169, 189);
		private final Color paleBlueColor = Color.of(235, 245, 254);
		private final Color greenColor = Color.of(16, 126, 62);
		private final Color paleGreenColor = Color.of(165, 231, 183);
		private final Color mintColor = Color.of(241, 253, 246);
		private final Color redColor = Color.of(187, 0, 0);
		private final Color brownColor = Color.of(165, 150, 130);
		private final Color paleRedColor = Color.of(255, 235, 235);
		/**
		 * The wide paddings add 6px on the second and fourth sides, e.g. (3, 9, 3, 9) against 3 on
		 * every side, and (2, 8, 2, 8) against 2.
		 */
		private final Insets wideButtonPadding = Insets.of(3, 9, 3, 9);
		private final Insets buttonPadding = Insets.of(3);
		private final Insets wideSmallPadding = Insets.of(2, 8, 2, 8);
		private final Insets smallPadding = Insets.of(2);

		/**
		 * Built once, while the helper is being constructed and before any inject method runs.
		 * They read Css.DEFAULT_FONT and PropertyDefaults at that moment.
		 */
		private final Stateful<Shape<?>> radioIcon = buildRadioIcon();
		private final Stateful<Shape<?>> checkIcon = buildCheckIcon();

		/**
		 * Injects five variants through three builders: emphasized, ghost, plain (the untagged
		 * button class), approve and reject. Ghost, for example, passes dark blue as both enabled
		 * and armed color, slate as base text color and pale blue as hover.
		 */
		private void injectButtonVariants() {
			injectEmphasizedButton(
				blueColor,
				PropertyDefaults.COLOR_SEPARATOR_GRAY,
				darkBlueColor,
				navyColor
			);
			injectTaggedButton(
				darkBlueColor,
				slateColor,
				paleBlueColor,
				darkBlueColor,
				Tags.TAG_BUTTON_GHOST
			);
			injectPlainButton(
				darkBlueColor,
				slateColor,
				navyColor,
				darkBlueColor
			);
			injectTaggedButton(
				greenColor,
				paleGreenColor,
				mintColor,
				greenColor,
				Tags.TAG_BUTTON_APPROVE
			);
			injectTaggedButton(
				redColor,
				brownColor,
				paleRedColor,
				redColor,
				Tags.TAG_BUTTON_REJECT
			);
		}

		/**
		 * The solid background is disabledColor as base, enabledColor when enabled, hoverColor
		 * when enabled and hovered, and armedColor when enabled and armed. Text is white and bold,
		 * and padding is 3 on every side. With the present-text tag, icons are no longer forced
		 * square and padding becomes (3, 9, 3, 9).
		 */
		private void injectEmphasizedButton(Color enabledColor, Color disabledColor, Color hoverColor, Color armedColor) {
			Stateful<Color> solidButton = Stateful.of(disabledColor)
				.with(enabledColor, SystemStates.STATE_ENABLED)
				.with(hoverColor, SystemStates.STATE_ENABLED, SystemStates.STATE_HOVER)
				.with(armedColor, SystemStates.STATE_ENABLED, SystemStates.STATE_ARMED)
				.build();
			// All button variants share this class id, and tags narrow the selector for each
			// variant.
			BeamId baseClass = styleClass(ClassIds.CLASS_ID_BUTTON);
			cssBuilder.componentClassAndTags(baseClass, Tags.TAG_BUTTON_EMPHASIZED)
				.inject(SystemAttributes.ATTRIBUTE_FONT_WEIGHT, Font.Weight.BOLD)
				.inject(SystemAttributes.ATTRIBUTE_TEXT_COLOR, TextColor.of(Color.WHITE, Color.TRANSPARENT))
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, solidButton)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_RADII, Radii.FIVE)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, buttonPadding)
				.inject(SystemAttributes.ATTRIBUTE_ICON_PREFERRED_WIDTH_EQUALS_PREFERRED_HEIGHT, true)
				.inject(SystemAttributes.ATTRIBUTE_OUTLINE, buttonOutline);
			cssBuilder.componentClassAndTags(baseClass, Tags.TAG_BUTTON_EMPHASIZED, Tags.TAG_BUTTON_PRESENT_TEXT)
				.inject(SystemAttributes.ATTRIBUTE_ICON_PREFERRED_WIDTH_EQUALS_PREFERRED_HEIGHT, false)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, wideButtonPadding);
		}

		/**
		 * Outlined variant keyed by tag. The background is white, hoverColor on hover and
		 * armedColor when armed, and these entries do not require the enabled state. Text is
		 * textColor as base, enabledColor when enabled, and white when enabled and armed. The
		 * border comes from buildBorderStates with 6px radii.
		 */
		private void injectTaggedButton(Color enabledColor, Color textColor,
			Color hoverColor, Color armedColor, @NotNull Qid tag) {
			Stateful<TextColor> textColorStates = Stateful.of(TextColor.of(textColor))
				.with(TextColor.of(enabledColor), SystemStates.STATE_ENABLED)
				.with(TextColor.of(Color.WHITE), SystemStates.STATE_ENABLED, SystemStates.STATE_ARMED)
				.build();
			Stateful<Color> backgroundStates = Stateful.of(Color.WHITE)
				.with(hoverColor, SystemStates.STATE_HOVER)
				.with(armedColor, SystemStates.STATE_ARMED)
				.build();
			Stateful<Border> buttonBorder = buildBorderStates(textColor, enabledColor, Radii.of(radius));
			BeamId baseClass = styleClass(ClassIds.CLASS_ID_BUTTON);
			cssBuilder.componentClassAndTags(baseClass, tag)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, backgroundStates)
				.inject(SystemAttributes.ATTRIBUTE_TEXT_COLOR, textColorStates)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_RADII, Radii.FIVE)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, smallPadding)
				.inject(SystemAttributes.ATTRIBUTE_ICON_PREFERRED_WIDTH_EQUALS_PREFERRED_HEIGHT, true)
				.inject(SystemAttributes.ATTRIBUTE_BORDER, buttonBorder)
				.inject(SystemAttributes.ATTRIBUTE_OUTLINE, buttonOutline);
			cssBuilder.componentClassAndTags(baseClass, tag, Tags.TAG_BUTTON_PRESENT_TEXT)
				.inject(SystemAttributes.ATTRIBUTE_ICON_PREFERRED_WIDTH_EQUALS_PREFERRED_HEIGHT, false)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, wideSmallPadding);
		}

		/**
		 * Styles the untagged button class; the tagged variants are registered on the same class
		 * with extra tags. Text is textColor as base, enabledColor when enabled, hoverColor on
		 * hover or on focus, and armedColor when armed. Icons are not forced square.
		 */
		private void injectPlainButton(Color enabledColor, Color textColor, Color hoverColor, Color armedColor) {

			Stateful<TextColor> textColorStates = Stateful.of(TextColor.of(textColor))
				.with(TextColor.of(enabledColor), SystemStates.STATE_ENABLED)
				.with(TextColor.of(hoverColor), SystemStates.STATE_HOVER)
				.with(TextColor.of(hoverColor), SystemStates.STATE_FOCUS)
				.with(TextColor.of(armedColor), SystemStates.STATE_ARMED)
				.build();

			BeamId baseClass = styleClass(ClassIds.CLASS_ID_BUTTON);

			cssBuilder.componentClass(baseClass)
				.inject(SystemAttributes.ATTRIBUTE_ICON_PREFERRED_WIDTH_EQUALS_PREFERRED_HEIGHT, false)
				.inject(SystemAttributes.ATTRIBUTE_CURSOR, defaultCursor)
				.inject(SystemAttributes.ATTRIBUTE_TEXT_COLOR, textColorStates)
				.inject(SystemAttributes.ATTRIBUTE_OUTLINE, buttonOutline);
		}

		/**
		 * Button groups use two gap units horizontally and half a unit vertically. Down or Right
		 * cycles to the next option, and Up or Left to the previous one.
		 */
		private void injectCycleButton() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_BUTTON_GROUP))
				.inject(SystemAttributes.ATTRIBUTE_H_GAP, Quantum.GAP_2)
				.inject(SystemAttributes.ATTRIBUTE_V_GAP, Quantum.GAP_HALF)
				.inject(Actions.CYCLE_NEXT_OPTION, KeyStroke.down(Key.KEY_DOWN), KeyStroke.down(Key.KEY_RIGHT))
				.inject(Actions.CYCLE_PREVIOUS_OPTION, KeyStroke.down(Key.KEY_UP), KeyStroke.down(Key.KEY_LEFT));
		}

		/**
		 * Text is slate as base and white when selected. When enabled it is dark blue, and white
		 * when armed or selected. The background is white as base and slate when selected. When
		 * enabled it is pale blue on hover and dark blue when armed, when selected, or when
		 * selected and hovered.
		 */
		private void injectSegmentedButton() {
			final Stateful<TextColor> textColor = Stateful.of(TextColor.of(slateColor))
				.with(TextColor.of(Color.WHITE), States.STATE_SELECTED)
				.with(TextColor.of(darkBlueColor), SystemStates.STATE_ENABLED)
				.with(TextColor.of(Color.WHITE), SystemStates.STATE_ENABLED, SystemStates.STATE_ARMED)
				.with(TextColor.of(Color.WHITE), SystemStates.STATE_ENABLED, States.STATE_SELECTED)
				.build();

			final Stateful<Color> backgroundColor = Stateful.of(Color.WHITE)
				.with(slateColor, States.STATE_SELECTED)
				.with(paleBlueColor, SystemStates.STATE_ENABLED, SystemStates.STATE_HOVER)
				.with(darkBlueColor, SystemStates.STATE_ENABLED, SystemStates.STATE_ARMED)
				.with(darkBlueColor, SystemStates.STATE_ENABLED, States.STATE_SELECTED)
				.with(darkBlueColor, SystemStates.STATE_ENABLED, States.STATE_SELECTED, SystemStates.STATE_HOVER)
				.build();

			// Four border shapes share the slate/dark-blue colors. Middle rounds all corners by
			// 6px, first rounds the first two radii, between rounds none and last rounds the last
			// two. The untagged rule uses middle, so a segment with no position tag is fully
			// rounded. Each position tag also sets the background radii to zero.
			final Stateful<Border> middlePosture = buildBorderStates(slateColor, darkBlueColor, Radii.of(radius));
			final Stateful<Border> firstPosture = buildBorderStates(slateColor, darkBlueColor, Radii.of(radius, radius,
				Quantum.ZERO,
				Quantum.ZERO));
			final Stateful<Border> betweenPosture = buildBorderStates(slateColor, darkBlueColor, Radii.ZERO);
			final Stateful<Border> lastPosture = buildBorderStates(slateColor, darkBlueColor, Radii.of(Quantum.ZERO,
				Quantum.ZERO,
				radius, radius));
			BeamId baseClass = styleClass(ClassIds.CLASS_ID_SEGMENT_BUTTON);
			// Both cursor entries hold the default cursor, so selection does not change the
			// cursor.
			cssBuilder.componentClass(baseClass)
				.inject(SystemAttributes.ATTRIBUTE_CURSOR,
					Stateful.of(defaultCursor)
						.with(defaultCursor, SystemStates.STATE_ENABLED, States.STATE_SELECTED)
						.build())
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, backgroundColor)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_RADII, Radii.FIVE)
				.inject(SystemAttributes.ATTRIBUTE_TEXT_COLOR, textColor)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, smallPadding)
				.inject(SystemAttributes.ATTRIBUTE_BORDER, middlePosture)
				.inject(SystemAttributes.ATTRIBUTE_ICON_PREFERRED_WIDTH_EQUALS_PREFERRED_HEIGHT, true)
				.inject(SystemAttributes.ATTRIBUTE_OUTLINE, buttonOutline);
			cssBuilder.componentClassAndTags(baseClass, Tags.TAG_SEGMENT_BUTTON_FIRST)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_RADII, Radii.ZERO)
				.inject(SystemAttributes.ATTRIBUTE_BORDER, firstPosture);
			cssBuilder.componentClassAndTags(baseClass, Tags.TAG_SEGMENT_BUTTON_BETWEEN)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_RADII, Radii.ZERO)
				.inject(SystemAttributes.ATTRIBUTE_BORDER, betweenPosture);
			cssBuilder.componentClassAndTags(baseClass, Tags.TAG_SEGMENT_BUTTON_LAST)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_RADII, Radii.ZERO)
				.inject(SystemAttributes.ATTRIBUTE_BORDER, lastPosture);
			cssBuilder.componentClassAndTags(baseClass, Tags.TAG_BUTTON_PRESENT_TEXT)
				.inject(SystemAttributes.ATTRIBUTE_ICON_PREFERRED_WIDTH_EQUALS_PREFERRED_HEIGHT, false)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, wideSmallPadding);
		}

		/**
		 * Toggle buttons repeat the segmented text colors. Their background differs: enabled,
		 * selected and armed gives medium blue, and there is no selected-plus-hover entry. A
		 * single 6px-rounded border shape is used.
		 */
		private void injectToggleButton() {
			final Stateful<TextColor> textColor = Stateful.of(TextColor.of(slateColor))
				.with(TextColor.of(Color.WHITE), States.STATE_SELECTED)
				.with(TextColor.of(darkBlueColor), SystemStates.STATE_ENABLED)
				.with(TextColor.of(Color.WHITE), SystemStates.STATE_ENABLED, SystemStates.STATE_ARMED)
				.with(TextColor.of(Color.WHITE), SystemStates.STATE_ENABLED, States.STATE_SELECTED)
				.build();

			final Stateful<Color> backgroundColor = Stateful.of(Color.WHITE)
				.with(slateColor, States.STATE_SELECTED)
				.with(paleBlueColor, SystemStates.STATE_ENABLED, SystemStates.STATE_HOVER)
				.with(darkBlueColor, SystemStates.STATE_ENABLED, SystemStates.STATE_ARMED)
				.with(darkBlueColor, SystemStates.STATE_ENABLED, States.STATE_SELECTED)
				.with(mediumBlueColor, SystemStates.STATE_ENABLED, States.STATE_SELECTED, SystemStates.STATE_ARMED)
				.build();

			final Stateful<Border> border = buildBorderStates(slateColor, darkBlueColor, Radii.of(radius));
			BeamId baseClass = styleClass(ClassIds.CLASS_ID_TOGGLE_BUTTON);
			cssBuilder.componentClass(baseClass)
				.inject(SystemAttributes.ATTRIBUTE_CURSOR, defaultCursor)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, backgroundColor)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_RADII, Radii.FIVE)
				.inject(SystemAttributes.ATTRIBUTE_TEXT_COLOR, textColor)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, smallPadding)
				.inject(SystemAttributes.ATTRIBUTE_BORDER, border)
				.inject(SystemAttributes.ATTRIBUTE_ICON_PREFERRED_WIDTH_EQUALS_PREFERRED_HEIGHT, true)
				.inject(SystemAttributes.ATTRIBUTE_OUTLINE, buttonOutline);

			cssBuilder.componentClassAndTags(baseClass, Tags.TAG_BUTTON_PRESENT_TEXT)
				.inject(SystemAttributes.ATTRIBUTE_ICON_PREFERRED_WIDTH_EQUALS_PREFERRED_HEIGHT, false)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, wideSmallPadding);
		}

		/**
		 * Radio buttons draw their indicator through the hook attribute using the prebuilt
		 * Stateful shape, and icons are not forced square.
		 */
		private void injectRadioIcon() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_RADIO_BUTTON))
				.inject(SystemAttributes.ATTRIBUTE_ICON_PREFERRED_WIDTH_EQUALS_PREFERRED_HEIGHT, false)
				.inject(SystemAttributes.ATTRIBUTE_CURSOR, defaultCursor)
				.inject(SystemAttributes.ATTRIBUTE_HOOK, radioIcon);
		}

		/**
		 * Check boxes mirror the radio rule, with the check icon as hook.
		 */
		private void injectCheckIcon() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_CHECK_BOX))
				.inject(SystemAttributes.ATTRIBUTE_ICON_PREFERRED_WIDTH_EQUALS_PREFERRED_HEIGHT, false)
				.inject(SystemAttributes.ATTRIBUTE_CURSOR, defaultCursor)
				.inject(SystemAttributes.ATTRIBUTE_HOOK, checkIcon);
		}

		/**
		 * Switch buttons use half-gap padding. The selected color attribute is the disabled switch
		 * color as base, gray brightened once when enabled, and bright blue when enabled and
		 * selected.
		 */
		private void injectSwitchButton() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_SWITCH_BUTTON))
				.inject(SystemAttributes.ATTRIBUTE_CURSOR, defaultCursor)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, Insets.GAP_HALF)
				.inject(Attributes.ATTRIBUTE_SWITCH_BUTTON_SELECTED_COLOR,
					Stateful.of(PropertyDefaults.COLOR_SWITCH_BUTTON_DISABLED)
						.with(Color.GRAY.brighter(), SystemStates.STATE_ENABLED)
						.with(PropertyDefaults.COLOR_BRIGHT_BLUE, SystemStates.STATE_ENABLED, States.STATE_SELECTED)
						.build());
		}

		/**
		 * Returns a two-entry Stateful: a line border in borderColor as base, and the same border
		 * restroked in borderFocusColor when enabled. Example: slate, dark blue and
		 * Radii.of(radius) give a 6px-rounded slate border that turns dark blue once enabled.
		 */
		private Stateful<Border> buildBorderStates(Color borderColor, Color borderFocusColor, Radii radii) {
			LineBorder border = LineBorder.of(SolidStroke.of(borderColor)).withRadii(radii);
			LineBorder borderFocus = border.withStroke(SolidStroke.of(borderFocusColor));
			return Stateful.of(border).with(borderFocus, SystemStates.STATE_ENABLED).build();
		}

		/**
		 * The outer circle radius is half the default font size. Its center sits at radius plus
		 * 1px and radius plus 2px. The inner dot has 45% of that radius and appears only in
		 * selected states, where both circles are grouped. Example: with a 12px default size, the
		 * radius is 6px, the center (7px, 8px) and the inner radius 2.7px. Every variant sets its
		 * ascent to the font size.
		 */
		private Stateful<Shape<?>> buildRadioIcon() {
			Quantum iconSize = Css.DEFAULT_FONT.size;
			EllipseStyle normalState = EllipseStyle.of(PropertyDefaults.COLOR_LIGHT_GRAY,
				SolidStroke.of(PropertyDefaults.COLOR_SHADOW));
			EllipseStyle enabledState = EllipseStyle.of(Color.WHITE, SolidStroke.of(PropertyDefaults.COLOR_ACTIVE_BLUE));
			EllipseStyle focusState = EllipseStyle.of(PropertyDefaults.COLOR_PRESSED_BLUE,
				SolidStroke.of(PropertyDefaults.COLOR_HOVER));
			EllipseStyle focusedStyle = EllipseStyle.of(PropertyDefaults.COLOR_PALE_BLUE,
				SolidStroke.of(PropertyDefaults.COLOR_ACTIVE_BLUE));
			EllipseStyle hoverStyle = EllipseStyle.of(Color.WHITE, SolidStroke.of(PropertyDefaults.COLOR_HOVER));
			Quantum iconRadius = iconSize.multiply(0.5);
			Point center = Point.of(iconRadius.plus(Quantum.PX_1), iconRadius.plus(Quantum.PX_2));
			Shape<?> icon = Circle.of(
				center,
				iconRadius,
				Stateful.of(normalState)
					.with(enabledState, SystemStates.STATE_ENABLED)
					.with(hoverStyle, SystemStates.STATE_HOVER, SystemStates.STATE_ENABLED)
					.with(focusedStyle, SystemStates.STATE_FOCUS, SystemStates.STATE_ENABLED)
					.with(focusState, SystemStates.STATE_ARMED, SystemStates.STATE_FOCUS, SystemStates.STATE_ENABLED)
					.build()
			);
			EllipseStyle normalStateWithShadow = EllipseStyle.of(PropertyDefaults.COLOR_SHADOW);
			EllipseStyle enabledStateWithShadow = EllipseStyle.of(PropertyDefaults.COLOR_ACTIVE_BLUE);
			EllipseStyle hoverStyleWithShadow = EllipseStyle.of(PropertyDefaults.COLOR_HOVER);
			Shape<?> iconInner = Circle.of(
				center,
				iconRadius.multiply(0.45),
				Stateful.of(normalStateWithShadow)
					.with(enabledStateWithShadow, SystemStates.STATE_ENABLED)
					.with(hoverStyleWithShadow, SystemStates.STATE_ENABLED, SystemStates.STATE_HOVER)
					.build()
			);

			return Stateful.of(icon.withAscent(iconSize))
				.with(Group.of(icon, iconInner).withAscent(iconSize), States.STATE_SELECTED)
				.with(Group.of(icon, iconInner).withAscent(iconSize), States.STATE_SELECTED, SystemStates.STATE_ENABLED)
				.build();
		}

		private Stateful<Shape<?>> buildCheckIcon() {
			final double iconScale = 14;
			final double width = 3;
			final double start = 3.2;
			final double widthGap = 3;
			final double startGap = 3.6;
			// All tick coordinates lie in a 14-unit square. The baseline is 14 - 3 + 1 = 12.
			double iconBaseline = iconScale - widthGap + 1;

			// leftCorner = (3.2, 3 + (14 - 3 - 3) / 2) = (3.2, 7), bottom = (3.2 + (14 - 3.2 -
			// 3.6) / 3, 14 - 3) = (5.6, 11), and rightTop = (14 - 3.6, 3) = (10.4, 3).
			Point leftCorner = Point.of(start, width + ((iconScale - width - widthGap) / 2));
			Point bottom = Point.of(start + ((iconScale - start - startGap) / 3), iconScale - widthGap);
			Point rightTop = Point.of(iconScale - startGap, width);

			// bottom appears twice, so the outline goes out to rightTop and back along the same
			// segment. The tick therefore encloses no area, and its stroke draws the shape.
			IList<Point> points = IList.of(leftCorner, bottom, rightTop, bottom);

			// The tick is shadow-colored as base, active blue when enabled, and hover color when
			// enabled and hovered.
			PolygonStyle normalState = PolygonStyle.of(PropertyDefaults.COLOR_SHADOW,
				SolidStroke.of(PropertyDefaults.COLOR_SHADOW));
			PolygonStyle enabledState = PolygonStyle.of(PropertyDefaults.COLOR_ACTIVE_BLUE,
				SolidStroke.of(PropertyDefaults.COLOR_ACTIVE_BLUE));
			PolygonStyle hoverStyle = PolygonStyle.of(PropertyDefaults.COLOR_HOVER,
				SolidStroke.of(PropertyDefaults.COLOR_HOVER));
			Shape<?> checkmark = Polygon.of(
				points,
				Stateful.of(normalState)
					.with(enabledState, SystemStates.STATE_ENABLED)
					.with(hoverStyle, SystemStates.STATE_ENABLED, SystemStates.STATE_HOVER)
					.build()
			);

			// The background square is 14 by 14 with 6.75px corners, so 13.5 of its 14 units on
			// each side are curved. It is white with a shadow line as base and an active blue line
			// when enabled. It turns pale blue when enabled and armed.
			Bounds roundedRect = Bounds.of(0, 0, iconScale, iconScale);
			Radii cornerRadius = Radii.of(Quantum.px(6.75));
			RectangleStyle normalStateRect = RectangleStyle.of(cornerRadius,
				PropertyDefaults.COLOR_WHITE,
				SolidStroke.of(PropertyDefaults.COLOR_SHADOW));
			RectangleStyle enabledStateRect = RectangleStyle.of(cornerRadius,
				PropertyDefaults.COLOR_WHITE,
				SolidStroke.of(PropertyDefaults.COLOR_ACTIVE_BLUE));
			RectangleStyle focusedStateRect = RectangleStyle.of(cornerRadius,
				PropertyDefaults.COLOR_PALE_BLUE,
				SolidStroke.of(PropertyDefaults.COLOR_ACTIVE_BLUE));
			Shape<?> rect = Rectangle.of(
				roundedRect,
				Stateful.of(normalStateRect)
					.with(enabledStateRect, SystemStates.STATE_ENABLED)
					.with(focusedStateRect, SystemStates.STATE_ENABLED, SystemStates.STATE_ARMED)
					.build()
			);

			// Unselected boxes show only the square; the selected variant groups the square and
			// the tick. Both use the baseline of 12.
			return Stateful.of(rect.withAscent(iconBaseline))
				.with(Group.of(rect, checkmark).withAscent(iconBaseline), States.STATE_SELECTED)
				.build();
		}
	}

	private final class ComboBoxDefaults {
		private void injectComboBoxDefaults() {
			// The arrow triangle runs (0,0), (4,4), (8,0), which is 8 units wide and 4 high.
			Point p1 = Point.of(0, 0);
			Point p2 = Point.of(4, 4);
			Point p3 = Point.of(8, 0);
			IList<Point> trianglePoints = IList.of(p1, p2, p3);
			// The base and enabled styles are both transparent, so the arrow is drawn only on
			// focus (hover color), enabled hover within (hover color) or enabled armed within
			// (pressed blue).
			PolygonStyle defaultState = PolygonStyle.of(Color.TRANSPARENT);
			PolygonStyle inactiveState = PolygonStyle.of(Color.TRANSPARENT);
			PolygonStyle hoverState = PolygonStyle.of(PropertyDefaults.COLOR_HOVER);
			PolygonStyle armedState = PolygonStyle.of(PropertyDefaults.COLOR_PRESSED_BLUE);
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_COMBO_BOX))
				.inject(SystemAttributes.ATTRIBUTE_CURSOR, defaultCursor)
				.inject(SystemAttributes.ATTRIBUTE_OUTLINE, popupOutline)
				.inject(SystemAttributes.ATTRIBUTE_HOOK, Polygon.of(
					trianglePoints,
					Stateful.of(defaultState)
						.with(inactiveState, SystemStates.STATE_ENABLED)
						.with(hoverState, SystemStates.STATE_FOCUS)
						.with(hoverState, SystemStates.STATE_ENABLED, SystemStates.STATE_HOVER_WITHIN)
						.with(armedState, SystemStates.STATE_ENABLED, SystemStates.STATE_ARMED_WITHIN)
						.build()
				));
			// Tree views tagged for combo box popups lose radii, padding and border, and get a
			// half-gap margin on the first side only.
			cssBuilder.tags(Tags.TAG_COMBO_BOX_POPUP_TREE_TABS_TREE_VIEW)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_RADII, Radii.ZERO)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, Insets.ZERO)
				.inject(SystemAttributes.ATTRIBUTE_BORDER, Border.None.INSTANCE)
				.inject(SystemAttributes.ATTRIBUTE_MARGIN,
					Insets.of(Quantum.GAP_HALF, Quantum.ZERO, Quantum.ZERO, Quantum.ZERO));
		}
	}

	private final class FileChooserDefaults {
		/**
		 * The background is separator gray as base and white when enabled. The remaining entries
		 * all require the enabled state. Hover gives the light highlight, focus the medium one,
		 * and focus with hover the blend. Armed with hover or with focus gives the strong one.
		 * Padding is 1px. The border is gray as base, light blue on enabled focus or hover, and
		 * mid blue when enabled and armed.
		 */
		private void injectFileChooserDefaults() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_FILE_CHOOSER))
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR,
					Stateful.of(PropertyDefaults.COLOR_SEPARATOR_GRAY)
						.with(Color.WHITE, SystemStates.STATE_ENABLED)
						.with(PropertyDefaults.COLOR_HIGHLIGHT_LIGHT, SystemStates.STATE_ENABLED,
							SystemStates.STATE_HOVER)
						.with(PropertyDefaults.COLOR_HIGHLIGHT_MEDIUM, SystemStates.STATE_ENABLED,
							SystemStates.STATE_FOCUS)
						.with(PropertyDefaults.COLOR_HIGHLIGHT_BLEND, SystemStates.STATE_ENABLED,
							SystemStates.STATE_FOCUS, SystemStates.STATE_HOVER)
						.with(PropertyDefaults.COLOR_HIGHLIGHT_STRONG, SystemStates.STATE_ENABLED,
							SystemStates.STATE_HOVER, SystemStates.STATE_ARMED)
						.with(PropertyDefaults.COLOR_HIGHLIGHT_STRONG, SystemStates.STATE_ENABLED,
							SystemStates.STATE_FOCUS, SystemStates.STATE_ARMED)
						.build())
				.inject(SystemAttributes.ATTRIBUTE_PADDING, Insets.PX_1)
				.inject(SystemAttributes.ATTRIBUTE_BORDER,
					Stateful.of(PropertyDefaults.BORDER_GRAY_SOLID_1)
						.with(PropertyDefaults.BORDER_LIGHT_BLUE_SOLID, SystemStates.STATE_ENABLED,
							SystemStates.STATE_FOCUS)
						.with(PropertyDefaults.BORDER_LIGHT_BLUE_SOLID, SystemStates.STATE_ENABLED,
							SystemStates.STATE_HOVER)
						.with(PropertyDefaults.BORDER_MID_BLUE_SOLID, SystemStates.STATE_ENABLED,
							SystemStates.STATE_ARMED)
						.build());
		}
	}

	private final class InputFieldDefaults {

		/**
		 * Shared by text and password inputs. The cursor is the input cursor for focusable
		 * elements and the default cursor otherwise. Selection uses the on-blue text color, and
		 * the outline is popupOutline, the same one as combo boxes.
		 */
		private void injectSelectionDefaults(int baseClass) {
			cssBuilder.componentClass(styleClass(baseClass))
				.inject(SystemAttributes.ATTRIBUTE_CURSOR,
					Stateful.of(defaultCursor).with(Cursor.INPUT, SystemStates.STATE_FOCUSABLE).build())
				.inject(SystemAttributes.ATTRIBUTE_SELECTION_COLOR, PropertyDefaults.TEXT_COLOR_ON_BLUE)
				.inject(SystemAttributes.ATTRIBUTE_OUTLINE, popupOutline);
		}
	}

	private final class ListViewDefaults {

		/**
		 * List views keep 3px between rows. List view bodies reset that gap to zero in
		 * injectPopupListView.
		 */
		private void injectListViewGap() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_LIST_VIEW))
				.inject(SystemAttributes.ATTRIBUTE_V_GAP, Quantum.PX_3);
		}

		/**
		 * Headers get 3px on the third inset and a gray bottom cell border, with dark gray header
		 * text. Popup headers use padding (0, 2, 2, 2), a 2px margin on the third side and the
		 * same border and text color.
		 */
		private void injectListViewHeaders() {
			cssBuilder.tags(Tags.TAG_LIST_VIEW_HEADER)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, Insets.of(0, 0, 3, 0))
				.inject(SystemAttributes.ATTRIBUTE_BORDER, PropertyDefaults.CELL_BORDER_BOTTOM_GRAY);
			cssBuilder.tags(Tags.TAG_LIST_VIEW_HEADER_TEXT_STYLE)
				.inject(SystemAttributes.ATTRIBUTE_TEXT_COLOR, TextColor.of(PropertyDefaults.COLOR_DARK_GRAY));
			cssBuilder.tags(Tags.TAG_POPUP_LIST_VIEW_HEADER)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, Insets.of(0, 2, 2, 2))
				.inject(SystemAttributes.ATTRIBUTE_BORDER, PropertyDefaults.CELL_BORDER_BOTTOM_GRAY)
				.inject(SystemAttributes.ATTRIBUTE_MARGIN, Insets.of(0, 0, 2, 0))
				.inject(SystemAttributes.ATTRIBUTE_TEXT_COLOR, TextColor.of(PropertyDefaults.COLOR_DARK_GRAY));
		}

		/**
		 * The footer mirrors the header, with 3px on the first inset and a gray top cell border.
		 */
		private void injectListViewFooter() {
			cssBuilder.tags(Tags.TAG_LIST_VIEW_FOOTER)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, Insets.of(3, 0, 0, 0))
				.inject(SystemAttributes.ATTRIBUTE_BORDER, PropertyDefaults.CELL_BORDER_TOP_GRAY);
		}

		/**
		 * List view bodies show the square focus outline only on enabled focus, and drop it when
		 * focus is temporarily lost. Children fill the width and are top-aligned, with no
		 * separator or gap. Popup list view bodies tagged separately lose radii, padding and
		 * border.
		 */
		private void injectPopupListView() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_LIST_VIEW_BODY))
				.inject(SystemAttributes.ATTRIBUTE_OUTLINE,
					Stateful.of((Border) Border.None.INSTANCE)
						.with(focusBorder, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUS)
						.with(Border.None.INSTANCE, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUS,
							SystemStates.STATE_FOCUS_TEMPORARY_LOST)
						.build())
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.FILL_WIDTH)
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN, VAlign.TOP)
				.inject(SystemAttributes.ATTRIBUTE_SEPARATOR, Separator.NONE)
				.inject(SystemAttributes.ATTRIBUTE_V_GAP, Quantum.ZERO);

			cssBuilder.tags(Tags.TAG_POPUP_LIST_VIEW_BODY)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_RADII, Radii.ZERO)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, Insets.ZERO)
				.inject(SystemAttributes.ATTRIBUTE_BORDER, Border.None.INSTANCE);
		}

		private void injectPopupListElements() {
			// Padding is 3px on the first and third sides and zero on the others.
			Insets padding = Insets.of(Quantum.PX_3, Quantum.ZERO, Quantum.PX_3, Quantum.ZERO);
			BeamId baseClass = styleClass(ClassIds.CLASS_ID_LIST_VIEW_ELEMENT);
			// The background is transparent as base. When enabled, it is the light highlight on
			// hover within, light blue when selected and the medium highlight when lead selected.
			// Shift plus button 1 selects up to the element. Plain button 1 is bound to both
			// SELECT and RAPID_FIRE here.
			cssBuilder.componentClass(baseClass)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR,
					Stateful.of(Color.TRANSPARENT)
						.with(PropertyDefaults.COLOR_HIGHLIGHT_LIGHT, SystemStates.STATE_HOVER_WITHIN,
							SystemStates.STATE_ENABLED)
						.with(PropertyDefaults.COLOR_HOVER_LIGHT_BLUE, States.STATE_SELECTED,
							SystemStates.STATE_ENABLED)
						.with(PropertyDefaults.COLOR_HIGHLIGHT_MEDIUM, States.STATE_LEAD_SELECTED,
							SystemStates.STATE_ENABLED)
						.build())
				.inject(SystemAttributes.ATTRIBUTE_OUTLINE,
					Stateful.of((Border) Border.None.INSTANCE)
						.with(focusBorder, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUS)
						.with(Border.None.INSTANCE, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUS,
							SystemStates.STATE_FOCUS_TEMPORARY_LOST)
						.build())
				.inject(SystemAttributes.ATTRIBUTE_PADDING, padding)
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.FILL_WIDTH)
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN, VAlign.BASELINE)
				.inject(SystemAttributes.ATTRIBUTE_H_GAP, Quantum.GAP_1)
				.inject(SystemAttributes.ATTRIBUTE_FLEXIBLE_MIN_WIDTH, Quantum.px(50))
				.inject(Actions.SELECT_UNTIL,
					ButtonStroke.down(Modifier.BUTTON_1, Modifier.SHIFT))
				.inject(Actions.SELECT,
					ButtonStroke.down(Modifier.BUTTON_1))
				.inject(SystemActions.RAPID_FIRE,
					ButtonStroke.down(Modifier.BUTTON_1));

			// Popup list elements list the same colors in a different order, and add the strong
			// highlight for lead selected with armed within, when enabled.
			cssBuilder.tags(Tags.TAG_POPUP_LIST_VIEW_ELEMENT)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR,
					Stateful.of(Color.TRANSPARENT)
						.with(PropertyDefaults.COLOR_HIGHLIGHT_LIGHT, SystemStates.STATE_HOVER_WITHIN,
							SystemStates.STATE_ENABLED)
						.with(PropertyDefaults.COLOR_HIGHLIGHT_MEDIUM, States.STATE_LEAD_SELECTED,
							SystemStates.STATE_ENABLED)
						.with(PropertyDefaults.COLOR_HOVER_LIGHT_BLUE, States.STATE_SELECTED,
							SystemStates.STATE_ENABLED)
						.with(PropertyDefaults.COLOR_HIGHLIGHT_STRONG, States.STATE_LEAD_SELECTED,
							SystemStates.STATE_ARMED_WITHIN, SystemStates.STATE_ENABLED)
						.build())
				.inject(SystemAttributes.ATTRIBUTE_CURSOR, defaultCursor);

			// Besides the background, this rule also sets radii, padding and border to zero or
			// none for the combo box value, and gives it the default cursor.
			cssBuilder.tags(Tags.TAG_COMBO_BOX_VALUE)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, null) //Remove background color
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_RADII, Radii.ZERO)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, Insets.ZERO)
				.inject(SystemAttributes.ATTRIBUTE_BORDER, Border.None.INSTANCE)
				.inject(SystemAttributes.ATTRIBUTE_CURSOR, defaultCursor);
		}

		private void injectRightAlign() {
			// Index cells prefer right alignment.
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_LIST_VIEW_ELEMENT_INDEX))
				.inject(SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.RIGHT);
		}
	}

	private final class MenuDefaults {
		/**
		 * Menu rows are transparent until enabled and focused (medium highlight) or enabled and
		 * armed (strong highlight). Menu buttons and sub menus both use this value.
		 */
		private final Stateful<Color> hoverBackground = Stateful.of(Color.TRANSPARENT)
			.with(PropertyDefaults.COLOR_HIGHLIGHT_MEDIUM, SystemStates.STATE_FOCUS, SystemStates.STATE_ENABLED)
			.with(PropertyDefaults.COLOR_HIGHLIGHT_STRONG, SystemStates.STATE_ARMED, SystemStates.STATE_ENABLED)
			.build();
		/**
		 * Item padding is 3px on the first and third sides and one gap unit on the others.
		 */
		private final Insets itemPadding = Insets.of(Quantum.PX_3, Quantum.GAP_1, Quantum.PX_3, Quantum.GAP_1);
		/**
		 * Shortcut text has relative size S with the gray text fill as base, and the explicit
		 * small font size in plain gray once enabled.
		 */
		private final Stateful<RunStyle> shortcutStyle = Stateful.of(
				RunStyle.of()
					.size(RunStyle.RelativeSize.S)
					.fillColor(PropertyDefaults.TEXT_COLOR_GRAY.fillColor)
					.build()
			)
			.with(RunStyle.of()
					.size(PropertyDefaults.FONT_SIZE_SMALL)
					.fillColor(PropertyDefaults.COLOR_GRAY)
					.build(), SystemStates.STATE_ENABLED)
			.build();

		/**
		 * Menus copy the vertical gap and separator stored for TAG_DEFAULT_SEPARATOR instead of
		 * repeating them. Any change to injectSeparator therefore reaches menus, provided
		 * TagDefaults still runs first in apply.
		 */
		private void injectMenuLayout() {
			CssBuilder.TagSelectorBasedBuilder defaultSeparatorTag = cssBuilder.tags(Tags.TAG_DEFAULT_SEPARATOR);
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_MENU))
				.inject(SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.FILL_WIDTH)
				.inject(SystemAttributes.ATTRIBUTE_V_GAP, defaultSeparatorTag.get(SystemAttributes.ATTRIBUTE_V_GAP))
				.inject(SystemAttributes.ATTRIBUTE_SEPARATOR,
					defaultSeparatorTag.get(SystemAttributes.ATTRIBUTE_SEPARATOR));
		}

		private void injectMenuItem() {
			// Left or Escape closes the popup, and Down and Up move focus to the next or previous
			// item.
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_MENU_BUTTON))
				.inject(SystemAttributes.ATTRIBUTE_CURSOR, defaultCursor)
				.inject(SystemAttributes.ATTRIBUTE_OUTLINE, menuItemOutline)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, hoverBackground)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, itemPadding)
				.inject(SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.FILL_WIDTH)
				.inject(SystemAttributes.ATTRIBUTE_H_GAP, Quantum.GAP_1)
				.inject(SystemAttributes.ATTRIBUTE_SHORT_CUT_STYLE, shortcutStyle)
				.inject(SystemActions.POPUP_CLOSE, KeyStroke.down(Key.KEY_LEFT), KeyStroke.down(Key.KEY_ESCAPE))
				.inject(SystemActions.FOCUS_NEXT, KeyStroke.down(Key.KEY_DOWN))
				.inject(SystemActions.FOCUS_PREVIOUS, KeyStroke.down(Key.KEY_UP));
		}

		/**
		 * Menu groups fill the width and have no separator and no gap between their items.
		 */
		private void injectMenuSeparator() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_MENU_GROUP))
				.inject(SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.FILL_WIDTH)
				.inject(SystemAttributes.ATTRIBUTE_SEPARATOR, Separator.NONE)
				.inject(SystemAttributes.ATTRIBUTE_V_GAP, Quantum.ZERO);
		}

		/**
		 * Menu titles use small white text on gray brightened once, with 1px padding and a
		 * half-gap margin on the third side.
		 */
		private void injectMenuText() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_MENU_TITLE))
				.inject(SystemAttributes.ATTRIBUTE_FONT_SIZE, PropertyDefaults.FONT_SIZE_SMALL)
				.inject(SystemAttributes.ATTRIBUTE_TEXT_COLOR, TextColor.of(Color.WHITE))
				.inject(SystemAttributes.ATTRIBUTE_PADDING, Insets.PX_1)
				.inject(SystemAttributes.ATTRIBUTE_MARGIN, Insets.of(Quantum.ZERO, Quantum.ZERO, Quantum.GAP_HALF,
					Quantum.ZERO))
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, PropertyDefaults.COLOR_GRAY.brighter())
				.inject(SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.FILL_WIDTH);
		}

		/**
		 * Sub menus repeat the menu item rules. They add a gray arrow (0,0), (4,4), (0,8), which
		 * is 4 wide and 8 high, and bind Right, Enter, Space and button 1 to RAPID_FIRE. Left
		 * still closes the popup.
		 */
		private void injectSubMenuItem() {
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_SUB_MENU))
				.inject(SystemAttributes.ATTRIBUTE_CURSOR, defaultCursor)
				.inject(SystemAttributes.ATTRIBUTE_OUTLINE, menuItemOutline)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, hoverBackground)
				.inject(SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.FILL_WIDTH)
				.inject(SystemAttributes.ATTRIBUTE_H_GAP, Quantum.GAP_1)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, itemPadding)
				.inject(SystemAttributes.ATTRIBUTE_SHORT_CUT_STYLE, shortcutStyle)
				.inject(Attributes.ATTRIBUTE_SUB_MENU_ARROW, Polygon.of(
					IList.of(Point.of(0, 0), Point.of(4, 4), Point.of(0, 8)),
					PropertyDefaults.COLOR_GRAY
				))
				.inject(SystemActions.RAPID_FIRE,
					KeyStroke.down(Key.KEY_RIGHT),
					KeyStroke.down(Key.KEY_ENTER),
					KeyStroke.down(Key.KEY_SPACE),
					ButtonStroke.down(Modifier.BUTTON_1))
				.inject(SystemActions.POPUP_CLOSE, KeyStroke.down(Key.KEY_LEFT), KeyStroke.down(Key.KEY_ESCAPE))
				.inject(SystemActions.FOCUS_NEXT, KeyStroke.down(Key.KEY_DOWN))
				.inject(SystemActions.FOCUS_PREVIOUS, KeyStroke.down(Key.KEY_UP));
		}
	}

	private final class MessageStripDefaults {
		private void injectMessageStrips() {
			// One rule for all strips, then one per severity tag. Each severity pairs a pale
			// background with a 4px-rounded line in the matching severity color. Error uses (255,
			// 235, 235) and success (241, 253, 246), the same values as the reject hover and
			// approve hover colors.
			BeamId messageStripClass = styleClass(ClassIds.CLASS_ID_MESSAGE_STRIP);
			cssBuilder.componentClass(messageStripClass)
				.inject(SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.FILL_WIDTH)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, Insets.of(2, 4, 2, 4));
			cssBuilder.componentClassAndTags(messageStripClass, Tags.TAG_MESSAGE_STRIP_INFORMATION)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, Color.of(245, 250, 255))
				.inject(SystemAttributes.ATTRIBUTE_BORDER,
					LineBorder.of(
						SolidStroke.of(PropertyDefaults.COLOR_INFORMATION),
						Radii.of(Quantum.PX_4)
					)
				);
			cssBuilder.componentClassAndTags(messageStripClass, Tags.TAG_MESSAGE_STRIP_WARNING)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, Color.of(254, 247, 241))
				.inject(SystemAttributes.ATTRIBUTE_BORDER,
					LineBorder.of(
						SolidStroke.of(PropertyDefaults.COLOR_WARNING),
						Radii.of(Quantum.PX_4)
					)
				);
			cssBuilder.componentClassAndTags(messageStripClass, Tags.TAG_MESSAGE_STRIP_ERROR)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, Color.of(255, 235, 235))
				.inject(SystemAttributes.ATTRIBUTE_BORDER,
					LineBorder.of(
						SolidStroke.of(PropertyDefaults.COLOR_ERROR),
						Radii.of(Quantum.PX_4)
					)
				);
			cssBuilder.componentClassAndTags(messageStripClass, Tags.TAG_MESSAGE_STRIP_SUCCESS)
				.inject(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, Color.of(241, 253, 246))
				.inject(SystemAttributes.ATTRIBUTE_BORDER,
					LineBorder.of(
						SolidStroke.of(PropertyDefaults.COLOR_SUCCESS),
						Radii.of(Quantum.PX_4)
					)
				);
		}
	}

	private final class ProgressBarDefaults {
		private void injectProgressBar() {
			// This local Radii shadows the outer Quantum radius field within the method.
			Radii radius = Radii.of(Quantum.PX_4);
			// Text is centered. The track is 300px by half a gap, in gray brightened once. The
			// value track shares the 4px radii and runs a left-to-right gradient from active blue
			// to the hover color. The vertical gap is half a gap.
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_PROGRESS_BAR))
				.inject(SystemAttributes.ATTRIBUTE_H_TEXT_ALIGN, HTextAlign.TEXT_CENTER)
				.inject(Attributes.ATTRIBUTE_PROGRESS_BAR_TRACK_SIZE,
					Size.of(Quantum.px(300), Quantum.GAP_HALF))
				.inject(Attributes.ATTRIBUTE_PROGRESS_BAR_TRACK_STYLE,
					RectangleStyle.of(radius, Color.GRAY.brighter()))
				.inject(Attributes.ATTRIBUTE_PROGRESS_BAR_VALUE_TRACK_STYLE,
					RectangleStyle.of(radius, ColorGradient.of(PropertyDefaults.COLOR_ACTIVE_BLUE,
						IList.of(ColorTransition.ofRemaining(PropertyDefaults.COLOR_HOVER)),
						ColorGradient.Direction.LEFT_TO_RIGHT)))
				.inject(SystemAttributes.ATTRIBUTE_V_GAP, Quantum.GAP_HALF);
		}
	}

	private final class SliderDefaults {
		private void injectSlider() {
			// The slider prefers 300px width and uses sliderOutline. The track is light border
			// gray as base, border gray when enabled and pale blue on enabled hover. The value
			// track is pressed tint when enabled, and the hover color on enabled hover or when
			// armed. The thumb follows the value track but turns active blue when armed. The track
			// is 4px high and the thumb 14px across.
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_H_SLIDER))
				.inject(SystemAttributes.ATTRIBUTE_OUTLINE, sliderOutline)
				.inject(SystemAttributes.ATTRIBUTE_PREFERRED_WIDTH, Quantum.px(300))
				.inject(Attributes.ATTRIBUTE_H_SLIDER_TRACK_STYLE, Stateful.of(RectangleStyle.of(PropertyDefaults.COLOR_BORDER_GRAY.brighter()))
					.with(RectangleStyle.of(PropertyDefaults.COLOR_BORDER_GRAY), SystemStates.STATE_ENABLED)
					.with(RectangleStyle.of(PropertyDefaults.COLOR_PALE_BLUE), SystemStates.STATE_HOVER, SystemStates.STATE_ENABLED)
					.build())
				.inject(Attributes.ATTRIBUTE_H_SLIDER_VALUE_TRACK_STYLE, Stateful.of(RectangleStyle.of(PropertyDefaults.COLOR_BORDER_GRAY))
					.with(RectangleStyle.of(PropertyDefaults.COLOR_PRESSED_TINT), SystemStates.STATE_ENABLED)
					.with(RectangleStyle.of(PropertyDefaults.COLOR_HOVER), SystemStates.STATE_HOVER, SystemStates.STATE_ENABLED)
					.with(RectangleStyle.of(PropertyDefaults.COLOR_HOVER), SystemStates.STATE_ARMED, SystemStates.STATE_ENABLED)
					.build())
				.inject(Attributes.ATTRIBUTE_H_SLIDER_THUMB_STYLE, Stateful.of(EllipseStyle.of(PropertyDefaults.COLOR_BORDER_GRAY))
					.with(EllipseStyle.of(PropertyDefaults.COLOR_PRESSED_TINT), SystemStates.STATE_ENABLED)
					.with(EllipseStyle.of(PropertyDefaults.COLOR_HOVER), SystemStates.STATE_HOVER, SystemStates.STATE_ENABLED)
					.with(EllipseStyle.of(PropertyDefaults.COLOR_ACTIVE_BLUE), SystemStates.STATE_ARMED, SystemStates.STATE_ENABLED)
					.build())
				.inject(Attributes.ATTRIBUTE_H_SLIDER_TRACK_HEIGHT, Quantum.PX_4)
				.inject(Attributes.ATTRIBUTE_H_SLIDER_THUMB_DIAMETER, Quantum.px(14))
				.inject(SystemAttributes.ATTRIBUTE_CURSOR, defaultCursor);

		}
	}

	private final class ZeroGapDefaults {
		private void injectZeroGap() {
			// Tree views have no vertical gap between nodes.
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_TREE_VIEW))
				.inject(SystemAttributes.ATTRIBUTE_V_GAP, Quantum.ZERO);
		}
	}

	private final class PreferredWidthDefaults {

		private void injectPreferredWidth() {
			// Busy indicators prefer a width of 40px.
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_BUSY_INDICATOR_VIEW))
				.inject(SystemAttributes.ATTRIBUTE_PREFERRED_WIDTH, Quantum.px(40));
		}
	}

	private final class TextViewDefaults {
		private void injectTextView() {
			BeamId textViewClass = styleClass(ClassIds.CLASS_ID_TEXT_VIEW);
			// componentClassAndTags is called on the builder that inject returned, so the chain
			// switches selector. The last two injects apply only to text views tagged as combo box
			// search fields. Their text is gray as base, (41, 41, 41) when the search is valid and
			// the error color when it is invalid, and they prefer top alignment.
			cssBuilder.componentClass(textViewClass)
				.inject(SystemAttributes.ATTRIBUTE_H_TEXT_ALIGN, HTextAlign.TEXT_LEFT)
				.inject(SystemAttributes.ATTRIBUTE_V_TEXT_ALIGN, VTextAlign.TEXT_TOP)
				.componentClassAndTags(textViewClass, Tags.TAG_COMBO_BOX_SEARCH_FIELD)
				.inject(SystemAttributes.ATTRIBUTE_TEXT_COLOR,
					Stateful.of(TextColor.of(PropertyDefaults.COLOR_GRAY))
						.with(TextColor.of(Color.of(41, 41, 41)), States.STATE_COMBO_BOX_SEARCH_VALID)
						.with(TextColor.of(PropertyDefaults.COLOR_ERROR), States.STATE_COMBO_BOX_SEARCH_INVALID)
						.build())
				.inject(SystemAttributes.ATTRIBUTE_V_ALIGN_PREF, VAlign.TOP);
		}

		private void injectRichTextView() {
			// Rich text views get the same left and top text alignment, without the search field
			// rule.
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_RICH_TEXT_VIEW))
				.inject(SystemAttributes.ATTRIBUTE_H_TEXT_ALIGN, HTextAlign.TEXT_LEFT)
				.inject(SystemAttributes.ATTRIBUTE_V_TEXT_ALIGN, VTextAlign.TEXT_TOP);
		}
	}

	private final class DialogDefaults {

		private void injectDialogButtons() {
			// Dialog buttons pad GAP_2 on every side, doubled on the second. If GAP_2 were 8px,
			// that gives (8, 16, 8, 8). The font size is derived from 12 through
			// sizeForDefaultFont. Text is gray as base and black when enabled, and children are
			// middle-aligned.
			cssBuilder.tags(Tags.TAG_DIALOG_BUTTON)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, Insets.of(Quantum.GAP_2, Quantum.GAP_2.plus(Quantum.GAP_2), Quantum.GAP_2, Quantum.GAP_2))
				.inject(SystemAttributes.ATTRIBUTE_FONT_SIZE, CssBuilder.sizeForDefaultFont(12))
				.inject(SystemAttributes.ATTRIBUTE_TEXT_COLOR, Stateful.of(PropertyDefaults.TEXT_COLOR_GRAY)
					.with(TextColor.of(Color.BLACK), SystemStates.STATE_ENABLED).build())
				.inject(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN, VAlign.MIDDLE);

			// Headlines use the size derived from 15, in blue.
			cssBuilder.tags(Tags.TAG_DIALOG_HEADLINE)
				.inject(SystemAttributes.ATTRIBUTE_FONT_SIZE, CssBuilder.sizeForDefaultFont(15))
				.inject(SystemAttributes.ATTRIBUTE_TEXT_COLOR, TextColor.of(PropertyDefaults.COLOR_BLUE));
		}

		/**
		 * Frames and dialogs get a margin of one gap unit, and popup menu root panes half a gap.
		 */
		private void injectWindowMargins() {
			cssBuilder.tags(SystemTags.TAG_WINDOW_ROOT_PANE_FRAME_OR_DIALOG)
				.inject(SystemAttributes.ATTRIBUTE_MARGIN, Insets.GAP_1);

			cssBuilder.tags(SystemTags.TAG_WINDOW_ROOT_PANE_POPUP_MENU)
				.inject(SystemAttributes.ATTRIBUTE_MARGIN, Insets.GAP_HALF);
		}

		private void injectButtonBars() {
			// Button bars get one-gap padding and a gray stroke on the first CellBorder side only.
			// Popup button bars use the same border with half-gap padding.
			cssBuilder.tags(Tags.TAG_ROOT_PANE_BUTTON_BAR)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, Insets.GAP_1)
				.inject(SystemAttributes.ATTRIBUTE_BORDER,
					CellBorder.of(PropertyDefaults.STROKE_GRAY_SOLID, null, null, null)
				);

			cssBuilder.tags(Tags.TAG_ROOT_PANE_POPUP_BUTTON_BAR)
				.inject(SystemAttributes.ATTRIBUTE_PADDING, Insets.GAP_HALF)
				.inject(SystemAttributes.ATTRIBUTE_BORDER,
					CellBorder.of(PropertyDefaults.STROKE_GRAY_SOLID, null, null, null)
				);
		}

		private void injectDialogBorder() {
			// Window decorations draw a dark gray line border with no radii.
			cssBuilder.componentClass(styleClass(ClassIds.CLASS_ID_WINDOW_DECORATION))
				.inject(SystemAttributes.ATTRIBUTE_BORDER, LineBorder.of(SolidStroke.of(PropertyDefaults.COLOR_DARK_GRAY)));
		}
	}

}
