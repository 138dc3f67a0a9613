// Plain stand-in for the renderer: a tri-state answer of projection hooks.
package com.calnolio.document.cinema.projection.peer;

public enum YesNoCancel {
	YES, NO, CANCEL
}
