package com.calnolio.component.container.window;

import com.calnolio.base.io.Uri;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.component.container.window._internal.DialogBuilder;
import com.calnolio.document.element.window.Surface;
import com.calnolio.document.event.FireEvent;

import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

/**
 * Static entry points for showing dialogs on a surface. Most delegate to DialogBuilder.
 */
public final class Dialogs {

	private Dialogs() { /* no instance */ }

	/**
	 * shows a simple undecorated dialog with just some text and a Close-Button
	 *
	 * @param surface The surface associated to the dialogs main window
	 * @param message the message shown in the dialog
	 */
	public static void showMessage(Surface surface, final String message) {
		// Uses an empty title and no decoration, so the button bar's Close button is the visible
		// way to dismiss it.
		final DialogRootPane dialog = DialogRootPane.ofUndecorated("", ParagraphView.of(message));
		// Both flags are needed: the bar itself and its Close button are shown separately.
		dialog.buttonBar.visible.set(true);
		dialog.buttonBar.closeVisible.set(true);
		// Injecting the window into the surface's dialogs comes last, after the button bar is
		// configured.
		surface.dialogs.inject(dialog.window);
	}

	/**
	 * Shows a generic options dialog
	 */
	public static void showCustomOptionDialog(Surface surface, String title, String headline, Uri messageIconUri,
		@Nullable String text, DialogOption... options) {
		// options is varargs, so the signature also accepts zero options.
		DialogBuilder.showCustomOptionDialog(surface, title, headline, messageIconUri, text, options);
	}

	/**
	 * Shows an error dialog
	 */
	public static void showErrorDialog(Surface surface, String title, String headline,
		@Nullable String text) {
		DialogBuilder.showErrorDialog(surface, title, headline, text);
	}

	/**
	 * Shows a warning dialog
	 */
	public static void showWarningDialog(Surface surface, String title, String headline,
		@Nullable String text) {
		DialogBuilder.showWarningDialog(surface, title, headline, text);
	}

	/**
	 * Shows an info dialog
	 */
	public static void showInfoDialog(Surface surface, String title, String headline,
		@Nullable String text) {
		DialogBuilder.showInfoDialog(surface, title, headline, text);
	}

	/**
	 * Shows a YesNoCancel dialog with callbacks for yes, no and cancel.
	 */
	public static void showYesNoCancelDialog(Surface surface, String title, String headline,
		@Nullable String text,
		Consumer<FireEvent> onYes, Consumer<FireEvent> onNo,
		Consumer<FireEvent> onCancel) {
		DialogBuilder.showYesNoCancelDialog(surface, title, headline, text, onYes, onNo, onCancel);
	}

	/**
	 * Shows a Yes/No dialog with callbacks for the yes and no buttons.
	 */
	public static void showYesOrNoDialog(Surface surface, String title, String headline,
		@Nullable String text, Consumer<FireEvent> onYes, Consumer<FireEvent> onNo) {
		// Delegates to showYesNoDialog; the public name differs.
		DialogBuilder.showYesNoDialog(surface, title, headline, text, onYes, onNo);
	}
}
