/*
 * Adapts a SelectableButton to the shared button projection, reading text and icon straight from
 * the button's own fields; the constructor passes the layout manager, source and shape flag
 * through unchanged.
 */
package com.calnolio.component.control.button._internal;

import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.collection.solo.ROptional;
import com.calnolio.base.io.Uri;
import com.calnolio.component.control.button.SelectableButton;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.layout.LayoutManager;

public final class SelectableButtonProjection extends AbstractButtonProjection<SelectableButton> {

	public SelectableButtonProjection(LayoutManager context, SelectableButton source, boolean shape) {
		super(context, source, shape);
	}

	@Override
	RObject<RichText> getText() {
		return source().text;
	}

	@Override
	ROptional<Uri> getIcon() {
		// The source's ROptional is handed over as is, so an absent icon passes through without a
		// default.
		return source().iconUri;
	}

}
