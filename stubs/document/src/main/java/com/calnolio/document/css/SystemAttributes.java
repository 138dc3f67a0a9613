// Stand-in for com.calnolio.document.css: the framework's css attributes with their value types and defaults.
package com.calnolio.document.css;

import com.calnolio.document.attribute.Border;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.Cursor;
import com.calnolio.document.attribute.Font;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.HTextAlign;
import com.calnolio.document.attribute.Insets;
import com.calnolio.document.attribute.Paint;
import com.calnolio.document.attribute.ParagraphAlign;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.Radii;
import com.calnolio.document.attribute.RunStyle;
import com.calnolio.document.attribute.Separator;
import com.calnolio.document.attribute.TextColor;
import com.calnolio.document.attribute.TextDecoration;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.attribute.VTextAlign;
import com.calnolio.document.shape.Group;
import com.calnolio.document.shape.Shape;

import org.jetbrains.annotations.Nullable;

public final class SystemAttributes {

	public static final TypedAttribute<Object> ATTRIBUTE_BACKGROUND_COLOR = perState("backgroundColor", Paint.class, null);
	public static final TypedAttribute<Radii> ATTRIBUTE_BACKGROUND_RADII = plain("backgroundRadii", Radii.class, Radii.ZERO);
	public static final TypedAttribute<Object> ATTRIBUTE_BORDER = perState("border", Border.class, Border.None.INSTANCE);
	public static final TypedAttribute<Object> ATTRIBUTE_OUTLINE = perState("outline", Border.class, Border.None.INSTANCE);
	public static final TypedAttribute<Object> ATTRIBUTE_CURSOR = perState("cursor", Cursor.class, Cursor.DEFAULT);
	public static final TypedAttribute<Object> ATTRIBUTE_PADDING = perState("padding", Insets.class, Insets.ZERO);
	public static final TypedAttribute<Insets> ATTRIBUTE_MARGIN = plain("margin", Insets.class, Insets.ZERO);

	public static final TypedAttribute<HAlign> ATTRIBUTE_DEFAULT_H_ALIGN = plain("defaultHAlign", HAlign.class, HAlign.LEFT);
	public static final TypedAttribute<VAlign> ATTRIBUTE_DEFAULT_V_ALIGN = plain("defaultVAlign", VAlign.class, VAlign.TOP);
	public static final TypedAttribute<HAlign> ATTRIBUTE_H_ALIGN_PREF = plain("hAlignPref", HAlign.class, null);
	public static final TypedAttribute<VAlign> ATTRIBUTE_V_ALIGN_PREF = plain("vAlignPref", VAlign.class, null);
	public static final TypedAttribute<Quantum> ATTRIBUTE_GAP = plain("gap", Quantum.class, Quantum.ZERO);
	public static final TypedAttribute<Quantum> ATTRIBUTE_H_GAP = plain("hGap", Quantum.class, Quantum.ZERO);
	public static final TypedAttribute<Quantum> ATTRIBUTE_V_GAP = plain("vGap", Quantum.class, Quantum.ZERO);
	public static final TypedAttribute<Boolean> ATTRIBUTE_H_CRUNCH = plain("hCrunch", Boolean.class, false);
	public static final TypedAttribute<Boolean> ATTRIBUTE_V_CRUNCH = plain("vCrunch", Boolean.class, false);
	public static final TypedAttribute<Quantum> ATTRIBUTE_PREFERRED_WIDTH = plain("preferredWidth", Quantum.class, Quantum.ZERO);
	public static final TypedAttribute<Quantum> ATTRIBUTE_FLEXIBLE_MIN_WIDTH = plain("flexibleMinWidth", Quantum.class, Quantum.ZERO);
	public static final TypedAttribute<Separator> ATTRIBUTE_SEPARATOR = plain("separator", Separator.class, Separator.NONE);

	public static final TypedAttribute<String> ATTRIBUTE_FONT_FAMILY = plain("fontFamily", String.class, Css.DEFAULT_FONT.family);
	public static final TypedAttribute<Quantum> ATTRIBUTE_FONT_SIZE = plain("fontSize", Quantum.class, Css.DEFAULT_FONT.size);
	public static final TypedAttribute<Font.Weight> ATTRIBUTE_FONT_WEIGHT = plain("fontWeight", Font.Weight.class, Font.Weight.NORMAL);
	public static final TypedAttribute<Font.Style> ATTRIBUTE_FONT_STYLE = plain("fontStyle", Font.Style.class, Font.Style.NORMAL);
	public static final TypedAttribute<Font.Kerning> ATTRIBUTE_FONT_KERNING = plain("fontKerning", Font.Kerning.class, Font.Kerning.NORMAL);
	public static final TypedAttribute<TextDecoration> ATTRIBUTE_TEXT_DECORATION = plain("textDecoration", TextDecoration.class, null);
	public static final TypedAttribute<Stateful<TextColor>> ATTRIBUTE_TEXT_COLOR = perState("textColor", TextColor.class, TextColor.of(Color.BLACK));
	public static final TypedAttribute<Stateful<TextColor>> ATTRIBUTE_SELECTION_COLOR = perState("selectionColor", TextColor.class,
		TextColor.of(Color.WHITE, Color.of(0, 120, 215)));
	public static final TypedAttribute<Stateful<RunStyle>> ATTRIBUTE_PROMPT_STYLE = perState("promptStyle", RunStyle.class,
		Stateful.of(RunStyle.NONE).build());
	public static final TypedAttribute<Stateful<RunStyle>> ATTRIBUTE_SHORT_CUT_STYLE = perState("shortCutStyle", RunStyle.class,
		Stateful.of(RunStyle.NONE).build());
	public static final TypedAttribute<HTextAlign> ATTRIBUTE_H_TEXT_ALIGN = plain("hTextAlign", HTextAlign.class, HTextAlign.TEXT_LEFT);
	public static final TypedAttribute<VTextAlign> ATTRIBUTE_V_TEXT_ALIGN = plain("vTextAlign", VTextAlign.class, VTextAlign.TEXT_TOP);
	public static final TypedAttribute<ParagraphAlign> ATTRIBUTE_PARAGRAPH_ALIGN = plain("paragraphAlign", ParagraphAlign.class,
		ParagraphAlign.PARAGRAPH_LEFT);

	public static final TypedAttribute<Stateful<Paint<Paint<?>>>> ATTRIBUTE_FILL_COLOR = perState("fillColor", Paint.class,
		Stateful.of(Color.BLACK).build());
	public static final TypedAttribute<Stateful<Shape<?>>> ATTRIBUTE_HOOK = perState("hook", Shape.class, Group.of());
	public static final TypedAttribute<Boolean> ATTRIBUTE_ICON_PREFERRED_WIDTH_EQUALS_PREFERRED_HEIGHT =
		plain("iconPreferredWidthEqualsPreferredHeight", Boolean.class, false);

	private SystemAttributes() {
	}

	private static <T> TypedAttribute<T> plain(String name, Class<?> valueType, @Nullable Object defaultValue) {
		return new TypedAttribute<>(name, valueType, false, defaultValue);
	}

	private static <T> TypedAttribute<T> perState(String name, Class<?> valueType, @Nullable Object defaultValue) {
		return new TypedAttribute<>(name, valueType, true, defaultValue);
	}
}
