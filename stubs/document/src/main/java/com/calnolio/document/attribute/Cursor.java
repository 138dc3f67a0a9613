// Stand-in for com.calnolio.document.attribute: pointer shapes.
package com.calnolio.document.attribute;

public enum Cursor {DEFAULT, INPUT, RESIZE_LEFT_RIGHT, RESIZE_TOP_BOTTOM}
