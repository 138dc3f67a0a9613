// Plain stand-in for the renderer: the host side a windowing system would be (for tests and the example only).
package com.calnolio.document.cinema;

import com.calnolio.base.string.Text;
import com.calnolio.document.attribute.WindowBounds;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.event.KeyStroke;
import com.calnolio.document.event.Modifier;
import com.calnolio.file.DirectoryPath;
import com.calnolio.file.FilePath;
import org.jetbrains.annotations.Nullable;

/**
 * Static driver that finds or creates a window's projection through the cinema to feed it keys,
 * text and pointer events, advance the clock and preset dialog answers; click presses BUTTON_1
 * then releases.
 */
public final class Host {

	private Host() {
	}

	public static Cinema.FrameProjection open(Window window, int width, int height) {
		PxBounds b = window.bounds.get().boundsOnScreen;
		window.bounds.set(WindowBounds.of(PxBounds.of(b.x, b.y, width, height)));
		window.visible().set(true);
		return projection(window);
	}

	public static Cinema.FrameProjection projection(Window window) {
		return Cinema.current().projectionOf(window);
	}

	public static void advance(int millis) {
		Cinema.current().advance(millis);
	}

	public static void key(Window window, KeyStroke stroke) {
		projection(window).peer.key(stroke);
	}

	public static void type(Window window, String text) {
		projection(window).peer.type(Text.of(text));
	}

	public static void move(Window window, int x, int y) {
		projection(window).peer.move(PxPoint.of(x, y));
	}

	public static void press(Window window, int x, int y, int clickCount, Modifier... modifiers) {
		projection(window).peer.press(PxPoint.of(x, y), clickCount, modifiers);
	}

	public static void drag(Window window, int x, int y) {
		projection(window).peer.drag(PxPoint.of(x, y));
	}

	public static void release(Window window, int x, int y) {
		projection(window).peer.release(PxPoint.of(x, y));
	}

	public static void click(Window window, int x, int y) {
		press(window, x, y, 1, Modifier.BUTTON_1);
		release(window, x, y);
	}

	public static void requestPopup(Window window, int x, int y) {
		projection(window).peer.requestPopup(PxPoint.of(x, y));
	}

	public static void answerFileDialog(@Nullable FilePath answer) {
		Cinema.current().fileAnswer = answer;
	}

	public static void answerDirectoryDialog(@Nullable DirectoryPath answer) {
		Cinema.current().directoryAnswer = answer;
	}
}
