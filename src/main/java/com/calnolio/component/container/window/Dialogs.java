package com.calnolio.component.container.window;

import com.calnolio.base.io.Uri;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.component.container.window._internal.DialogBuilder;
import com.calnolio.document.element.window.Surface;
import com.calnolio.document.event.FireEvent;

import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

public final class Dialogs {

	private Dialogs() { /* no instance */ }

	/**
	 * shows a simple undecorated dialog with just some text and a Close-Button
	 *
	 * @param surface The surface associated to the dialogs main window
	 * @param title the message shown in the dialog
	 */
	public static void showMessage(Surface surface, final String title) {
		final DialogRootPane dialog = DialogRootPane.ofUndecorated("", ParagraphView.of(title));
		dialog.buttonBar.visible.set(true);
		dialog.buttonBar.closeVisible.set(true);
		surface.dialogs.inject(dialog.window);
	}

	/**
	 * Shows a generic options dialog
	 */
	public static void showCustomOptionDialog(Surface surface, String title, String message, Uri messageIconUri,
		@Nullable String customStyleTagName, DialogOption... options) {
		DialogBuilder.showCustomOptionDialog(surface, title, message, messageIconUri, customStyleTagName, options);
	}

	/**
	 * Shows an error dialog
	 */
	public static void showErrorDialog(Surface surface, String title, String message,
		@Nullable String customStyleTagName) {
		DialogBuilder.showErrorDialog(surface, title, message, customStyleTagName);
	}

	/**
	 * Shows a warning dialog
	 */
	public static void showWarningDialog(Surface surface, String title, String message,
		@Nullable String customStyleTagName) {
		DialogBuilder.showWarningDialog(surface, title, message, customStyleTagName);
	}

	/**
	 * Shows an info dialog
	 */
	public static void showInfoDialog(Surface surface, String title, String message,
		@Nullable String customStyleTagName) {
		DialogBuilder.showInfoDialog(surface, title, message, customStyleTagName);
	}

	/**
	 * Shows a YesNoCancel dialog with callbacks for yes, no and cancel.
	 */
	public static void showYesNoCancelDialog(Surface surface, String title, String message,
		@Nullable String customStyleTagName,
		Consumer<FireEvent> onYes, Consumer<FireEvent> onNo,
		Consumer<FireEvent> onCancel) {
		DialogBuilder.showYesNoCancelDialog(surface, title, message, customStyleTagName, onYes, onNo, onCancel);
	}

	/**
	 * Shows a Yes/No dialog with callbacks for the yes and no buttons.
	 */
	public static void showYesOrNoDialog(Surface surface, String title, String message,
		@Nullable String customStyleTagName, Consumer<FireEvent> onYes, Consumer<FireEvent> onNo) {
		DialogBuilder.showYesNoDialog(surface, title, message, customStyleTagName, onYes, onNo);
	}
}
