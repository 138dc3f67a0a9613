/*
 * Root pane hosted by a dialog. Both factories create a Dialog with the given title and differ
 * only in the undecorated flag. The constructor sets that flag and installs this pane as the
 * dialog's content. Wrapping the content and building the button bar are inherited from RootPane.
 * Beam reading and writing delegate to RootPane, passing an element reader or writer that handles
 * the window as a Dialog.
 */
package com.calnolio.component.container.window;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Dialog;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A root pane hosted by a dialog, containing a component as inner content.
 */
@EnhancedBySuperJava
public final class DialogRootPane extends RootPane<Dialog> {

	/**
	 * Creates a decorated dialog; a null content leaves the center of the pane empty.
	 */
	public static DialogRootPane of(String title, @Nullable Component content) {
		final Dialog dialog = Dialog.of(title);
		return new DialogRootPane(dialog, content, false);
	}

	/**
	 * Same as of, but the dialog is created with undecorated set to true.
	 */
	public static DialogRootPane ofUndecorated(String title, @Nullable Component content) {
		final Dialog dialog = Dialog.of(title);
		return new DialogRootPane(dialog, content, true);
	}

	/**
	 * Unlike the frame and popup panes, this constructor itself hooks the pane into its window, so
	 * every construction path ends with the dialog hosting this pane.
	 */
	@EnhancedBySuperJava private DialogRootPane(@NotNull Dialog dialog, @Nullable Component content, boolean undecorated) {
		super(dialog, content);

		// set internal attributes of the dialog
		dialog.undecorated.set(undecorated);

		// Runs after super, so the content and button bar are already in place when the dialog
		// receives this pane.
		dialog.content.set(this);

		// validate class structure
		BEAM_INFO.validate(this);
	}

	// ########## BEAMABLE ##########
	static public final BeamInfo<DialogRootPane> BEAM_INFO =  BeamInfo.of(DialogRootPane.class, 779, 5835);
	@GeneratedBySuperJava @Override public BeamId beamId() { return BEAM_INFO.beamId(); }

	/**
	 * The generic reader at index 0 is what RootPane uses to read its window field, here as a
	 * Dialog.
	 */
	@GeneratedBySuperJava protected DialogRootPane(BeamableObjectReader reader) throws IOException {
		super(reader, new com.calnolio.base.scotty.underthehood.GenericReader<?>[] { newDialogReader -> newDialogReader.readBeamable(Dialog.class)});

		reader.validate(this, BEAM_INFO);
	}

	/**
	 * Supplies RootPane with the writer for its window, written as a beamable element.
	 */
	@GeneratedBySuperJava static protected void $write(DialogRootPane bean, ValueWriter writer) throws IOException {
		RootPane.$write(bean, writer, new GenericWriter<?>[] { (w, element) -> { w.writeBeamable((Beamable) element); }});
	}
	// ########## /BEAMABLE ##########

}
