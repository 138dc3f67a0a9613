/*
 * Holds shared colors, text colors, strokes, borders, font sizes and toggle-arrow shapes as static
 * constants that other component code reads. Many values come from earlier ones, by interpolation
 * or by plain aliasing. This links the fields into chains, such as primary blue to blue to light
 * blue to the light-blue border. None of them are compile-time constants, so Java initializes them
 * in textual order. A field must therefore only read fields declared above it; otherwise it would
 * see null.
 */
package com.calnolio.component._internal;

import com.calnolio.base.collection.list.IList;
import com.calnolio.document.attribute.Border;
import com.calnolio.document.attribute.CellBorder;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.DashedStroke;
import com.calnolio.document.attribute.LineBorder;
import com.calnolio.document.attribute.Point;
import com.calnolio.document.attribute.PolygonStyle;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.SolidStroke;
import com.calnolio.document.attribute.Stroke;
import com.calnolio.document.attribute.TextColor;
import com.calnolio.document.css.CssBuilder;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.css.SystemStates;
import com.calnolio.document.shape.Polygon;
import com.calnolio.document.shape.Rectangle;

public final class PropertyDefaults {

    public final static Color COLOR_LIGHT_GRAY = Color.of(245, 246, 247);

    public final static Color COLOR_GRAY = Color.of(108, 108, 108);

    public final static Color COLOR_DARK_GRAY = Color.of(80, 80, 80);

    public final static Stroke FOCUS_BORDER_STROKE = DashedStroke.of(COLOR_GRAY);

    private static final Color COLOR_PRIMARY_BLUE = Color.of(0, 139, 210);

    /**
     * Primary blue interpolated toward black with factor 0.1. Most blues below derive from this
     * one; the dark and bright blues do not.
     */
    public final static Color COLOR_BLUE = COLOR_PRIMARY_BLUE.interpolate(Color.BLACK, 0.1);

    private static final Color COLOR_DARK_BLUE = Color.of(0, 74, 149);

    static final Color COLOR_BORDER_GRAY = Color.of(214, 214, 214);

    static final TextColor TEXT_COLOR_BLUE = TextColor.of(Color.of(0, 79, 135));

    static final TextColor TEXT_COLOR_RED = TextColor.of(Color.of(150, 0, 24));
    static final TextColor TEXT_COLOR_MID_GRAY = TextColor.of(Color.of(102, 102, 102));

    static final TextColor TEXT_COLOR_GRAY = TextColor.of(COLOR_GRAY);

    static final Color COLOR_DISABLED_GRAY = Color.of(180, 180, 180);
    /**
     * An alias holds the same Color reference as its source, so redefining COLOR_DARK_GRAY also
     * changes this default.
     */
    static final Color COLOR_DEFAULT_DARK_GRAY = COLOR_DARK_GRAY;

    public final static Color COLOR_HOVER = COLOR_DARK_BLUE;

    /**
     * Middle link of a chain: COLOR_BLUE toward white by 0.2 gives this value, and this value
     * toward white by 0.2 again gives COLOR_BORDER_LIGHT_BLUE.
     */
    private static final Color COLOR_LIGHT_BLUE = COLOR_BLUE.interpolate(Color.WHITE, 0.2);
    static final Color COLOR_ACTIVE_BLUE = COLOR_BLUE;
    static final Color COLOR_PALE_BLUE = COLOR_BLUE.interpolate(Color.WHITE, 0.8);

    static final Color COLOR_PRESSED_BLUE = COLOR_DARK_BLUE;

    static final Color COLOR_SHADOW = Color.of(32, 41, 96, 50);

    static final Color COLOR_HIGHLIGHT_LIGHT = Color.of(229, 243, 255);
    static final Color COLOR_HIGHLIGHT_MEDIUM = Color.of(204, 232, 255);

    static final Color COLOR_HOVER_LIGHT_BLUE = Color.of(230, 244, 255);

    static final Color COLOR_HIGHLIGHT_STRONG = Color.of(172, 218, 255);

    /**
     * Interpolates the medium highlight toward the light one with factor 0.8.
     */
    static final Color COLOR_HIGHLIGHT_BLEND = COLOR_HIGHLIGHT_MEDIUM.interpolate(COLOR_HIGHLIGHT_LIGHT, 0.8);

    private static final Color COLOR_BLUE_TINT = COLOR_LIGHT_BLUE;

    static final Color COLOR_PRESSED_TINT = COLOR_DARK_BLUE.interpolate(Color.WHITE, 0.3);

    private static final Color COLOR_BORDER_LIGHT_BLUE = COLOR_LIGHT_BLUE.interpolate(Color.WHITE, 0.2);
    private static final Color COLOR_BORDER_MID_BLUE = COLOR_DARK_BLUE.interpolate(Color.WHITE, 0.4);

    static final Color COLOR_SEPARATOR_GRAY = COLOR_BORDER_GRAY;

    static final Color COLOR_WHITE = Color.WHITE;

