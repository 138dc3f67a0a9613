// Stand-in for com.calnolio.document.layout: a layoutable that places children.
package com.calnolio.document.layout;

public interface Layout extends Layoutable {
	boolean isAlive();
}
