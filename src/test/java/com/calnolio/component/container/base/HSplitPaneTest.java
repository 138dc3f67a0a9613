/*
 * Opens an HSplitPane in a 300 px wide window and drives its dividers with simulated mouse drags.
 * Each divider position is a fraction of the width w - 3 * GAP, offset by one GAP; the dragged
 * pixel offset is turned back into such a fraction. The tests also check that dragging stops at
 * the pane edges and at the neighbouring divider. Adding or removing content adds or drops a
 * divider and spreads the positions evenly.
 */
package com.calnolio.component.container.base;

import com.calnolio.base.collection.list.IDoubleList;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.window.Window;
import org.junit.jupiter.api.Test;

import static com.calnolio.component.container.base.HBoxTest.bounds;
import static com.calnolio.component.container.base.TitledPaneTest.inWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;

class HSplitPaneTest {

	/**
	 * Width of a divider in px; it equals the default gap.
	 */
	static final int GAP = 8;

	/**
	 * Presses button 1 in the middle of the divider's width, 10 px down, then drags in two steps,
	 * half way and then the full distance, and releases there.
	 */
	static void drag(Window window, HDivider divider, int by) {
		PxPoint p = inWindow(divider, GAP / 2, 10);
		Host.press(window, p.x, p.y, 1, com.calnolio.document.event.Modifier.BUTTON_1);
		Host.drag(window, p.x + by / 2, p.y);
		Host.drag(window, p.x + by, p.y);
		Host.release(window, p.x + by, p.y);
	}

	@Test
	void dividerSitsAtItsPositionAndFollowsADrag() {
		TextView left = TextView.of("L"), right = TextView.of("R");
		HSplitPane pane = HSplitPane.of(left, right);
		Window window = FrameRootPane.of("HSplitPane", pane).window;
		Host.open(window, 300, 100);
		int w = bounds(pane).width;
		HDivider divider = pane.dividers().get(0);
		// Where the divider should sit at position 0.5. For w = 300: 8 + round(0.5 * (300 - 24)) =
		// 8 + 138 = 146.
		int x = GAP + (int) Math.round(0.5 * (w - 3 * GAP));

		assertEquals(x, bounds(divider).x);
		assertEquals(GAP, bounds(divider).width);
		assertEquals(0, bounds(left).x);
		assertEquals(x, bounds(left).x2());
		assertEquals(x + GAP, bounds(right).x);
		assertEquals(w, bounds(right).x2());

		drag(window, divider, 50);
		// The stored position is the inverse of the formula above: (x + 50 - GAP) / (w - 3 * GAP).
		assertEquals((x + 50 - GAP) / (double) (w - 3 * GAP), pane.dividerPositions.get().positions.get(0), 1e-9);
		assertEquals(x + 50, bounds(divider).x);
		// Even a 2 px drag moves the divider by exactly 2 px, and the right view follows one GAP
		// after it.
		drag(window, divider, 2);
		assertEquals(x + 52, bounds(divider).x);
		assertEquals(bounds(divider).x + GAP, bounds(right).x);
	}

	@Test
	void draggedDividersStayInsideThePaneAndInOrder() {
		HSplitPane pane = HSplitPane.of(TextView.of("a"), TextView.of("b"));
		// Injecting a third child adds a second divider and spreads the positions evenly, at 1/3
		// and 2/3.
		pane.content().inject(TextView.of("c"));
		assertEquals(2, pane.dividers().size());
		assertEquals(IDoubleList.of(1 / 3.0, 2 / 3.0), pane.dividerPositions.get().positions);
		Window window = FrameRootPane.of("HSplitPane", pane).window;
		Host.open(window, 300, 100);
		int w = bounds(pane).width;

		// A 250 px drag of the first divider is stopped before the second one: the position ends
		// one GAP, as a fraction of w, below 2/3.
		drag(window, pane.dividers().get(0), 250);
		assertEquals(2 / 3.0 - GAP / (double) w, pane.dividerPositions.get().positions.get(0), 1e-9);
		// Dragging past the right edge clamps the position to 1.0. The divider then sits two GAPs
		// before the pane's end.
		drag(window, pane.dividers().get(1), 250);
		assertEquals(1.0, pane.dividerPositions.get().positions.get(1));
		assertEquals(w - 2 * GAP, bounds(pane.dividers().get(1)).x);
		// Dragging far to the left clamps the position to 0.0, leaving the divider one GAP from
		// the left edge.
		drag(window, pane.dividers().get(0), -400);
		assertEquals(0.0, pane.dividerPositions.get().positions.get(0));
		assertEquals(GAP, bounds(pane.dividers().get(0)).x);

		// Removing a child drops a divider. The remaining position is reset to 0.5 and does not
		// keep the dragged values.
		pane.content().extractAt(2);
		assertEquals(1, pane.dividers().size());
		assertEquals(IDoubleList.of(0.5), pane.dividerPositions.get().positions);
	}
}
