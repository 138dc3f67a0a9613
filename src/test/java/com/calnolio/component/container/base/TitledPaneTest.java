/*
 * Clicks the header of a TitledPane shown in a window and follows the collapse and expand through
 * Host time. Collapsed turns true at once on the click, but the body's visible flag changes only
 * after 250 ms have passed. A click in the body leaves the pane as it is. The inWindow and click
 * helpers are also used by other tests.
 */
package com.calnolio.component.container.base;

import com.calnolio.base.string.Text;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.Element;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Window;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TitledPaneTest {

	/** The point at (dx, dy) inside the component, in the coordinates of its window. */
	static PxPoint inWindow(Component component, int dx, int dy) {
		// Adds each component's offset in its parent while walking up the payload parents. The
		// walk stops at the first element that is not a Component, so the sum is relative to that
		// element.
		int x = dx, y = dy;
		for (Element e = component; e instanceof Component c; e = c.node().payloadParent()) {
			PxBounds b = c.view.get().boundsInParent();
			x += b.x;
			y += b.y;
		}
		return PxPoint.of(x, y);
	}

	/**
	 * Sends a click to the host at the given window point.
	 */
	static void click(Window window, PxPoint p) {
		Host.click(window, p.x, p.y);
	}

	@Test
	void pressOnHeaderCollapsesAndExpandsTheContent() {
		TextView body = TextView.of("body");
		TitledPane pane = TitledPane.of(Text.of("T"), body);
		Window window = FrameRootPane.of("TitledPane", pane).window;
		Host.open(window, 300, 200);
		Host.advance(300);

		// The point (10, 5) inside the pane lies in its header.
		click(window, inWindow(pane, 10, 5));
		assertTrue(pane.collapsed.isTrue());
		// Right after the click the pane is collapsed, but the body is still visible until 250 ms
		// of Host time pass.
		assertTrue(body.visible.isTrue());
		Host.advance(250);
		assertFalse(body.visible.isTrue());

		// A second click on the header expands the pane, and the body becomes visible again after
		// 250 ms.
		click(window, inWindow(pane, 10, 5));
		assertFalse(pane.collapsed.isTrue());
		Host.advance(250);
		assertTrue(body.visible.isTrue());
	}

	@Test
	void pressBelowTheHeaderLeavesItAsItIs() {
		TextView body = TextView.of("body");
		TitledPane pane = TitledPane.of(Text.of("T"), body);
		Window window = FrameRootPane.of("TitledPane", pane).window;
		Host.open(window, 300, 200);
		// The point (2, 2) inside the body is below the header, so the click does not collapse the
		// pane.
		click(window, inWindow(body, 2, 2));
		assertFalse(pane.collapsed.isTrue());
	}
}
