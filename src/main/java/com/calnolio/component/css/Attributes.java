/*
 * Style attribute keys for slider, progress bar, tab pane header, switch button, submenu and
 * titled pane parts. Each key pairs a stylesheet name with the class its value must have, such as
 * RectangleStyle for bars or Shape for the submenu arrow. Most keys are made with ofStateful, the
 * rest with of.
 */
package com.calnolio.component.css;

import com.calnolio.document.attribute.EllipseStyle;
import com.calnolio.document.attribute.Paint;
import com.calnolio.document.attribute.PolygonStyle;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.RectangleStyle;
import com.calnolio.document.attribute.Size;
import com.calnolio.document.css.Attribute;
import com.calnolio.document.shape.Shape;

public final class Attributes {

	/**
	 * Horizontal slider: an ellipse thumb, a track and a value track, plus track size and thumb
	 * diameter as Quantum values.
	 */
	public static final Attribute ATTRIBUTE_H_SLIDER_THUMB_STYLE = Attribute.ofStateful("HSlider.thumbStyle", EllipseStyle.class);
	public static final Attribute ATTRIBUTE_H_SLIDER_TRACK_STYLE = Attribute.ofStateful("HSlider.trackStyle", RectangleStyle.class);
	public static final Attribute ATTRIBUTE_H_SLIDER_VALUE_TRACK_STYLE = Attribute.ofStateful("HSlider.valueTrackStyle", RectangleStyle.class);
	public static final Attribute ATTRIBUTE_H_SLIDER_TRACK_HEIGHT = Attribute.ofStateful("HSlider.trackWidth", Quantum.class);
	public static final Attribute ATTRIBUTE_H_SLIDER_THUMB_DIAMETER = Attribute.of("HSlider.thumbDiameter", Quantum.class);
	/**
	 * Progress bar: value track size and the styles of the track and its value part.
	 */
	public static final Attribute ATTRIBUTE_PROGRESS_BAR_TRACK_SIZE = Attribute.ofStateful("ProgressBar.valueTrackSize", Size.class);
	public static final Attribute ATTRIBUTE_PROGRESS_BAR_TRACK_STYLE = Attribute.ofStateful("ProgressBar.trackStyle", RectangleStyle.class);
	public static final Attribute ATTRIBUTE_PROGRESS_BAR_VALUE_TRACK_STYLE = Attribute.ofStateful("ProgressBar.valueTrackStyle", RectangleStyle.class);

	/**
	 * Tab pane header: selection indicator style, and a separator given by style and height.
	 */
	public static final Attribute ATTRIBUTE_TAB_PANE_HEADER_INDICATOR_STYLE = Attribute.ofStateful("TabPaneHeader_selectionIndicatorStyle", RectangleStyle.class);
	public static final Attribute ATTRIBUTE_TAB_PANE_HEADER_SEPARATOR_STYLE = Attribute.of("TabPaneHeader.separatorStyle", RectangleStyle.class);
	public static final Attribute ATTRIBUTE_TAB_PANE_HEADER_SEPARATOR_HEIGHT = Attribute.of("TabPaneHeader.separatorHeight", Quantum.class);

	/**
	 * Single keys for the switch button colour, the submenu arrow shape, and the titled pane
	 * header background and toggle.
	 */
	public static final Attribute ATTRIBUTE_SWITCH_BUTTON_SELECTED_COLOR = Attribute.ofStateful("SwitchButton.selectedColor", Paint.class);
	public static final Attribute ATTRIBUTE_SUB_MENU_ARROW = Attribute.of("SubMenu.arrow", Shape.class);
	public static final Attribute ATTRIBUTE_TITLED_PANE_HEADER_BACKGROUND_STYLE = Attribute.ofStateful("TitlePaneHeader.backgroundStyle", RectangleStyle.class);
	public static final Attribute ATTRIBUTE_TITLED_PANE_TOGGLE_STYLE = Attribute.ofStateful("TitlePane.toggleStyle", PolygonStyle.class);

	private Attributes() {
		// prevent instantiation
	}

}
