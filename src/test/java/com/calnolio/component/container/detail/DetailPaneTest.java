/*
 * Tests DetailPane, which shows as its single child the component projected from the current value
 * of a WOptional, and shows the placeholder when the value is empty. Each projection is built by
 * the supplied function as a Projection, and its destroy callback records which value's projection
 * was torn down. The checks cover switching between values, clearing the value, setting a
 * placeholder while a value is shown, and a value that is already present when the pane is
 * created.
 */
package com.calnolio.component.container.detail;

import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.control.Projection;
import com.calnolio.component.view.TextView;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.component.Component;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DetailPaneTest {

	/**
	 * Returns the text of the pane's first child. It also asserts that the child is projecting,
	 * which holds only once the pane sits in an opened window.
	 */
	static String shown(DetailPane<?> pane) {
		Component child = pane.children().first();
		assertTrue(child.projecting.isTrue());
		return ((TextView) child).text.get().value;
	}

	@Test
	void shownDetailFollowsTheValueAndThePreviousProjectionIsDestroyed() {
		WOptional<String> value = WOptional.of();
		List<String> destroyed = new ArrayList<>();
		DetailPane<String> pane = DetailPane.of(value, s -> Projection.of(TextView.of(s), () -> destroyed.add(s)));
		pane.placeholder.set(TextView.of("none"));
		Host.open(FrameRootPane.of("DetailPane", pane).window, 200, 100);
		assertEquals("none", shown(pane));

		value.set("a");
		assertEquals("a", shown(pane));
		value.set("b");
		// Switching from "a" to "b" destroys only the projection of "a", and does so once.
		assertEquals("b", shown(pane));
		assertEquals(List.of("a"), destroyed);
		// Clearing the value destroys the projection of "b" and brings back the placeholder.
		value.clear();
		assertEquals("none", shown(pane));
		assertEquals(List.of("a", "b"), destroyed);
	}

	@Test
	void placeholderChangesShowOnlyWhileThereIsNoValue() {
		WOptional<String> value = WOptional.of();
		DetailPane<String> pane = DetailPane.of(value, s -> Projection.of(TextView.of(s)));
		value.set("a");
		// The placeholder is set while a value is present, so the projected TextView for "a" stays
		// as the only child and the placeholder is not shown.
		pane.placeholder.set(TextView.of("none"));
		assertEquals(1, pane.children().size());
		assertSame(TextView.class, pane.children().first().getClass());
		assertEquals("a", ((TextView) pane.children().first()).text.get().value);
		value.clear();
		// With neither a value nor a placeholder, the pane has no children at all.
		pane.placeholder.clear();
		assertEquals(0, pane.children().size());
	}

	@Test
	void aValuePresentAtCreationIsShownAndDestroyedWhenItChanges() {
		// The value is present before the pane exists, so its projection has to be built at
		// creation and still be destroyed on the first change.
		WOptional<String> value = WOptional.of("a");
		List<String> destroyed = new ArrayList<>();
		DetailPane<String> pane = DetailPane.of(value, s -> Projection.of(TextView.of(s), () -> destroyed.add(s)));
		Host.open(FrameRootPane.of("DetailPane", pane).window, 200, 100);
		assertEquals("a", shown(pane));

		value.set("b");
		assertEquals("b", shown(pane));
		assertEquals(List.of("a"), destroyed);
	}
}
