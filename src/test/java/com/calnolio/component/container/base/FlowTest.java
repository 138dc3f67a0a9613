package com.calnolio.component.container.base;

import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.cinema.Host;
import org.junit.jupiter.api.Test;

import static com.calnolio.component.container.base.HBoxTest.bounds;
import static org.junit.jupiter.api.Assertions.assertEquals;

class FlowTest {

	@Test
	void hFlowWrapsIntoRows() {
		// four texts of 96 x 19 px in a width of 220 px; the default gaps are 8 px
		TextView a = TextView.of("aaaaaaaaaa"), b = TextView.of("bbbbbbbbbb"), c = TextView.of("cccccccccc"), d = TextView.of("dddddddddd");
		TextView wide = TextView.of("w".repeat(30));
		HFlow flow = HFlow.of(a, b, wide, c, d);
		// Inside the HBox the flow keeps its pref width of 288 px while it still wraps against the
		// 220 px.
		Host.open(FrameRootPane.of("HFlow", HBox.of(flow)).window, 220, 200);

		assertEquals(PxBounds.of(0, 0, 96, 19), bounds(a));
		// 96 + 8 = 104, and a third 96 px text would end at 296, past 220, so it starts a new row.
		assertEquals(PxBounds.of(104, 0, 96, 19), bounds(b));
		// wider than the flow: alone on its row
		assertEquals(PxBounds.of(0, 27, 288, 19), bounds(wide));
		// Rows start at 0, 27 and 54: each is 19 px high with an 8 px gap, giving 3 * 19 + 2 * 8 =
		// 73 in all.
		assertEquals(PxBounds.of(0, 54, 96, 19), bounds(c));
		assertEquals(PxBounds.of(104, 54, 96, 19), bounds(d));
		// pref: the widest row, the rows and their gaps
		assertEquals(PxBounds.of(0, 0, 288, 73), bounds(flow));
	}

	@Test
	void vFlowWrapsIntoColumns() {
		// three texts of 38 x 19 px in a height of 50 px; the default gaps are 8 px
		TextView a = TextView.of("aaaa"), b = TextView.of("bbbb"), c = TextView.of("cccc");
		VFlow flow = VFlow.of(a, b, c);
		Host.open(FrameRootPane.of("VFlow", HBox.of(flow)).window, 200, 50);

		assertEquals(PxBounds.of(0, 0, 38, 19), bounds(a));
		assertEquals(PxBounds.of(0, 27, 38, 19), bounds(b));
		// A third text at y = 54 would end at 73, past 50, so it starts a new column at 38 + 8 =
		// 46.
		assertEquals(PxBounds.of(46, 0, 38, 19), bounds(c));
		// The width is 38 + 8 + 38 = 84 and the height is 19 + 8 + 19 = 46.
		assertEquals(PxBounds.of(0, 0, 84, 46), bounds(flow));
	}
}
