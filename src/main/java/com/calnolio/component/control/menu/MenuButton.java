package com.calnolio.component.control.menu;

import com.calnolio.base.collection.solo.IBoolean;
import com.calnolio.base.collection.solo.IObject;
import com.calnolio.base.collection.solo.IOptional;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.collection.solo.ROptional;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.menu._internal.MenuItem;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.EnabledPolicy;

import java.io.IOException;

@EnhancedBySuperJava
public final class MenuButton extends MenuItem {

	public static final BeamInfo<MenuButton> BEAM_INFO = BeamInfo.of(MenuButton.class, 779, 4897);

	/**
	 * Every MenuButton reports this same shared attribute set.
	 */
	private static final SupportedAttributes menuItemAttributes = MENU_ITEM_SUPPORTED_ATTRIBUTES;

	/**
	 * @param prototypeOf the Component that is used to create the prototype of MenuButton
	 * @param action      an action to be carried out
	 * @param label       the label caption
	 * @return a new {@link MenuButton}
	 */
	public static MenuButton of(Component prototypeOf, Qid action, String label) {
		// The label is a fixed text and there is no icon. visible and enabled are constant TRUE.
		return new MenuButton(prototypeOf, action, IObject.of(Text.of(label)), IOptional.of(), IBoolean.TRUE, IBoolean.TRUE);
	}

	/**
	 * @param prototypeOf the Component that is used to create the prototype of MenuButton
	 * @param action      an action to be carried out
	 * @param label       the label caption
	 * @param icon        the icon painted left of the label
	 * @return a new {@link MenuButton}
	 */
	public static MenuButton of(Component prototypeOf, Qid action, String label, Image icon) {
		return new MenuButton(prototypeOf, action, IObject.of(Text.of(label)), IOptional.of(icon), IBoolean.TRUE, IBoolean.TRUE);
	}

	/**
	 * @param prototypeOf the Component that is used to create the prototype of MenuButton
	 * @param action      an action to be carried out
	 * @param label       the label
	 * @param icon        the icon painted left of the label
	 * @param visible     indicates whether the pushbutton is visible and enabled. Use {@link IBoolean#TRUE TRUE} for
	 *                    making it visible unconditionally.
	 * @return a new {@link MenuButton}
	 */
	public static MenuButton of(Component prototypeOf, Qid action, RObject<Text> label, ROptional<Image> icon, RBoolean visible) {
		// The same RBoolean is passed as both visible and enabled, so a hidden button is also
		// disabled.
		return new MenuButton(prototypeOf, action, label, icon, visible, visible);
	}

	/**
	 * @param prototypeOf the Component that is used to create the prototype of MenuButton
	 * @param action      an action to be carried out
	 * @param label       the label
	 * @param icon        the icon painted left of the label
	 * @param visible     indicates whether the pushbutton is visible. Use {@link IBoolean#TRUE TRUE} for making it visible
	 *                    unconditionally.
	 * @param enabled     indicates whether the pushbutton is enabled. Use {@link IBoolean#TRUE TRUE} for making it enabled
	 *                    unconditionally.
	 * @return a new {@link MenuButton}
	 */
	public static MenuButton of(Component prototypeOf, Qid action, RObject<Text> label, ROptional<Image> icon, RBoolean visible, RBoolean enabled) {
		return new MenuButton(prototypeOf, action, label, icon, visible, enabled);
	}

	/**
	 * binds visible and enabledPolicy while the button is projecting
	 */
	@EnhancedBySuperJava
	private MenuButton(Component prototypeOf, Qid action, RObject<Text> label, ROptional<Image> icon, RBoolean visible, RBoolean enabled) {
		super(prototypeOf, action, label, icon);

		// The given values drive visible and enabledPolicy only while projecting is true. Each
		// change to false removes both bindings, and each change to true binds them again.
		this.projecting.onChanged(event -> {
			if (event.isTrue()) {
				this.visible.bindTo(visible);
				// true maps to ENABLED and false to DISABLED, so enabledPolicy follows the
				// RBoolean at all times while bound.
				enabledPolicy.bindTo(enabled.mapToObject(EnabledPolicy.ENABLED, EnabledPolicy.DISABLED));
			} else {
				this.visible.unbind();
				enabledPolicy.unbind();
			}
		});

		// This runs last, after the super constructor and the projecting listener are set up.
		BEAM_INFO.validate(this);
	}

	@Override
	public SupportedAttributes supportedAttributes() {
		return menuItemAttributes;
	}

	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected MenuButton(BeamableObjectReader reader) throws IOException {
		super(reader);
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(MenuButton button, ValueWriter writer) throws IOException {
		// Writes only what MenuItem writes. The visible and enabled sources given at construction
		// are not part of the written form.
		MenuItem.$write(button, writer);
	}
}
