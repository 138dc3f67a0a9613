/*
 * Builds menu buttons for the common editing actions: cut, copy, paste, select all and duplicate.
 * Each button is bound to its action and gets a fixed label and an extra-small black icon. Labels
 * and icons are created once as static constants and reused by every button the factories return.
 * Callers supply the prototype component and a reactive enabled flag.
 */
package com.calnolio.component.control.menu;

import com.calnolio.base.collection.solo.IBoolean;
import com.calnolio.base.collection.solo.IObject;
import com.calnolio.base.collection.solo.IOptional;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.string.Text;
import com.calnolio.component._internal.PropertyDefaults;
import com.calnolio.component.css.Actions;
import com.calnolio.document.attribute.IconSize;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.element.component.Component;
import com.calnolio.document_resource.IconUris;

/**
 * factory methods for common {@link MenuButton}s with default labels and icons
 */
public final class MenuButtons {

	/**
	 * Private so the class serves only as a holder of static factories.
	 */
	private MenuButtons() {}

	/**
	 * Held as constant wrappers, so every button made by these factories shares the same label
	 * instance.
	 */
	private static final IObject<Text> cutLabel = IObject.of(Text.of("Ausschneiden"));
	private static final IObject<Text> copyLabel = IObject.of(Text.of("Kopieren"));
	private static final IObject<Text> pasteLabel = IObject.of(Text.of("Einf\u00fcgen"));
	private static final IObject<Text> selectAllLabel = IObject.of(Text.of("Alles selektieren"));
	private static final IObject<Text> duplicateLabel = IObject.of(Text.of("Duplizieren"));

	/**
	 * Icons are wrapped as present optionals and built once, at class initialisation.
	 */
	private static final IOptional<Image> cutIcon = IOptional.of(Image.ofIcon(IconUris.URI_ICON_CONTENT_CUT, IconSize.XS, PropertyDefaults.COLOR_ICON_BLACK));
	private static final IOptional<Image> copyIcon = IOptional.of(Image.ofIcon(IconUris.URI_ICON_CONTENT_COPY, IconSize.XS, PropertyDefaults.COLOR_ICON_BLACK));
	private static final IOptional<Image> pasteIcon = IOptional.of(Image.ofIcon(IconUris.URI_ICON_CONTENT_PASTE, IconSize.XS, PropertyDefaults.COLOR_ICON_BLACK));
	private static final IOptional<Image> selectAllIcon = IOptional.of(Image.ofIcon(IconUris.URI_ICON_SELECT_ALL, IconSize.XS, PropertyDefaults.COLOR_ICON_BLACK));
	private static final IOptional<Image> duplicateIcon = IOptional.of(Image.ofIcon(IconUris.URI_ICON_CONTENT_DUPLICATE, IconSize.XS, PropertyDefaults.COLOR_ICON_BLACK));

	/**
	 * Each factory passes the caller's enabled flag straight through, so the button follows its
	 * changes; the flag before it is always TRUE.
	 */
	public static MenuButton cut(Component prototypeOf, RBoolean enabled) {
		return MenuButton.of(prototypeOf, Actions.CUT, cutLabel, cutIcon, IBoolean.TRUE, enabled);
	}

	public static MenuButton copy(Component prototypeOf, RBoolean enabled) {
		return MenuButton.of(prototypeOf, Actions.COPY, copyLabel, copyIcon, IBoolean.TRUE, enabled);
	}

	public static MenuButton paste(Component prototypeOf, RBoolean enabled) {
		return MenuButton.of(prototypeOf, Actions.PASTE, pasteLabel, pasteIcon, IBoolean.TRUE, enabled);
	}

	public static MenuButton selectAll(Component prototypeOf, RBoolean enabled) {
		return MenuButton.of(prototypeOf, Actions.SELECT_ALL, selectAllLabel, selectAllIcon, IBoolean.TRUE, enabled);
	}

	/**
	 * Follows the same pattern as the other factories, using the duplicate action, label and icon.
	 */
	public static MenuButton duplicate(Component prototypeOf, RBoolean enabled) {
		return MenuButton.of(prototypeOf, Actions.DUPLICATE, duplicateLabel, duplicateIcon, IBoolean.TRUE, enabled);
	}
}
