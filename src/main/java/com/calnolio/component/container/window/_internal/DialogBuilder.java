/*
 * Builds dialog windows for error, warning, info, yes/no, yes/no/cancel and custom-option prompts,
 * and adds them to a surface's dialogs collection. Each public show method calls a private create
 * method. That method wraps a StackPane in a DialogRootPane, builds buttons whose fire callbacks
 * end by hiding that root pane's window, and lays out header, text and buttons through
 * buildDialogBox. The hide lambdas capture the root pane before its window is returned and
 * injected, so every button closes the same window the caller receives.
 */
package com.calnolio.component.container.window._internal;

import com.calnolio.base.io.Uri;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.StackPane;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.component.container.window.DialogOption;
import com.calnolio.component.container.window.DialogRootPane;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.css.Tags;
import com.calnolio.component.view.ImageView;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.Insets;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.Size;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.window.Dialog;
import com.calnolio.document.element.window.Surface;
import com.calnolio.document.event.FireEvent;
import com.calnolio.document.locale.Locale;

import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

/**
 * Stateless static helper; the private constructor keeps it from being instantiated.
 */
public final class DialogBuilder {
	private DialogBuilder() {
	}

	public static void showErrorDialog(final Surface surface,
									   final String title,
									   final String headline,
									   @Nullable final String text) {
		final var dialog = DialogBuilder.createMessageDialog(
				Uri.ofResource("com.calnolio.document_resource", "error.svg"),
				title, headline, text);
		// The window is built first and only then injected, so the OK button's hide callback
		// already refers to this exact window.
		surface.dialogs.inject(dialog);
	}

	public static void showWarningDialog(final Surface surface,
										 final String title,
										 final String headline,
										 @Nullable final String text) {
		final var dialog = DialogBuilder.createMessageDialog(
				Uri.ofResource("com.calnolio.document_resource", "warning.svg"),
				title, headline, text);
		surface.dialogs.inject(dialog);
	}

	public static void showInfoDialog(final Surface surface,
									  final String title,
									  final String headline,
									  @Nullable final String text) {
		final var dialog = DialogBuilder.createMessageDialog(
				Uri.ofResource("com.calnolio.document_resource", "information.svg"),
				title, headline, text);
		surface.dialogs.inject(dialog);
	}

	/**
	 * Each user callback is chained with Consumer.andThen, so it runs before the dialog hides; if
	 * it throws, the hide step is skipped and the dialog stays open.
	 */
	public static void showYesNoDialog(final Surface surface,
									   final String title,
									   final String headline,
									   @Nullable final String text,
									   final Consumer<FireEvent> onYes,
									   final Consumer<FireEvent> onNo) {
		final var dialog = DialogBuilder.createYesNoDialog(
				title, headline, text, onYes, onNo);
		surface.dialogs.inject(dialog);
	}

	public static void showYesNoCancelDialog(final Surface surface,
											 final String title,
											 final String headline,
											 @Nullable final String text,
											 final Consumer<FireEvent> onYes,
											 final Consumer<FireEvent> onNo,
											 final Consumer<FireEvent> onCancel) {
		final var dialog = DialogBuilder.createYesNoCancelDialog(
				title, headline, text, onYes, onNo, onCancel);
		surface.dialogs.inject(dialog);
	}

	public static void showCustomOptionDialog(final Surface surface,
											  final String title,
											  final String headline,
											  final Uri icon,
											  @Nullable final String text,
											  final DialogOption... options) {
		// With an empty options array, buildDialogBox's assert fails only when assertions are
		// enabled; otherwise a dialog with no buttons is built.
		final var dialog = DialogBuilder.createCustomOptionDialog(title, headline, icon, text, options);
		surface.dialogs.inject(dialog);
	}

	private static Dialog createMessageDialog(final Uri icon,
											  final String title,
											  final String headline,
											  @Nullable final String text) {
		final var stackPane = StackPane.of();
		final var dialog = DialogRootPane.of(title, stackPane);
		// The message dialog's single OK button only hides the window and takes no caller
		// callback.
		final var okButton = DialogBuilder.createOkButton(ev -> {
			dialog.window.hide();
		});
		final var dialogBox = DialogBuilder.buildDialogBox(icon, headline, text, okButton);
		stackPane.children().inject(dialogBox);
		return dialog.window;
	}

	private static Dialog createYesNoDialog(final String title,
											final String headline,
											@Nullable final String text,
											final Consumer<FireEvent> onYesCallback,
											final Consumer<FireEvent> onNoCallback) {
		final var stackPane = StackPane.of();
		final var dialog = DialogRootPane.of(title, stackPane);
		// The caller's handler runs first and the hide runs second, in that order, for each
		// button.
		final var yesButton = DialogBuilder.createYesButton(onYesCallback.andThen(ev -> {
			dialog.window.hide();
		}));
		final var noButton = DialogBuilder.createNoButton(onNoCallback.andThen(ev -> {
			dialog.window.hide();
		}));

		// Yes/no dialogs always use the fixed help icon; the caller cannot choose one.
		final var icon = Uri.ofResource("com.calnolio.document_resource", "help.svg");
		final var dialogBox = DialogBuilder.buildDialogBox(
				icon, headline, text, yesButton, noButton);
		stackPane.children().inject(dialogBox);
		return dialog.window;
	}

