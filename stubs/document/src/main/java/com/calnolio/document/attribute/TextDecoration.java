// Stand-in for com.calnolio.document.attribute: lines drawn with text.
package com.calnolio.document.attribute;

public enum TextDecoration {UNDERLINE}
