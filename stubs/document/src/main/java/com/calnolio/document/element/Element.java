// Stand-in for com.calnolio.document.element: the base node of the document tree.
package com.calnolio.document.element;

import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.document.css.Extras;

public abstract class Element {
	public final WObject<Extras> extras = WObject.of(Extras.of());
	public final WBoolean visible = WBoolean.ofTrue();

	public abstract boolean isEnabled();
}
