/*
 * Renders a rich text view through a RichTextSprite in a SpriteLayout, seeded with the current
 * rich text. Text changes reach the sprite through install's listener and update, while
 * stateChanged reapplies the text style and the horizontal and vertical alignment read from the
 * view's attributes. It follows the same pattern as TextViewProjection but sets rich text instead
 * of plain text.
 */
package com.calnolio.component.view._internal;

import com.calnolio.component._internal.SpriteLayout;
import com.calnolio.component.view.RichTextView;
import com.calnolio.document.attribute.HTextAlign;
import com.calnolio.document.attribute.VTextAlign;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.peer.sprite.RichTextSprite;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.layout.LayoutManager;

public final class RichTextViewProjection extends ComponentProjection<SpriteLayout<RichTextSprite>, RichTextView> {

	public RichTextViewProjection(LayoutManager layoutManager, RichTextView source) {
		super(false, false, source.node(), projection -> new SpriteLayout<>(layoutManager, source.view,
			new RichTextSprite(projection.target(),
				source.text.get()
			)
		));
	}

	@Override
	protected void install() {
		super.install();
		// Each change of the rich text runs update; uninstall detaches the listener on the same
		// field.
		source().text.onChanged(callUpdate());
	}

	@Override
	protected void uninstall() {
		super.uninstall();
		source().text.offChanged(callUpdate());
	}

	@Override
	protected void update() {
		layout.sprite.setRichText(source().text.get());
	}

	@Override
	protected void stateChanged() {
		layout.sprite.setTextStyle(textStyle());
		// Alignment is read afresh on each state change instead of being stored in this
		// projection.
		layout.sprite.setHTextAlign(source().<HTextAlign>attributeValue(SystemAttributes.ATTRIBUTE_H_TEXT_ALIGN));
		layout.sprite.setVTextAlign(source().<VTextAlign>attributeValue(SystemAttributes.ATTRIBUTE_V_TEXT_ALIGN));
	}
}
