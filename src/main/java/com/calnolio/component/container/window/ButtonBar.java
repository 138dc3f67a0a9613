/*
 * Builds a window's bottom bar as a horizontal box with a left group and a right group holding a
 * Close button, and exposes two boolean flags that control the bar's and the button's visibility
 * through bindings. The constructor assembles the boxes, and listen then finds the Close button by
 * its position and wires the bindings plus a handler that hides the given window. The bar is
 * beamable: the reader constructor and $write transfer the two flags and the box in one fixed
 * order.
 */
package com.calnolio.component.container.window;

import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableObject;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.css.Tags;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.element.window.Popup;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.locale.Locale;

import java.io.IOException;

/**
 * A bottom bar for a top-level window, holding a button which closes the window.
 */
@EnhancedBySuperJava
public final class ButtonBar extends BeamableObject {

	public final WBoolean visible;

	public final WBoolean closeVisible;

	final HBox buttons;

	@EnhancedBySuperJava ButtonBar(final Window window) {
		// Both flags start false, so neither the bar nor its Close button shows until a caller
		// sets them.
		this.visible = WBoolean.of(false);

		this.closeVisible = WBoolean.of(false);

		this.buttons = HBox.of();

		final HBox buttonsLeft = HBox.of();

		final Button buttonClose = Button.of(Button.Type.PAGE_PRIMARY, RichText.of(Locale.translate_en("Close")));

		final HBox buttonsRight = HBox.of(buttonClose);

		// listen depends on this layout: it takes the last child of buttons and that child's first
		// child as the Close button, so reordering or nesting these boxes differently breaks the
		// wiring.
		this.buttons.children().inject(buttonsLeft, buttonsRight);

		listen(window);

		this.buttons.flexible.set(buttonsLeft);

		if (window instanceof Popup) {
			// Popups get their own button-bar tag, and every other window gets the root-pane one.
			this.buttons.presentTag(Tags.TAG_ROOT_PANE_POPUP_BUTTON_BAR);
		} else {
			this.buttons.presentTag(Tags.TAG_ROOT_PANE_BUTTON_BAR);
		}
		
		// validate class structure
		BEAM_INFO.validate(this);
	}

	void listen(final Window window) {
		final Button buttonClose = (Button) this.buttons.children().last().children().first();
		this.buttons.visible.bindTo(this.visible);
		buttonClose.visible.bindTo(this.closeVisible);
		buttonClose.onFire(ev -> window.hide());
	}

	// ########## BEAMABLE ##########
	static public final BeamInfo<com.calnolio.component.container.window.ButtonBar> BEAM_INFO =  BeamInfo.of(com.calnolio.component.container.window.ButtonBar.class, 779, 5189);
	@GeneratedBySuperJava @Override public BeamId beamId() { return BEAM_INFO.beamId(); }

	@GeneratedBySuperJava protected ButtonBar(BeamableObjectReader reader) throws IOException {
		super(reader);

		ValueReader valueReader = reader.position("visible");

		// The fields are read in the order $write writes them (visible, closeVisible, buttons),
		// and the two must stay in step.
		this.visible = valueReader.readBeamable(WBoolean.class);

		this.closeVisible = valueReader.readBeamable(WBoolean.class);

		this.buttons = valueReader.readBeamable(HBox.class);

		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava static protected void $write(ButtonBar bean, ValueWriter writer) throws IOException {
		writer.writeBeamable(bean.visible).writeBeamable(bean.closeVisible).writeBeamable(bean.buttons);
	}
	// ########## /BEAMABLE ##########
}
