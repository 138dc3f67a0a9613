/*
 * Opens a List of ListItems and checks how the items stack, where the children sit beside the
 * bullet and where the bullet sits. The bullet is read from the item's first sprite through
 * ButtonTest.sprites.
 */
package com.calnolio.component.container.book;

import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.cinema.Host;
import org.junit.jupiter.api.Test;

import static com.calnolio.component.container.base.HBoxTest.bounds;
import static com.calnolio.component.control.button.ButtonTest.sprites;
import static org.junit.jupiter.api.Assertions.assertEquals;

class ListTest {

	@Test
	void itemsStackAndEachShowsABulletBesideItsColumnOfChildren() {
		TextView a = TextView.of("a"), b = TextView.of("b");
		ListItem first = ListItem.of("one"), second = ListItem.of(a, b);
		List list = List.of(first, second);
		Host.open(FrameRootPane.of("List", list).window, 300, 200);
		// One gap in px at 96 dpi.
		int gap = Quantum.GAP_1.toPixel(96);

		// Items follow each other with no gap in between.
		assertEquals(bounds(first).y2(), bounds(second).y);
		// Children start 5 px plus one gap from the item's left edge. This holds both for given
		// views and for the view made from a string.
		assertEquals(5 + gap, bounds(a).x);
		assertEquals(5 + gap, bounds(first.children().first()).x);
		assertEquals(bounds(a).x, bounds(b).x);
		// Children of one item are stacked with one gap between them.
		assertEquals(bounds(a).y2() + gap, bounds(b).y);
	}

	@Test
	void theBulletIsCentredOnTheTextsLineThrough() {
		ListItem item = ListItem.of("one");
		Host.open(FrameRootPane.of("List", List.of(item)).window, 300, 200);

		// The bullet runs from y 6 to y 11, which makes it 5 px high.
		assertEquals(6, sprites(item).get(0).boundsInParent().y);
		assertEquals(11, sprites(item).get(0).boundsInParent().y2());
	}
}
