/*
 * Tests a diagnostics frame that shows the statistics of a projected window and can print its
 * hierarchies. The first test opens an app window, hovers over and presses its button, and reads
 * the rows of the diagnostics frame by position. The second test checks that destroy closes the
 * frame and that show reopens the same frame.
 */
package com.calnolio.component.tool;

import com.calnolio.component.container.base.BorderPane;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.StackPane;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.cinema.movie.Show;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Frame;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.element.window.WindowStatistics;
import com.calnolio.document.event.Key;
import com.calnolio.document.event.KeyStroke;
import com.calnolio.document.event.Modifier;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DiagnosticsTest {

	static String text(Component row) {
		return ((TextView) row).text.get().value;
	}

	@Test
	void diagnosticsShowsTheStatisticsOfAProjectedWindowAndDumpsItsHierarchies() {
		Button ok = Button.of("OK");
		Frame app = FrameRootPane.of("App", HBox.of(ok)).window;
		WindowStatistics statistics = Host.open(app, 300, 100);
		// Moving to (5, 5) puts the pointer over the button, and advancing 1000 lets frames run
		// before the FPS row is read.
		Host.move(app, 5, 5);
		Host.advance(1000);

		Diagnostics.of(statistics).show();
		Frame frame = (Frame) Window.showing().last();
		// The diagnostics frame is the last window shown, 800 by 500 at (1000, 100) on screen.
		assertEquals(PxBounds.of(1000, 100, 800, 500), frame.bounds.get().boundsOnScreen);
		StackPane center = (StackPane) ((BorderPane) frame.content.get().children().first()).center.get();
		List<Component> rows = new ArrayList<>();
		// Rows are read by index from the first child of the center StackPane, and the asserts
		// below pin down which index holds which value.
		center.children().first().children().forEach(rows::add);
		assertEquals("Frame", text(rows.get(0)));
		assertTrue(text(rows.get(1)).startsWith("FPS: 63; Lost Frames: 0;"));
		assertEquals("WindowBounds[0, 0, 300x100]", text(rows.get(2)));
		assertEquals(String.valueOf(statistics.installedProjectionCount().get()), text(rows.get(3)));
		assertEquals(String.valueOf(Show.RUNNING_SHOW_COUNT.get()), text(rows.get(4)));
		assertEquals("[FrameRootPane, BorderPane, StackPane, HBox, Button]", text(rows.get(5)));
		assertEquals("false", text(rows.get(8)));
		Component hoverInfo = rows.get(9);
		assertEquals("path=[FrameRootPane, BorderPane, StackPane, HBox, Button]", text(hoverInfo.children().first()));

		Host.press(app, 5, 5, 1, Modifier.BUTTON_1);
		// After the press, the third child of the hover info contains $armed.
		assertTrue(text(hoverInfo.children().get(2)).contains("$armed"));
		assertEquals("view=" + ok.view.get(), text(hoverInfo.children().get(6)));
		assertEquals("[FrameRootPane, BorderPane, StackPane, HBox, Button]", text(rows.get(6)));
		Host.release(app, 200, 50);
		// Released at (200, 50), away from the button, the path in row 5 ends at the HBox.
		assertEquals("[FrameRootPane, BorderPane, StackPane, HBox]", text(rows.get(5)));

		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.err is redirected to capture the dumps and restored in finally, so a failing key
		// press cannot leave later tests writing into this buffer.
		System.setErr(new PrintStream(printed, true));
		try {
			for (Component dump : rows.get(10).children()) {
				dump.requestFocus();
				Host.key(frame, KeyStroke.down(Key.KEY_ENTER));
			}
		} finally {
			System.setErr(err);
		}
		// The exact match requires the target hierarchy followed by the layout hierarchy, each
		// with its header line, and nothing else on System.err.
		assertEquals("==== TargetHierarchy =====\n" + statistics.targetHierarchyDump() + "\n"
			+ "==== LayoutHierarchy =====\n" + statistics.layoutHierarchyDump() + "\n", printed.toString());
	}

	@Test
	void destroyClosesTheFrameAndShowOpensItAnew() {
		Diagnostics diagnostics = Diagnostics.of(Host.open(FrameRootPane.of("App", HBox.of()).window, 300, 100));
		diagnostics.show();
		Frame frame = (Frame) Window.showing().last();
		diagnostics.destroy();
		Host.open(FrameRootPane.of("Other", HBox.of()).window, 100, 100);
		// After destroy, the frame is no longer showing and its content stops projecting.
		assertFalse(Window.showing().contains(frame));
		assertFalse(frame.content.get().projecting.isTrue());

		diagnostics.show();
		// show reopens the same frame instance, and its content projects again.
		assertTrue(Window.showing().contains(frame));
		assertTrue(frame.content.get().projecting.isTrue());
	}
}