	private static Dialog createYesNoCancelDialog(final String title,
									   final String headline,
									   @Nullable final String text,
									   final Consumer<FireEvent> onYesCallback,
									   final Consumer<FireEvent> onNoCallback,
									   final Consumer<FireEvent> onCancelCallback) {
		final var stackPane = StackPane.of();
		final var dialog = DialogRootPane.of(title, stackPane);
		final var yesButton = DialogBuilder.createYesButton(onYesCallback.andThen(ev -> {
			dialog.window.hide();
		}));
		final var noButton = DialogBuilder.createNoButton(onNoCallback.andThen(ev -> {
			dialog.window.hide();
		}));
		final var cancelButton = DialogBuilder.createCancelButton(onCancelCallback.andThen(ev -> {
			dialog.window.hide();
		}));

		final var icon = Uri.ofResource("com.calnolio.document_resource", "help.svg");
		final var dialogBox = DialogBuilder.buildDialogBox(
				icon, headline, text, yesButton, noButton, cancelButton);
		stackPane.children().inject(dialogBox);
		return dialog.window;
	}

	private static Dialog createCustomOptionDialog(final String title,
												   final String headline,
												   final Uri icon,
												   @Nullable final String text,
												   final DialogOption... options) {
		final var stackPane = StackPane.of();
		final var dialog = DialogRootPane.of(title, stackPane);

		// The button array has the same length as the options, so each option maps to one button.
		final var buttons = new Button[options.length];

		// The index follows the varargs order, so buttons appear in the order given. For example,
		// options (Save, Discard) give buttons[0]=Save and buttons[1]=Discard.
		var i = 0;
		for (final var option : options) {
			final var button = DialogBuilder.createOptionButton(
					option.text, option.iconUri,
					option.consumer.andThen(ev -> {
						dialog.window.hide();
					}));
			buttons[i++] = button;
		}

		final var dialogBox = DialogBuilder.buildDialogBox(
				icon, headline, text, buttons);
		stackPane.children().inject(dialogBox);
		return dialog.window;
	}

	private static VBox buildDialogBox(final Uri icon,
									   final String headline,
									   final String text,
									   final Button... options) {
		// This check only runs with assertions enabled (-ea); without them, zero options are
		// accepted silently.
		assert options.length >= 1 : "A dialog needs one option at minimum!";

		final var header = DialogBuilder.createHeader(icon, headline);
		// A null text still produces an empty ParagraphView, so the box always has a content child
		// to mark flexible below.
		final var content = (text == null) ? ParagraphView.of() : ParagraphView.of(text);

		// Inner padding of GAP_1 is added only when there is text, so an empty paragraph takes no
		// padded space.
		if (text != null) {
			content.extras.set(extras -> extras.withAttributeValue(
					SystemAttributes.ATTRIBUTE_PADDING,
					Insets.of(Quantum.GAP_1)
			));
		}

		final var vbox = VBox.of(header, content);
		// Buttons are appended after the header and content, giving the order header, text, then
		// each button in sequence.
		vbox.children().inject(options);

		// FILL_WIDTH becomes the children's default horizontal alignment, and GAP_2 padding
		// surrounds the whole box, which is larger than the text's GAP_1.
		vbox.extras.set(extras -> extras
				.withAttributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.FILL_WIDTH)
				.withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.of(Quantum.GAP_2)));

		// Only the paragraph is marked flexible, not the header or any button.
		vbox.flexible.set(content);
		return vbox;
	}

	private static HBox createHeader(final Uri icon,
									 final String headline) {
		// The icon is always requested at 32 by 32, whatever the resource's own size.
		final var imageView = ImageView.of(Size.of(32, 32), icon);
		final var headlineView = TextView.of(headline);
		// The tag lets styling target the headline apart from other text views.
		headlineView.presentTag(Tags.TAG_DIALOG_HEADLINE);

		final var header = HBox.of(imageView, headlineView);
		header.extras.set(extras -> extras.withAttributeValue(
				SystemAttributes.ATTRIBUTE_V_ALIGN_PREF,
				VAlign.MIDDLE
				));

		// In the header row the headline is the flexible child and the image is not.
		header.flexible.set(headlineView);
		return header;
	}

	/**
	 * Labels go through Locale.translate_en, so the English text is the key for the shown label.
	 */
	private static Button createYesButton(final Consumer<FireEvent> callback) {
		return DialogBuilder.createOptionButton(
				Locale.translate_en("Yes"),
				Uri.ofResource("com.calnolio.document_resource", "check2.svg"),
				callback
		);
	}

	private static Button createNoButton(final Consumer<FireEvent> callback) {
		return DialogBuilder.createOptionButton(
				Locale.translate_en("No"),
				Uri.ofResource("com.calnolio.document_resource", "delete.svg"),
				callback
		);
	}

	private static Button createCancelButton(final Consumer<FireEvent> callback) {
		return DialogBuilder.createOptionButton(
				Locale.translate_en("Cancel"),
				Uri.ofResource("com.calnolio.document_resource", "nav_left_blue.svg"),
				callback
		);
	}

	/**
	 * OK is the only preset button without an icon; createOptionButton skips the icon when given
	 * null.
	 */
	private static Button createOkButton(final Consumer<FireEvent> callback) {
		return DialogBuilder.createOptionButton(
				Locale.translate_en("OK"),
				null,
				callback
		);
	}

	private static Button createOptionButton(final String text,
											 @Nullable final Uri iconUri,
											 final Consumer<FireEvent> callback) {
		final var button = Button.of(text);
		// A null URI leaves the button's iconUri untouched instead of setting it to null.
		if (null != iconUri) button.iconUri.set(iconUri);
		button.onFire(callback);
		// All dialog buttons, preset or custom, share this tag, so they are styled alike.
		button.presentTag(Tags.TAG_DIALOG_BUTTON);
		return button;
	}
}
