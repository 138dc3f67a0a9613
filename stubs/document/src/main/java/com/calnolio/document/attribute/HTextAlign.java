// Stand-in for com.calnolio.document.attribute: horizontal alignment of text in its bounds.
package com.calnolio.document.attribute;

public enum HTextAlign {TEXT_LEFT, TEXT_CENTER}
