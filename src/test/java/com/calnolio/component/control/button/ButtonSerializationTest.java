package com.calnolio.component.control.button;

import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.document.cinema.Host;
import org.junit.jupiter.api.Test;

import java.io.IOException;

import static com.calnolio.component.container.window.ComponentTreeSerializationTest.click;
import static com.calnolio.component.container.window.ComponentTreeSerializationTest.roundTripExactly;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ButtonSerializationTest {

	@Test
	void readSegmentButtonsSelectTheirOptionAndLinkTypesReadBack() throws IOException {
		OptionGroup<String> group = roundTripExactly(OptionGroup.of(OptionGroup.Style.SEGMENTED, "x", Option.of("x", "X"), Option.of("y", "Y")));
		assertEquals(OptionGroup.Style.SEGMENTED, group.style.get());
		SegmentButton<?> second = (SegmentButton<?>) group.children().get(1);
		assertEquals("Y", second.option.text.get().text);
		FrameRootPane root = FrameRootPane.of("segments", group);
		Host.open(root.window, 200, 100);
		click(root.window, second);
		assertEquals("y", group.value.get());
		assertTrue(second.selected.isTrue());

		assertSame(Link.Type.EXTERNAL, roundTripExactly(Link.Type.EXTERNAL));
	}
}
