/*
 * Adapts an OptionButton to the shared button projection: the base class keeps the layout manager,
 * source and shape flag, and this subclass only supplies the text and icon to show.
 */
package com.calnolio.component.control.button._internal;

import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.collection.solo.ROptional;
import com.calnolio.base.io.Uri;
import com.calnolio.component.control.button.OptionButton;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.layout.LayoutManager;

public final class OptionButtonProjection<E> extends AbstractButtonProjection<OptionButton<E>> {

	public OptionButtonProjection(LayoutManager context, OptionButton<E> source, boolean shape) {
		super(context, source, shape);
	}

	@Override
	RObject<RichText> getText() {
		// Text is read from the button's option rather than from the button itself, so it follows
		// whichever option the button holds.
		return source().option.text;
	}

	@Override
	ROptional<Uri> getIcon() {
		return source().option.iconUri;
	}

}
