/*
 * Opens StackPane, MultiColumnPane, ScrollPane and XYPane in a window and checks the bounds of
 * each child. A stack gives every child the whole pane, and columns share the width equally. A
 * scroll pane shrinks its pref to the view port unless crunching is switched off. An XY pane keeps
 * each child at its pref size at the origin.
 */
package com.calnolio.component.container.base;

import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.css.SystemAttributes;
import org.junit.jupiter.api.Test;

import static com.calnolio.component.container.base.HBoxTest.bounds;
import static org.junit.jupiter.api.Assertions.assertEquals;

class PaneTest {

	@Test
	void stackPaneGivesEveryChildTheWholePane() {
		TextView a = TextView.of("aaaaaaaa"), b = TextView.of("bb");
		b.extras.set(e -> e.withAttributeValue(SystemAttributes.ATTRIBUTE_FONT_SIZE, Quantum.px(40)));
		StackPane pane = StackPane.of(a, b);
		Host.open(FrameRootPane.of("StackPane", HBox.of(pane)).window, 200, 100);

		// in a row the pane gets its pref: the widest (a: 77 px) and the tallest (b: 48 px) child
		assertEquals(PxBounds.of(0, 0, 77, 48), bounds(pane));
		// Both children get the pane's whole 77 x 48 px, not their own sizes; 77 px is 8
		// characters of 9.6 px, which is 76.8 px, rounded.
		assertEquals(PxBounds.of(0, 0, 77, 48), bounds(a));
		assertEquals(PxBounds.of(0, 0, 77, 48), bounds(b));
	}

	@Test
	void multiColumnPaneSplitsTheWidthIntoEqualColumns() {
		TextView a = TextView.of("a"), b = TextView.of("b"), c = TextView.of("c");
		Host.open(FrameRootPane.of("MultiColumnPane", MultiColumnPane.of(a, b, c)).window, 101, 100);

		// (101 - 2 gaps of 8 px) / 3 = 28, the remaining pixel to the first column
		assertEquals(PxBounds.of(0, 0, 29, 19), bounds(a));
		// Each column starts 8 px after the previous one ends: 0 + 29 + 8 = 37 and 37 + 28 + 8 =
		// 73.
		assertEquals(PxBounds.of(37, 0, 28, 19), bounds(b));
		assertEquals(PxBounds.of(73, 0, 28, 19), bounds(c));
	}

	@Test
	void scrollPaneCrunchesItsPrefToTheViewPort() {
		// 5 characters of the 100 px font: 300 x 120 px
		TextView content = TextView.of("xxxxx");
		content.extras.set(e -> e.withAttributeValue(SystemAttributes.ATTRIBUTE_FONT_SIZE, Quantum.px(100)));
		ScrollPane pane = ScrollPane.of(content);
		// The XYPane leaves the ScrollPane at its own pref, so the sizes below are what the scroll
		// pane asks for.
		Host.open(FrameRootPane.of("ScrollPane", XYPane.of(pane)).window, 200, 100);

		// The pane's pref is shrunk to the 200 x 100 px window, while its content keeps its full
		// 300 x 120 px.
		assertEquals(PxBounds.of(0, 0, 200, 100), bounds(pane));
		assertEquals(PxBounds.of(0, 0, 300, 120), bounds(content));

		// With crunching off in both directions, the pane asks for the content's full size. The
		// next check runs without reopening the window, so changing these attributes lays the pane
		// out again by itself.
		pane.extras.set(e -> e.withAttributeValue(SystemAttributes.ATTRIBUTE_H_CRUNCH, false)
				.withAttributeValue(SystemAttributes.ATTRIBUTE_V_CRUNCH, false));
		assertEquals(PxBounds.of(0, 0, 300, 120), bounds(pane));
	}

	@Test
	void xyPaneLeavesChildrenAtTheirPrefSizeInTheCorner() {
		TextView a = TextView.of("aaaa"), b = TextView.of("bb"), after = TextView.of("after");
		XYPane pane = XYPane.of(a, b);
		Host.open(FrameRootPane.of("XYPane", HBox.of(pane, after)).window, 200, 100);

		// Each child sits at the origin with its own pref width: 4 x 9.6 = 38.4 px rounds to 38
		// px, and 2 x 9.6 = 19.2 px rounds to 19 px.
		assertEquals(PxBounds.of(0, 0, 38, 19), bounds(a));
		assertEquals(PxBounds.of(0, 0, 19, 19), bounds(b));
		// the pane's pref is the widest child: the next child follows after the gap
		assertEquals(46, bounds(after).x);
	}
}
