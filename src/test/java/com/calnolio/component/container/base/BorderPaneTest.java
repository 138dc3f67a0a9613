/*
 * Lays out a BorderPane in a 400 x 300 window opened through Host and checks the geometry through
 * the shared bounds helper. Each slot's setter places a component in the pane's children. The
 * children list keeps the slot order top, left, center, right, bottom, whatever order the slots
 * were filled in. A component set into a second slot leaves its first one.
 */
package com.calnolio.component.container.base;

import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.css.SystemAttributes;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.calnolio.component.container.base.HBoxTest.bounds;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class BorderPaneTest {

	/**
	 * Copies the pane's iterable children into a List so they can be compared with List.of by
	 * assertEquals.
	 */
	static List<Object> children(BorderPane pane) {
		List<Object> children = new ArrayList<>();
		pane.children().forEach(children::add);
		return children;
	}

	@Test
	void slotsAreLaidOutAroundTheCenterWithTheGap() {
		TextView top = TextView.of("top"), left = TextView.of("left"), center = TextView.of("center");
		TextView right = TextView.of("right"), bottom = TextView.of("bottom");
		BorderPane pane = BorderPane.of();
		// The slots are filled in a scrambled order on purpose, so that the check on the children
		// order below shows the pane reorders them.
		pane.bottom.set(bottom);
		pane.center.set(center);
		pane.top.set(top);
		pane.right.set(right);
		pane.left.set(left);
		// A gap of 5 px lies between the center and each of its four neighbours.
		pane.extras.set(e -> e.withAttributeValue(SystemAttributes.ATTRIBUTE_GAP, Quantum.px(5)));
		Host.open(FrameRootPane.of("BorderPane", pane).window, 400, 300);

		assertEquals(List.of(top, left, center, right, bottom), children(pane));
		// The top slot spans the whole 400 px width from the origin and keeps its own height.
		assertEquals(PxBounds.of(0, 0, 400, bounds(top).height), bounds(top));
		assertEquals(300, bounds(bottom).y2());
		// Each of these four lines checks one side of the center: it is always 5 px away from the
		// neighbour on that side.
		assertEquals(bounds(top).y2() + 5, bounds(center).y);
		assertEquals(bounds(bottom).y - 5, bounds(center).y2());
		assertEquals(bounds(left).x2() + 5, bounds(center).x);
		assertEquals(bounds(right).x - 5, bounds(center).x2());
		assertEquals(400, bounds(right).x2());
	}

	@Test
	void componentMovedToAnotherSlotLeavesTheOldOne() {
		TextView text = TextView.of("moving");
		BorderPane pane = BorderPane.of();
		pane.top.set(text);
		// Setting the same view into the center takes it out of the top slot, so it is listed only
		// once.
		pane.center.set(text);
		assertFalse(pane.top.isPresent());
		assertEquals(List.of(text), children(pane));
	}

	@Test
	void slotsFollowTheDefaultAlignments() {
		TextView top = TextView.of("top"), left = TextView.of("left"), center = TextView.of("center");
		BorderPane pane = BorderPane.of();
		pane.top.set(top);
		pane.left.set(left);
		pane.center.set(center);
		pane.extras.set(e -> e.withAttributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.CENTER)
				.withAttributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN, VAlign.TOP));
		Host.open(FrameRootPane.of("BorderPane", pane).window, 400, 300);

		// "top" is 3 characters of 9.6 px, centred in the 400 px; left and center keep the height of a line
		assertEquals(PxBounds.of(185, 0, 29, 19), bounds(top));
		// The left and center slots keep the 19 px height of one line. The center is 58 px wide:
		// "center" is 6 characters of 9.6 px, which is 57.6 px, rounded to 58.
		assertEquals(19, bounds(left).height);
		assertEquals(58, bounds(center).width);
		assertEquals(19, bounds(center).height);
	}
}
