// Stand-in for com.calnolio.document.element.window: the live debug statistics of one window, supplied by the cinema.
package com.calnolio.document.element.window;

import com.calnolio.base.collection.listset.RListSet;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.RInt;
import com.calnolio.document.element.component.Component;

public interface WindowStatistics {
	Window window();

	RInt installedProjectionCount();

	RListSet<Component> hoverPath();

	RListSet<Component> armedPath();

	RListSet<Component> focusPath();

	RBoolean temporaryLost();

	String targetHierarchyDump();

	String layoutHierarchyDump();
}
