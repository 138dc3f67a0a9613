/*
 * Renders a text view through a TextSprite in a SpriteLayout, built with the current text and text
 * style. install subscribes to the text field so update pushes each new Text into the sprite,
 * uninstall detaches that listener, and stateChanged reapplies the text style plus the horizontal
 * and vertical alignment that TextView lists among its supported attributes.
 */
package com.calnolio.component.view._internal;

import com.calnolio.component._internal.SpriteLayout;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.HTextAlign;
import com.calnolio.document.attribute.VTextAlign;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.peer.sprite.TextSprite;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.layout.LayoutManager;

public final class TextViewProjection extends ComponentProjection<SpriteLayout<TextSprite>, TextView> {

	public TextViewProjection(LayoutManager layoutManager, TextView source) {
		super(false, false, source.node(), projection -> new SpriteLayout<>(layoutManager, source.view,
			new TextSprite(projection.target(),
				source.text.get(),
				projection.textStyle()
			)
		));
		if (source.text.get().value.equals("Hello")) {
			layout.setDebugName("Hello");
		}
	}

	@Override
	protected void install() {
		super.install();
		source().text.onChanged(callUpdate());
	}

	@Override
	protected void uninstall() {
		super.uninstall();
		source().text.offChanged(callUpdate());
	}

	@Override
	protected void update() {
		// Reads the current value because update takes no argument, so text changes reach the
		// sprite only while the listener from install is attached.
		layout.sprite.setText(source().text.get());
	}

	@Override
	protected void stateChanged() {
		// Style first, then both alignments, all read on each state change rather than kept in
		// this projection.
		layout.sprite.setTextStyle(textStyle());
		layout.sprite.setHTextAlign(source().<HTextAlign>attributeValue(SystemAttributes.ATTRIBUTE_H_TEXT_ALIGN));
		layout.sprite.setVTextAlign(source().<VTextAlign>attributeValue(SystemAttributes.ATTRIBUTE_V_TEXT_ALIGN));
	}
}
