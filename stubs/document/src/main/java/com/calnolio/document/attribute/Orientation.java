// Stand-in for com.calnolio.document.attribute: horizontal or vertical.
package com.calnolio.document.attribute;

public enum Orientation {HORIZONTAL, VERTICAL}
