// Stand-in for com.calnolio.document.layout: something whose content can be scrolled (the cinema's targets).
package com.calnolio.document.layout;

public interface Scrollable {
}
