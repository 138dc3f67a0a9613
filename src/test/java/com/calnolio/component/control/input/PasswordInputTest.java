/*
 * Types into a password input and checks four things. The content shows one mask character per
 * entered character while the password keeps the plain text. Copying yields masks rather than the
 * password. Pasting inserts the clipboard text and then leaves the clipboard empty.
 */
package com.calnolio.component.control.input;

import com.calnolio.base.crypto.ClearableCharArray;
import com.calnolio.base.crypto.Password;
import com.calnolio.base.string.Text;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.event.Key;
import com.calnolio.document.event.Modifier;
import org.junit.jupiter.api.Test;

import static com.calnolio.component.control.input.TextInputTest.key;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class PasswordInputTest {

	/**
	 * The try-with-resources block closes the char array once its contents have been copied into a
	 * String.
	 */
	static String plain(Password password) {
		try (ClearableCharArray chars = password.toPlainText()) {
			return new String(chars.array());
		}
	}

	@Test
	void enterAMaskedPassword() {
		PasswordInput input = PasswordInput.of();
		Window window = FrameRootPane.of("PasswordInput", input).window;
		Host.open(window, 300, 40);
		Host.click(window, 5, 5);

		Host.type(window, "abc");
		assertEquals(Text.of("\u2022\u2022\u2022"), input.content.get().text);
		assertEquals("abc", plain(input.password.get()));

		key(window, Key.KEY_LEFT, Modifier.SHIFT);
		key(window, Key.KEY_LEFT, Modifier.SHIFT);
		key(window, Key.KEY_C, Modifier.CONTROL);
		// Two Shift+Left strokes select the last two characters, so copy yields two mask
		// characters, not bc.
		assertEquals(Text.of("\u2022\u2022"), Cinema.current().clipboard().loadAsText());

		Cinema.current().clipboard().save(Text.of("xyz"));
		key(window, Key.KEY_V, Modifier.CONTROL);
		assertEquals("axyz", plain(input.password.get()));
		// Paste replaces the selected bc with xyz, giving axyz with the caret at 4.
		assertEquals(PasswordContent.of(input.password.get(), 4), input.content.get());
		assertNull(Cinema.current().clipboard().loadAsText());
	}
}
