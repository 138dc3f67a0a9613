/*
 * Lays out two TabularHBox rows inside a VBox and checks that they share their column widths. Once
 * a tabular row is shown, giving one of its children a label is refused.
 */
package com.calnolio.component.container.base;

import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.view.TextView;
import com.calnolio.document.cinema.Host;
import org.junit.jupiter.api.Test;

import static com.calnolio.component.container.base.HBoxTest.bounds;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class TabularHBoxTest {

	@Test
	void rowsOfAVBoxShareTheirColumnWidths() {
		TextView a = TextView.of("aaaaa"), b = TextView.of("bbb"), c = TextView.of("cccccccc"), d = TextView.of("dd");
		Host.open(FrameRootPane.of("TabularHBox", VBox.of(TabularHBox.of(a, b), TabularHBox.of(c, d))).window, 300, 100);

		// the first column is as wide as "cccccccc" (77 px), then the default hGap of 8 px
		assertEquals(85, bounds(b).x);
		// Both rows put their second child at 85 px, so each column is as wide as the widest cell
		// in it.
		assertEquals(85, bounds(d).x);
		// The column is 77 px wide, but a keeps its own width: 5 x 9.6 = 48 px.
		assertEquals(48, bounds(a).width);
	}

	@Test
	void aLabelledChildInATabularRowIsRefused() {
		TextView a = TextView.of("a"), b = TextView.of("b");
		// setLabel is called after the window has opened, and it fails with this exact message.
		Host.open(FrameRootPane.of("TabularHBox", VBox.of(TabularHBox.of(a), TabularHBox.of(b))).window, 300, 100);
		assertEquals("labels in tabular HBoxLayout not yet supported",
				assertThrows(UnsupportedOperationException.class, () -> b.setLabel("label")).getMessage());
	}
}
