// Stand-in for com.calnolio.document.attribute: vertical alignment of a child in its cell, also a layout constraint.
package com.calnolio.document.attribute;

import com.calnolio.document.layout.LayoutConstraints;

public enum VAlign implements LayoutConstraints {TOP, BASELINE, MIDDLE, BOTTOM, FILL_HEIGHT, ALIGN_LINE_THROUGH}
