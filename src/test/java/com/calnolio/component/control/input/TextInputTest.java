/*
 * Works a text input through simulated clicks, drags and key strokes, checking after each step the
 * content's text with its from index and caret index. x turns a character position into a pixel
 * offset so clicks land at known characters. show opens the input alone in a 300 by 40 window, and
 * key sends one stroke with modifiers.
 */
package com.calnolio.component.control.input;

import com.calnolio.base.string.Text;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.document.attribute.InputType;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.event.Key;
import com.calnolio.document.event.KeyStroke;
import com.calnolio.document.event.Modifier;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class TextInputTest {

	// The input fills the window from x = 0; the default 12 pt font at 96 dpi advances each character by 9.6 px.
	static int x(int position) {
		// Example: position 5 gives round(48.0), which is 48; position 8 gives round(76.8), which
		// is 77.
		return (int) Math.round(position * 9.6);
	}

	static Window show(TextInput input) {
		Window window = FrameRootPane.of("TextInput", input).window;
		Host.open(window, 300, 40);
		return window;
	}

	static void key(Window window, Key key, Modifier... modifiers) {
		Host.key(window, KeyStroke.down(key, modifiers));
	}

	/**
	 * Checks both views of one state: the content, with its from and caret, and the plain text
	 * property.
	 */
	static void assertContent(TextInput input, String text, int from, int caret) {
		assertEquals(TextContent.of(Text.of(text), from, caret), input.content.get());
		assertEquals(Text.of(text), input.text.get());
	}

	@Test
	void typeAndEditText() {
		TextInput input = TextInput.of(Text.of("hello world"));
		Window window = show(input);

		// The first click into the unfocused input selects everything, from 0 with the caret at
		// 11. The next click places the caret at 5.
		Host.click(window, x(2), 5);
		assertContent(input, "hello world", 0, 11);
		Host.click(window, x(5), 5);
		assertContent(input, "hello world", 5, 5);
		// Ctrl+Right from 5 jumps to the end at 11, and Ctrl+Left from there stops at 6, the start
		// of world.
		key(window, Key.KEY_RIGHT, Modifier.CONTROL);
		assertContent(input, "hello world", 11, 11);
		key(window, Key.KEY_LEFT, Modifier.CONTROL);
		assertContent(input, "hello world", 6, 6);
		Host.type(window, "big ");
		assertContent(input, "hello big world", 10, 10);
	}

	@Test
	void typedTextIsInsertedOnlyWhereTheInputTypeAcceptsIt() {
		TextInput input = TextInput.of(InputType.POSITIVE_DIGITS);
		Window window = show(input);
		Host.click(window, 5, 5);

		Host.type(window, "12");
		assertContent(input, "12", 2, 2);
		Host.type(window, "3a");
		assertContent(input, "12", 2, 2);
	}

	@Test
	void doubleClickSelectsAWordAndDragsSelect() {
		TextInput input = TextInput.of(Text.of("hello world"));
		Window window = show(input);
		Host.click(window, x(8), 5);

		// A press with click count 2 at position 8 is expected to leave the caret at 8, while
		// count 3 selects the word world, 6 to 11.
		Host.press(window, x(8), 5, 2, Modifier.BUTTON_1);
		Host.release(window, x(8), 5);
		assertContent(input, "hello world", 8, 8);
		Host.press(window, x(8), 5, 3, Modifier.BUTTON_1);
		Host.release(window, x(8), 5);
		assertContent(input, "hello world", 6, 11);

		// The selection ends where the button is released, x(4), not at the last drag point, x(3).
		Host.press(window, x(1), 5, 1, Modifier.BUTTON_1);
		Host.drag(window, x(3), 5);
		Host.release(window, x(4), 5);
		assertContent(input, "hello world", 1, 4);
		// Click count 2 at position 2 selects hello, 0 to 5.
		Host.press(window, x(2), 5, 2, Modifier.BUTTON_1);
		Host.release(window, x(2), 5);
		assertContent(input, "hello world", 0, 5);
	}

	@Test
	void draggingBeyondTheEdgeExtendsTheSelectionAtOnceAndEveryFiftyMillisecondsUntilRelease() {
		TextInput input = TextInput.of(Text.of("hello world"));
		Window window = FrameRootPane.of("TextInput", input).window;
		// The window is only 50 px wide, so x = 60 lies past its right edge.
		Host.open(window, 50, 40);
		Host.click(window, 5, 5);

		Host.press(window, x(1), 5, 1, Modifier.BUTTON_1);
		Host.drag(window, 60, 5);
		// 160 ms past the edge moves the caret from 1 to 5: one step at once and one each at 50,
		// 100 and 150 ms.
		Host.advance(160);
		assertContent(input, "hello world", 1, 5);
		Host.release(window, 60, 5);
		Host.advance(200);
		// After release no further steps happen, even though the pointer was left past the edge.
		assertContent(input, "hello world", 1, 5);
	}

	@Test
	void keysOfTheDefaultStylesheetEditTheContent() {
		TextInput input = TextInput.of(Text.of("abc def"));
		Window window = show(input);
		Host.click(window, 5, 5);

		// The first click selected all, and Left collapses that selection to its start, 0.
		key(window, Key.KEY_LEFT);
		assertContent(input, "abc def", 0, 0);
		key(window, Key.KEY_RIGHT);
		key(window, Key.KEY_RIGHT, Modifier.SHIFT);
		assertContent(input, "abc def", 1, 2);
		key(window, Key.KEY_END);
		// From the end, Ctrl+Shift+Left keeps from at 7 and moves the caret to 4, the start of
		// def.
		key(window, Key.KEY_LEFT, Modifier.CONTROL, Modifier.SHIFT);
		assertContent(input, "abc def", 7, 4);
		key(window, Key.KEY_POS1, Modifier.SHIFT);
		assertContent(input, "abc def", 7, 0);
		key(window, Key.KEY_POS1);
		key(window, Key.KEY_RIGHT, Modifier.CONTROL, Modifier.SHIFT);
		assertContent(input, "abc def", 0, 3);

		// Ctrl+X cuts abc (0 to 3) to the clipboard and leaves the caret at 0.
		key(window, Key.KEY_X, Modifier.CONTROL);
		assertContent(input, " def", 0, 0);
		assertEquals(Text.of("abc"), Cinema.current().clipboard().loadAsText());
		key(window, Key.KEY_END);
		key(window, Key.KEY_V, Modifier.CONTROL);
		assertContent(input, " defabc", 7, 7);
		// Backspace at the end drops c and Delete at the start drops the space, leaving defab.
		key(window, Key.KEY_BACK_SPACE);
		key(window, Key.KEY_POS1);
		key(window, Key.KEY_DELETE);
		assertContent(input, "defab", 0, 0);

		// Ctrl+A selects all, then Ctrl+D appends a copy of the selection and selects the copy, 5
		// to 10.
		key(window, Key.KEY_A, Modifier.CONTROL);
		key(window, Key.KEY_D, Modifier.CONTROL);
		assertContent(input, "defabdefab", 5, 10);
		key(window, Key.KEY_LEFT, Modifier.SHIFT);
		key(window, Key.KEY_C, Modifier.CONTROL);
		// Shift+Left shrinks the copy to 5 to 9, so Ctrl+C copies defa.
		assertEquals(Text.of("defa"), Cinema.current().clipboard().loadAsText());
	}

	@Test
	void textAndContentStayInStepAndLosingFocusPutsTheCaretFirst() {
		TextInput input = TextInput.of(Text.of("abc"));
		TextInput other = TextInput.of();
		Window window = FrameRootPane.of("TextInput", HBox.of(input, other)).window;
		Host.open(window, 300, 40);

		// Setting text resets the content's from and caret to 0, and setting content updates the
		// text.
		input.text.set(Text.of("abcd"));
		assertContent(input, "abcd", 0, 0);
		input.content.set(TextContent.of(Text.of("xy"), 2));
		assertContent(input, "xy", 2, 2);

		Host.click(window, 5, 5);
		// Clicking into the input selects all of xy, 0 to 2. Clicking the other input moves focus
		// away and collapses this input to 0.
		assertContent(input, "xy", 0, 2);
		Host.click(window, other.view.get().boundsInParent().x + 5, 5);
		assertContent(input, "xy", 0, 0);
	}

	@Test
	void indicesOutsideTheTextAreRefused() {
		// A position past the length, a negative index, and selectWord beyond the text all throw
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> TextContent.of(Text.of("abc"), 5));
		assertThrows(IllegalArgumentException.class, () -> TextContent.of(Text.of("abc"), -1, 0));
		assertThrows(IllegalArgumentException.class, () -> TextContent.of(Text.of("abc")).selectWord(4));
	}
}
