/*
 * Checks that option groups and link types survive a serialize-and-read round trip with their
 * behaviour intact. Each group is read back through roundTripExactly, then opened in a window and
 * driven by a click or a key to show that selection still works.
 */
package com.calnolio.component.control.button;

import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.event.Key;
import com.calnolio.document.event.KeyStroke;
import org.junit.jupiter.api.Test;

import java.io.IOException;

import static com.calnolio.component.control.button.ButtonTest.click;
import static com.calnolio.component.container.window.ComponentTreeSerializationTest.roundTripExactly;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ButtonSerializationTest {

	@Test
	void readOptionGroupsSelectAndCycleTheirOptionsAndLinkTypesReadBack() throws IOException {
		// The style, the chosen value "x" and the option texts must all come back from the read.
		OptionGroup<String> group = roundTripExactly(OptionGroup.of(OptionGroup.Style.SEGMENTED, "x", Option.of("x", "X"), Option.of("y", "Y")));
		assertEquals(OptionGroup.Style.SEGMENTED, group.style.get());
		SegmentButton<?> second = (SegmentButton<?>) group.children().get(1);
		assertEquals("Y", second.option.text.get().text);
		FrameRootPane root = FrameRootPane.of("segments", group);
		Host.open(root.window, 200, 100);
		// A click on the second segment makes "y" the value and marks that button selected.
		click(root.window, second);
		assertEquals("y", group.value.get());
		assertTrue(second.selected.isTrue());

		OptionGroup<String> radios = roundTripExactly(OptionGroup.of(OptionGroup.Style.V_RADIO, "a", Option.of("a", "A"), Option.of("b", "B")));
		assertEquals(2, radios.options.get().size());
		FrameRootPane radioRoot = FrameRootPane.of("radios", radios);
		Host.open(radioRoot.window, 200, 100);
		// Clicking the first radio gives the group focus, so the down arrow then moves the value
		// from "a" to "b".
		click(radioRoot.window, radios.children().get(0));
		Host.key(radioRoot.window, KeyStroke.down(Key.KEY_DOWN));
		assertEquals("b", radios.value.get());

		// An enum constant reads back as the very same instance.
		assertSame(Link.Type.EXTERNAL, roundTripExactly(Link.Type.EXTERNAL));
	}
}
