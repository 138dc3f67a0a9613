/*
 * Sends containers through roundTripExactly and then changes the copies that come back. This
 * checks that a BorderPane that has been read still orders its slots and moves a component out of
 * its old slot. It also checks that a TitledPane that has been read holds exactly one content
 * child after that child is replaced.
 */
package com.calnolio.component.container.base;

import com.calnolio.base.string.Text;
import com.calnolio.component.view.TextView;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.util.List;

import static com.calnolio.component.container.base.BorderPaneTest.children;
import static com.calnolio.component.container.window.ComponentTreeSerializationTest.roundTripExactly;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

class ContainerSerializationTest {

	@Test
	void readContainersKeepTheirSlotsAndChildRules() throws IOException {
		BorderPane pane = BorderPane.of();
		pane.top.set(TextView.of("top"));
		pane.center.set(TextView.of("center"));
		BorderPane readPane = roundTripExactly(pane);
		TextView left = TextView.of("left");
		// The new left view lands between the read top and center, in slot order and not at the
		// end.
		readPane.left.set(left);
		assertEquals(List.of(readPane.top.get(), left, readPane.center.get()), children(readPane));
		// Moving the same view to the bottom empties left and puts the view last.
		readPane.bottom.set(left);
		assertFalse(readPane.left.isPresent());
		assertEquals(List.of(readPane.top.get(), readPane.center.get(), left), children(readPane));

		TitledPane titled = roundTripExactly(TitledPane.of(Text.of("title"), TextView.of("old")));
		TextView replacement = TextView.of("new");
		// Replacing the content must not add a second child: the old one is dropped.
		titled.component.set(replacement);
		assertEquals(1, titled.children().size());
		assertSame(replacement, titled.children().get(0));
	}
}
