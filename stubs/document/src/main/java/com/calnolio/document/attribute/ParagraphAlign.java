// Stand-in for com.calnolio.document.attribute: alignment of the lines of a paragraph.
package com.calnolio.document.attribute;

public enum ParagraphAlign {PARAGRAPH_LEFT}
