// Stand-in for com.calnolio.document.attribute: horizontal alignment of a child in its cell.
package com.calnolio.document.attribute;

public enum HAlign {FILL_WIDTH, LEFT, CENTER, RIGHT}
