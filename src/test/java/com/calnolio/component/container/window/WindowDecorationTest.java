/*
 * Checks that WindowDecoration puts a title, a button bar and the content under one window, sizes
 * them, and turns pointer input into window moves, resize cursors and close-icon hover. Each test
 * opens a 400x300 frame at screen point (50, 60) through open and then drives it with Host pointer
 * calls. Positions are measured in window coordinates with RootPaneTest.boundsInWindow.
 */
package com.calnolio.component.container.window;

import com.calnolio.base.io.Uri;
import com.calnolio.base.string.Text;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.Cursor;
import com.calnolio.document.attribute.WindowBounds;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Frame;
import com.calnolio.document.event.Modifier;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.calnolio.component.container.window.RootPaneTest.boundsInWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;

class WindowDecorationTest {

	/**
	 * Builds a frame titled "Title" around the content and opens it, so that every test starts
	 * from the same screen position and size.
	 */
	static WindowDecoration open(Component content) {
		Frame frame = Frame.of("F");
		WindowDecoration decoration = WindowDecoration.of(frame, Text.of("Title"), content);
		frame.content.set(decoration);
		// The zero width and height here are replaced by the 400x300 passed to Host.open, which is
		// why the tests later expect bounds of (50, 60, 400, 300).
		frame.bounds.set(WindowBounds.of(PxBounds.of(50, 60, 0, 0)));
		Host.open(frame, 400, 300);
		return decoration;
	}

	@Test
	void titleBarHoldsTitleAndButtonsAndADragInItMovesTheWindow() {
		TextView content = TextView.of("content");
		WindowDecoration decoration = open(content);
		List<Component> children = new ArrayList<>();
		decoration.children().forEach(children::add);
		// The children come in a fixed order: title first, then the buttons, then the content.
		assertEquals(List.of(decoration.title.get(), decoration.buttons.get(), content), children);

		PxBounds title = boundsInWindow(decoration.title.get()), buttons = boundsInWindow(decoration.buttons.get());
		assertEquals(400, buttons.x2());
		assertEquals(0, buttons.y);
		assertEquals(0, title.x);
		assertEquals(buttons.x, title.x2());
		// The title row is one pixel taller than the button bar, and the content fills everything
		// below it.
		assertEquals(buttons.height + 1, title.height);
		assertEquals(PxBounds.of(0, title.height, 400, 300 - title.height), boundsInWindow(content));

		Frame frame = (Frame) decoration.window;
		// A press at (10, 5) lands in the title bar, so dragging to (30, 25) moves the window by
		// (20, 20), from (50, 60) to (70, 80).
		Host.press(frame, 10, 5, 1, Modifier.BUTTON_1);
		Host.drag(frame, 30, 25);
		Host.release(frame, 10, 5);
		assertEquals(PxBounds.of(70, 80, 400, 300), frame.bounds.get().boundsOnScreen);

		// With the buttons removed the title bar is 19 pixels tall, so the content starts at y 19
		// and keeps 300 - 19 = 281 rows. A drag in the title still moves the window by another
		// (20, 20).
		decoration.buttons.clear();
		assertEquals(PxBounds.of(0, 19, 400, 281), boundsInWindow(content));
		Host.press(frame, 10, 5, 1, Modifier.BUTTON_1);
		Host.drag(frame, 30, 25);
		Host.release(frame, 10, 5);
		assertEquals(PxBounds.of(90, 100, 400, 300), frame.bounds.get().boundsOnScreen);
	}

	/**
	 * May return null when no cursor attribute is set on the decoration.
	 */
	static Object cursor(WindowDecoration decoration) {
		return decoration.extras.get().valueOrNull(SystemAttributes.ATTRIBUTE_CURSOR);
	}

	@Test
	void pointerOverTheBorderSetsAResizeCursorAndHoverSwapsTheCloseIcon() {
		WindowDecoration decoration = open(TextView.of("content"));
		Frame frame = (Frame) decoration.window;
		// x 0 is the left border and y 299 is the last row of a 300-high window, so they give the
		// horizontal and the vertical resize cursor; the centre gives the default.
		Host.move(frame, 0, 150);
		assertEquals(Cursor.RESIZE_LEFT_RIGHT, cursor(decoration));
		Host.move(frame, 200, 299);
		assertEquals(Cursor.RESIZE_TOP_BOTTOM, cursor(decoration));
		Host.move(frame, 200, 150);
		assertEquals(Cursor.DEFAULT, cursor(decoration));
		Host.move(frame, 0, 150);
		// A move outside the window does not change the cursor, so the one set by the last move
		// inside it stays.
		Host.move(frame, 900, 900);
		assertEquals(Cursor.RESIZE_LEFT_RIGHT, cursor(decoration));

		// The close button is taken as the last child of the button bar.
		Button close = (Button) decoration.buttons.get().children().last();
		PxBounds b = boundsInWindow(close);
		Host.move(frame, b.x + 5, b.y + 5);
		assertEquals(Uri.ofResource("com.calnolio.document_resource", "win-icons_close_white.svg"), close.iconUri.get());
		Host.move(frame, 200, 150);
		assertEquals(Uri.ofResource("com.calnolio.document_resource", "win-icons_close_black.svg"), close.iconUri.get());

		// A press and release in the content area with no drag in between leaves the window where
		// it was opened.
		Host.press(frame, 200, 150, 1, Modifier.BUTTON_1);
		Host.release(frame, 220, 170);
		assertEquals(PxBounds.of(50, 60, 400, 300), frame.bounds.get().boundsOnScreen);
	}

	@Test
	void withoutTitleBarTheContentFillsTheWindow() {
		Frame frame = Frame.of("F");
		TextView content = TextView.of("content");
		// Without a title bar the content is the only child and fills the whole 400x300 window.
		WindowDecoration decoration = WindowDecoration.withoutTitleBar(frame, content);
		frame.content.set(decoration);
		Host.open(frame, 400, 300);
		assertEquals(1, decoration.children().size());
		assertEquals(PxBounds.of(0, 0, 400, 300), boundsInWindow(content));
	}
}