    static final Color COLOR_BRIGHT_BLUE = Color.of(0, 140, 210);

    public static final Color COLOR_SWITCH_BUTTON_DISABLED = Color.of(225, 225, 225);

    public static final Color COLOR_WIN_HOVER = Color.of(0, 0, 0, 20);

    public static final Color COLOR_ICON_BLACK = Color.of(111, 111, 111);

    public static final Color COLOR_INFORMATION = Color.of(10, 110, 209);

    public static final Color COLOR_WARNING = Color.of(233, 115, 12);

    public static final Color COLOR_ERROR = Color.of(187, 0, 0);

    public static final Color COLOR_SUCCESS = Color.of(16, 126, 62);

    static final Quantum FONT_SIZE_SMALL = CssBuilder.sizeForDefaultFont(9);
    static final Quantum FONT_SIZE_MEDIUM = CssBuilder.sizeForDefaultFont(11);

    /**
     * White paired with the light blue tint as a second color.
     */
    static final TextColor TEXT_COLOR_ON_BLUE = TextColor.of(Color.WHITE, COLOR_BLUE_TINT);

    static final Border BORDER_LIGHT_BLUE_SOLID = LineBorder.of(SolidStroke.of(COLOR_BORDER_LIGHT_BLUE));
    static final Border BORDER_MID_BLUE_SOLID = LineBorder.of(SolidStroke.of(COLOR_BORDER_MID_BLUE));

    private static final Color COLOR_GRAY_BRIGHTER = Color.GRAY.brighter();
    static final Stroke STROKE_GRAY_SOLID = SolidStroke.of(COLOR_GRAY_BRIGHTER);
    /**
     * Built from the same STROKE_GRAY_SOLID as the two cell borders below, so all three draw one
     * shared gray line.
     */
    public static final LineBorder BORDER_GRAY_SOLID_1 = LineBorder.of(STROKE_GRAY_SOLID);

    /**
     * Puts the stroke in the first of four slots and null in the rest; the bottom variant below
     * uses the third slot instead.
     */
    static final CellBorder CELL_BORDER_TOP_GRAY = CellBorder.of(STROKE_GRAY_SOLID, null, null, null);

    static final CellBorder CELL_BORDER_BOTTOM_GRAY = CellBorder.of(null, null, STROKE_GRAY_SOLID, null);


    /**
     * The private constructor prevents instances, since every member is static.
     */
    private PropertyDefaults(){}


    /**
     * Declared after every color they read, so COLOR_GRAY and COLOR_HOVER are already set when
     * these factory methods run.
     */
    public final static Stateful<Polygon> TOGGLE_ARROW = createToggleArrowRight();
    public final static Stateful<Polygon> TOGGLE_ARROW_DOWN = createToggleArrowDown();
    public final static Rectangle TOGGLE_ARROW_BOX = createToggleArrowBox();
    public final static Stateful<PolygonStyle> TOGGLE_ARROW_STYLE = createToggleArrowStyle();

    /**
     * Triangle pointing right within the 14-unit box. Its back edge runs along x 3 from y 3 to y
     * 11, and its tip at (11, 7) sits level with the middle of that edge.
     */
    private static Stateful<Polygon> createToggleArrowRight() {
        Point top =    Point.of(3.0, 3.0);
        Point tip =    Point.of(11.0, 7.0);
        Point bottom = Point.of(3.0, 11.0);

        // Calls createToggleArrowStyle() instead of reading TOGGLE_ARROW_STYLE, which is declared
        // below and would still be null here.
        return Stateful.of(Polygon.of(IList.of(top, tip, bottom), createToggleArrowStyle())).build();
    }

    /**
     * Same triangle pointing down: its top edge runs along y 3 from x 3 to x 11, and its tip is at
     * (7, 11).
     */
    private static Stateful<Polygon> createToggleArrowDown() {
        Point top =    Point.of(11.0, 3.0);
        Point tip =    Point.of(7.0, 11.0);
        Point bottom = Point.of(3.0, 3.0);

        return Stateful.of(Polygon.of(IList.of(top, tip, bottom), createToggleArrowStyle())).build();
    }

    /**
     * Transparent 14 by 14 square that contains both arrows, whose points span 3 to 11 on each
     * axis.
     */
    private static Rectangle createToggleArrowBox() {
        final int size = 14;
        return Rectangle.of(size, size, Color.TRANSPARENT);
    }

    /**
     * Gray by default, black when enabled, and COLOR_HOVER, the dark blue, when enabled and
     * hovered. The builder runs again on each call, once for each arrow and once for
     * TOGGLE_ARROW_STYLE.
     */
    private static Stateful<PolygonStyle> createToggleArrowStyle() {
        return Stateful
                .of(PolygonStyle.of(COLOR_GRAY))
                .with(PolygonStyle.of(Color.BLACK),   SystemStates.STATE_ENABLED)
                .with(PolygonStyle.of(COLOR_HOVER),   SystemStates.STATE_ENABLED, SystemStates.STATE_HOVER)
                .build();
    }

}
