// Stand-in for com.calnolio.document.layout: a constraint a layout reads from its children.
package com.calnolio.document.layout;

public interface LayoutConstraints {
	LayoutConstraints STICKY = new LayoutConstraints() {
	};
}
