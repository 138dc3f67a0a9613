/*
 * Tests the static Dialogs helpers, each of which adds a Dialog to the surface's dialogs list.
 * Most dialogs have a box holding a header row (icon and headline), a ParagraphView with the
 * detail text, and then one Button per option. Clicking an option runs only that option's
 * callback, hides the dialog and removes it from the surface. The helpers dig through the dialog's
 * component structure by position and type cast, so a change to the dialog layout breaks them with
 * a ClassCastException or an index error.
 */
package com.calnolio.component.container.window;

import com.calnolio.base.io.Uri;
import com.calnolio.component.container.base.BorderPane;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.StackPane;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.css.Tags;
import com.calnolio.component.view.ImageView;
import com.calnolio.component.view.TextView;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Dialog;
import com.calnolio.document.element.window.Surface;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.calnolio.component.container.window.RootPaneTest.click;
import static com.calnolio.component.container.window.RootPaneTest.tagged;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DialogsTest {

	/**
	 * The frame is opened so that its surface exists. Dialogs are shown on this surface and listed
	 * in its dialogs list.
	 */
	static Surface openFrame() {
		FrameRootPane frame = FrameRootPane.of("Main", TextView.of("main"));
		Host.open(frame.window, 400, 300);
		return frame.window.surface();
	}

	/** The dialog's box: header, paragraph, then the option buttons. */
	static List<Component> box(Dialog dialog) {
		// The path runs from the content's first child, a BorderPane, to its StackPane center,
		// then down two levels of first children to the box.
		BorderPane border = (BorderPane) dialog.content.get().children().first();
		StackPane center = (StackPane) border.center.get();
		List<Component> box = new ArrayList<>();
		center.children().first().children().first().children().forEach(box::add);
		return box;
	}

	static Uri icon(String name) {
		return Uri.ofResource("com.calnolio.document_resource", name);
	}

	/**
	 * The header is box index 0, with the image first and the headline TextView last. The detail
	 * text is the first run of the paragraph at index 1.
	 */
	static void assertHeader(List<Component> box, String icon, String headline, String text) {
		HBox header = (HBox) box.get(0);
		assertEquals(icon(icon), ((ImageView) header.children().first()).image.get().uri);
		TextView title = (TextView) header.children().last();
		assertEquals(headline, title.text.get().value);
		assertTrue(tagged(title, Tags.TAG_DIALOG_HEADLINE));
		assertEquals(text, ((ParagraphView) box.get(1)).paragraph.get().runs.first().text);
	}

	static void assertOption(Component component, String text, String icon) {
		Button button = (Button) component;
		assertEquals(text, button.text.get().text);
		// A null icon name means the button must have no icon URI at all.
		assertEquals(icon == null ? null : icon(icon), button.iconUri.getOrNull());
		assertTrue(tagged(button, Tags.TAG_DIALOG_BUTTON));
	}

	@Test
	void yesOrNoDialogRunsTheFiredOptionOnceAndHides() {
		Surface surface = openFrame();
		int[] yes = {0}, no = {0};
		// The first text argument is not checked as part of the box, and the header shows the
		// question as the headline.
		Dialogs.showYesOrNoDialog(surface, "T", "Q?", "detail", e -> yes[0]++, e -> no[0]++);
		assertEquals(1, surface.dialogs.size());
		Dialog dialog = surface.dialogs.first();
		assertTrue(dialog.visible().isTrue());
		List<Component> box = box(dialog);
		assertHeader(box, "help.svg", "Q?", "detail");
		// Four entries: header, paragraph, Yes and No.
		assertEquals(4, box.size());
		assertOption(box.get(2), "Yes", "check2.svg");
		assertOption(box.get(3), "No", "delete.svg");

		// Clicking Yes runs only the yes callback, once, then hides the dialog and removes it from
		// the surface.
		click(dialog, box.get(2));
		assertEquals(1, yes[0]);
		assertEquals(0, no[0]);
		assertFalse(dialog.visible().isTrue());
		assertEquals(0, surface.dialogs.size());
	}

	@Test
	void messageDialogsShowTheirKindsIconAndAnOkButtonThatHides() {
		Surface surface = openFrame();
		Dialogs.showErrorDialog(surface, "E", "failed", "error detail");
		Dialogs.showWarningDialog(surface, "W", "careful", "warning detail");
		Dialogs.showInfoDialog(surface, "I", "note", "info detail");
		assertEquals(3, surface.dialogs.size());
		// Dialogs are listed in the order they were shown, so index 0 is the error dialog, index 1
		// the warning and index 2 the info.
		assertHeader(box(surface.dialogs.get(0)), "error.svg", "failed", "error detail");
		assertHeader(box(surface.dialogs.get(1)), "warning.svg", "careful", "warning detail");
		assertHeader(box(surface.dialogs.get(2)), "information.svg", "note", "info detail");
		Dialog info = surface.dialogs.get(2);
		assertOption(box(info).get(2), "OK", null);
		click(info, box(info).get(2));
		assertEquals(2, surface.dialogs.size());

		// The plain message has a different structure: an undecorated DialogRootPane with the
		// paragraph directly in the StackPane center, and the closing button in the bottom bar.
		// The count goes from 3 back to 2 when it is closed.
		Dialogs.showMessage(surface, "plain");
		DialogRootPane message = (DialogRootPane) surface.dialogs.last().content.get();
		assertTrue(message.window.undecorated.isTrue());
		BorderPane border = (BorderPane) message.children().first();
		StackPane center = (StackPane) border.center.get();
		assertEquals("plain", ((ParagraphView) center.children().first()).paragraph.get().runs.first().text);
		click(message.window, border.bottom.get().children().last().children().first());
		assertEquals(2, surface.dialogs.size());
	}

	@Test
	void optionDialogsRunTheFiredOptionsCallbackAndNeedAnOption() {
		Surface surface = openFrame();
		List<String> ran = new ArrayList<>();
		Dialogs.showYesNoCancelDialog(surface, "T", "Save?", "detail", e -> ran.add("yes"), e -> ran.add("no"), e -> ran.add("cancel"));
		Dialog yesNoCancel = surface.dialogs.first();
		// Cancel is box index 4, after the header, the paragraph, Yes and No. Clicking it records
		// only "cancel".
		assertOption(box(yesNoCancel).get(4), "Cancel", "nav_left_blue.svg");
		click(yesNoCancel, box(yesNoCancel).get(4));
		assertEquals(List.of("cancel"), ran);

		// Each of the four DialogOption factories either has or lacks an icon and an action.
		// Clicking B, which has an action but no icon, records "b" and removes the dialog.
		Dialogs.showCustomOptionDialog(surface, "C", "Pick", icon("logo.svg"), "which one",
			DialogOption.of("A", e -> ran.add("a"), icon("a.svg")), DialogOption.withoutIcon("B", e -> ran.add("b")),
			DialogOption.withoutAction("C", icon("c.svg")), DialogOption.withoutIconAndAction("D"));
		// The earlier dialog was already removed, so the custom dialog is the first in the list.
		Dialog custom = surface.dialogs.first();
		List<Component> box = box(custom);
		assertHeader(box, "logo.svg", "Pick", "which one");
		assertOption(box.get(2), "A", "a.svg");
		assertOption(box.get(3), "B", null);
		assertOption(box.get(4), "C", "c.svg");
		assertOption(box.get(5), "D", null);
		click(custom, box.get(3));
		assertEquals(List.of("cancel", "b"), ran);
		assertEquals(0, surface.dialogs.size());

		// Passing null in place of the options fails with an AssertionError and leaves no dialog
		// on the surface.
		assertThrows(AssertionError.class, () -> Dialogs.showCustomOptionDialog(surface, "C", "none", icon("logo.svg"), null));
		assertEquals(0, surface.dialogs.size());
	}
}
