/*
 * Round-trips a digits-only text input and a password input through roundTripExactly. The read
 * copies must keep their input type, prompt, text and password, and must still accept typed text
 * once shown in a new window. The password input gets its value by typing, so it is opened and
 * clicked before it is serialized.
 */
package com.calnolio.component.control.input;

import com.calnolio.base.crypto.Password;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.document.attribute.InputType;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.event.Key;
import com.calnolio.document.event.KeyStroke;
import org.junit.jupiter.api.Test;

import java.io.IOException;

import static com.calnolio.component.control.button.ButtonTest.click;
import static com.calnolio.component.container.window.ComponentTreeSerializationTest.roundTripExactly;
import static org.junit.jupiter.api.Assertions.assertEquals;

class InputSerializationTest {

	@Test
	void readInputsKeepTheirContentAndTakeTypedText() throws IOException {
		TextInput digits = roundTripExactly(TextInput.of("Digits", "12", InputType.POSITIVE_DIGITS));
		assertEquals(InputType.POSITIVE_DIGITS, digits.inputType);
		assertEquals("Digits", digits.promptText.get().value);
		assertEquals("12", digits.text.get().value);
		PasswordInput secret = PasswordInput.of();
		Window window = FrameRootPane.of("inputs", VBox.of(secret)).window;
		Host.open(window, 200, 100);
		click(window, secret);
		Host.type(window, "pw");
		// Serializes after typing, so the read copy must carry the password pw.
		PasswordInput readSecret = roundTripExactly(secret);
		assertEquals(Password.of("pw".toCharArray()), readSecret.password.get());

		Window readWindow = FrameRootPane.of("read", VBox.of(digits, readSecret)).window;
		Host.open(readWindow, 200, 100);
		// End puts the caret after the kept text, so typing appends: 12 plus 3 gives 123 in both
		// the text and the content. POSITIVE_DIGITS accepts the 3.
		click(readWindow, digits);
		Host.key(readWindow, KeyStroke.down(Key.KEY_END));
		Host.type(readWindow, "3");
		assertEquals("123", digits.text.get().value);
		assertEquals("123", digits.content.get().text.value);
		click(readWindow, readSecret);
		Host.key(readWindow, KeyStroke.down(Key.KEY_END));
		Host.type(readWindow, "x");
		// The read password input also appends at the end: pw plus x gives pwx.
		assertEquals(Password.of("pwx".toCharArray()), readSecret.password.get());
	}
}
