/*
 * Checks that clicking a file chooser or a directory chooser takes the answer queued for the
 * host's simulated dialog as its path. A null answer leaves the file chooser with no path. Both
 * choosers sit side by side in one frame, and click hits them at their centers.
 */
package com.calnolio.component.control.file;

import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.document.attribute.FileExtensionFilter;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Frame;
import com.calnolio.file.DirectoryPath;
import com.calnolio.file.FilePath;
import org.junit.jupiter.api.Test;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

@SuppressWarnings("deprecation")
class PathChooserTest {

	/**
	 * Uses the component's bounds in its parent, not in the window. It hits the right spot only
	 * while that parent starts at the window's top-left corner, unlike ListSelectionTest.at, which
	 * adds each ancestor's offset.
	 */
	static void click(Frame frame, Component component) {
		PxBounds b = component.view.get().boundsInParent();
		Host.click(frame, b.x + b.width / 2, b.y + b.height / 2);
	}

	@Test
	void firedChoosersTakeTheCinemasFileOrDirectoryDialogAnswerAsTheirPath() {
		FilePathChooser open = FilePathChooser.ofOpen("Open", FileExtensionFilter.of("Text", "txt"));
		DirectoryPathChooser directory = DirectoryPathChooser.of("Folder");
		Frame frame = FrameRootPane.of("F", HBox.of(open, directory)).window;
		Host.open(frame, 300, 100);

		FilePath file = FilePath.of(Path.of("/tmp/notes.txt"));
		// Queues the answer before the click, because the click is what brings up the dialog.
		Host.answerFileDialog(file);
		click(frame, open);
		assertEquals(file, open.filePath().get());
		// A null answer is expected to empty the chooser's file path rather than keep the previous
		// file.
		Host.answerFileDialog(null);
		click(frame, open);
		assertFalse(open.filePath().isPresent());

		DirectoryPath folder = DirectoryPath.of(Path.of("/tmp/work"));
		Host.answerDirectoryDialog(folder);
		click(frame, directory);
		assertEquals(folder, directory.directoryPath().get());
	}
}
