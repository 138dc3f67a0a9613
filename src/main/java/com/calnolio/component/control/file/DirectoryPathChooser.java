/*
 * Component whose showDialog asks the current Cinema for a directory dialog and stores the chosen
 * directory in a writable optional, exposed through a read-only accessor. The dialog starts at the
 * inherited directory, or at the working directory if none is set. For beaming, the reader
 * constructor reads the superclass state and then directoryPath, and $write writes them in the
 * same order, so the two must stay aligned.
 */
package com.calnolio.component.control.file;

import com.calnolio.base.collection.solo.ROptional;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableParticle;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.file._internal.AbstractFileSystemPathChooser;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.file.DefaultFileSystem;
import com.calnolio.file.DirectoryPath;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Shows a directory path chooser.
 * <br><br><span style="color:red"><b>DEPRECATED:</b> This component is deprecated.</span>
 */
@Deprecated
@EnhancedBySuperJava
public final class DirectoryPathChooser extends AbstractFileSystemPathChooser {
	/**
	 * Links the class to its beam id; used by beamId(), by both constructors' validation and by
	 * the agent that registers the class.
	 */
	public static final BeamInfo<DirectoryPathChooser> BEAM_INFO = BeamInfo.of(DirectoryPathChooser.class, 779, 5176);

	/**
	 * Creates a new instance of this component. Use default values for all properties.
	 */
	public static DirectoryPathChooser of(@NotNull String title) {
		// Wraps the title as Text and starts from the working directory.
		return new DirectoryPathChooser(Text.of(title), DefaultFileSystem.workingDir());
	}

	@EnhancedBySuperJava
	private DirectoryPathChooser(@NotNull Text title,
								 @NotNull DirectoryPath directory) {
		super(title, directory);
		// No selection until the dialog has run.
		directoryPath = WOptional.of(null);
		BEAM_INFO.validate(this);
	}

	/** The {@link DirectoryPath} selected by the user. */
	@NotNull
	private final WOptional<DirectoryPath> directoryPath;

	/**
	 * Returns the same optional, so later selections are visible through it.
	 */
	public ROptional<DirectoryPath> directoryPath() {
		return directoryPath;
	}

	@Override
	protected void showDialog() {
		// Each call replaces any earlier selection with the dialog's result.
		directoryPath.set(Cinema.current().showDirectoryDialog(this, title, directory.getOrDefault(DefaultFileSystem.workingDir())));
	}

	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected DirectoryPathChooser(BeamableObjectReader reader) throws IOException {
		super(reader);
		// Reads the named field as an optional whose element is read as a DirectoryPath particle.
		directoryPath = (WOptional) reader.position("directoryPath")
				.readBeamable(WOptional.class,
				new GenericReader[]{elementReader -> (DirectoryPath) elementReader.readBeamableParticle(DirectoryPath.BEAM_INFO)});
		// Checked only after every field is assigned.
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(DirectoryPathChooser chooser, ValueWriter writer) throws IOException {
		// The superclass is written first, matching the read order.
		AbstractFileSystemPathChooser.$write(chooser, writer);
		writer.writeBeamable(chooser.directoryPath,
				new GenericWriter[]{(elementWriter, value) -> elementWriter.writeBeamableParticle((BeamableParticle) value)});
	}
}
