// Stand-in for com.calnolio.document.attribute: vertical alignment of text in its bounds.
package com.calnolio.document.attribute;

public enum VTextAlign {TEXT_TOP}
