// Stand-in for com.calnolio.document.attribute: the orientation of a label to its child; only horizontal (beside it) is used.
package com.calnolio.document.attribute;

public enum Orientation {HORIZONTAL}
