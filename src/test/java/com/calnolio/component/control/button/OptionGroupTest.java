/*
 * Checks that OptionGroup builds one button per option, keeps exactly the chosen one selected, and
 * lets the arrow keys cycle the value. It also checks that changing the style rebuilds the buttons
 * with different classes and gaps. selected gives the selected state of each button in child
 * order.
 */
package com.calnolio.component.control.button;

import com.calnolio.component.css.States;
import com.calnolio.component.css.Tags;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.event.Key;
import com.calnolio.document.event.KeyStroke;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.calnolio.component.container.base.HBoxTest.bounds;
import static com.calnolio.component.control.button.ButtonTest.click;
import static com.calnolio.component.control.button.ButtonTest.show;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OptionGroupTest {

	static List<Boolean> selected(OptionGroup<?> group) {
		List<Boolean> selected = new ArrayList<>();
		for (OptionButton<?> button : group.children())
			selected.add(button.states.contains(States.STATE_SELECTED));
		return selected;
	}

	@Test
	void chooseOneOfSeveralOptions() {
		// The initial value "b" selects only the middle button.
		OptionGroup<String> group = OptionGroup.of(OptionGroup.Style.SEGMENTED, "b",
				Option.of("a", "A"), Option.of("b", "B"), Option.of("c", "C"));
		Window window = show(group);

		assertEquals(3, group.children().size());
		group.children().forEach(button -> assertInstanceOf(SegmentButton.class, button));
		// Segment buttons are tagged first, between and last by their position.
		assertTrue(group.children().get(0).extras.get().tags().contains(Tags.TAG_SEGMENT_BUTTON_FIRST));
		assertTrue(group.children().get(1).extras.get().tags().contains(Tags.TAG_SEGMENT_BUTTON_BETWEEN));
		assertTrue(group.children().get(2).extras.get().tags().contains(Tags.TAG_SEGMENT_BUTTON_LAST));
		assertEquals(List.of(false, true, false), selected(group));

		click(window, group.children().get(2));
		assertEquals("c", group.value.getOrNull());
		assertEquals(List.of(false, false, true), selected(group));
	}

	@Test
	void arrowKeysCycleTheValueAndStyleRebuildsTheButtons() {
		// A null value with enum constants as options starts with nothing selected.
		OptionGroup<Thread.State> group = OptionGroup.of(OptionGroup.Style.H_RADIO, null,
				Thread.State.NEW, Thread.State.RUNNABLE, Thread.State.BLOCKED);
		Window window = show(group);
		// Horizontal radios are spaced by GAP_2 at 96 dpi.
		assertEquals(bounds(group.children().get(0)).x2() + Quantum.GAP_2.toPixel(96), bounds(group.children().get(1)).x);

		click(window, group.children().get(0));
		// Clicking the first radio selects NEW and gives focus; right then moves to RUNNABLE.
		Host.key(window, KeyStroke.down(Key.KEY_RIGHT));
		assertEquals(Thread.State.RUNNABLE, group.value.getOrNull());
		// From RUNNABLE, down reaches BLOCKED and then wraps to NEW; up from NEW wraps back to
		// BLOCKED.
		Host.key(window, KeyStroke.down(Key.KEY_DOWN));
		Host.key(window, KeyStroke.down(Key.KEY_DOWN));
		assertEquals(Thread.State.NEW, group.value.getOrNull());
		Host.key(window, KeyStroke.down(Key.KEY_UP));
		assertEquals(Thread.State.BLOCKED, group.value.getOrNull());
		assertEquals(List.of(false, false, true), selected(group));

		// The new style rebuilds the buttons as radio buttons. BLOCKED stays selected, and the
		// vertical gap is GAP_HALF.
		group.style.set(OptionGroup.Style.V_RADIO);
		assertEquals(3, group.children().size());
		group.children().forEach(button -> assertInstanceOf(RadioButton.class, button));
		assertEquals(List.of(false, false, true), selected(group));
		assertEquals(bounds(group.children().get(0)).y2() + Quantum.GAP_HALF.toPixel(96), bounds(group.children().get(1)).y);
	}
}
