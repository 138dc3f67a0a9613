package com.calnolio.component.control.file;

import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.collection.solo.ROptional;
import com.calnolio.base.collection.solo.WInt;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableParticle;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.file._internal.AbstractFileSystemPathChooser;
import com.calnolio.document.attribute.FileChooserMode;
import com.calnolio.document.attribute.FileExtensionFilter;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.file.DefaultFileSystem;
import com.calnolio.file.DirectoryPath;
import com.calnolio.file.FilePath;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Shows a file chooser dialog.
 * <br><br><span style="color:red"><b>DEPRECATED:</b> This component is deprecated.</span>
 */
@Deprecated
@EnhancedBySuperJava
public final class FilePathChooser extends AbstractFileSystemPathChooser {
	public static final BeamInfo<FilePathChooser> BEAM_INFO = BeamInfo.of(FilePathChooser.class, 779, 5178);

	/**
	 * Creates a file "save" dialog. Used for asking the user where to save a file.
	 */
	public static @NotNull FilePathChooser ofSave(@NotNull String title, @NotNull FileExtensionFilter... filters) {
		return new FilePathChooser(Text.of(title), FileChooserMode.SAVE, DefaultFileSystem.workingDir(), filters);
	}

	/**
	 * Creates a file "open" dialog. Used for asking the user which file to open.
	 */
	public static @NotNull FilePathChooser ofOpen(@NotNull String title, @NotNull FileExtensionFilter... filters) {
		return new FilePathChooser(Text.of(title), FileChooserMode.OPEN, DefaultFileSystem.workingDir(), filters);
	}

	@EnhancedBySuperJava
	private FilePathChooser(@NotNull Text title,
							@NotNull FileChooserMode mode,
							@NotNull DirectoryPath directory,
							@NotNull FileExtensionFilter... filters) {
		super(title, directory);
		this.filePath = WOptional.of(null);
		this.extensionFilters = WListSet.of();
		this.selectedFilterIndex = WInt.of(-1);
		this.mode = mode;
		this.proposedFileName = WOptional.of(Text.EMPTY);
		this.extensionFilters.inject(filters);
		BEAM_INFO.validate(this);
	}

	/** The {@link FilePath} selected by the user. */
	public ROptional<FilePath> filePath() {
		return filePath;
	}

	@NotNull
	private final WOptional<FilePath> filePath;

	/** Whether this dialogue is used for opening or saving a file (i.e. what kind of dialog is shown). */
	@NotNull
	private final FileChooserMode mode;

	/** List of filters, used to constrain the file selected by the user. */
	@NotNull
	private final WListSet<FileExtensionFilter> extensionFilters;

	/** Text that should be proposed as the file name. Just a hint/suggestion for the user. */
	@NotNull
	public final WOptional<Text> proposedFileName;

	/** Index of the selected file filter in {@link #extensionFilters}. */
	@NotNull
	public final WInt selectedFilterIndex;

	@Override
	protected void showDialog() {
		this.filePath.set(Cinema.current().showFileDialog(this, title, mode,
				directory.getOrDefault(DefaultFileSystem.workingDir()),
				proposedFileName.getOrDefault(Text.EMPTY), extensionFilters,
				true, selectedFilterIndex.get()));
	}

	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected FilePathChooser(BeamableObjectReader reader) throws IOException {
		super(reader);
		ValueReader valueReader = reader.position("filePath");
		filePath = (WOptional) valueReader.readBeamable(WOptional.class,
				new GenericReader[]{elementReader -> (FilePath) elementReader.readBeamableParticle(FilePath.BEAM_INFO)});
		mode = (FileChooserMode) valueReader.readBeamable(FileChooserMode.class);
		extensionFilters = (WListSet) valueReader.readBeamable(WListSet.class,
				new GenericReader[]{elementReader -> (FileExtensionFilter) elementReader.readBeamable(FileExtensionFilter.class)});
		proposedFileName = (WOptional) valueReader.readBeamable(WOptional.class,
				new GenericReader[]{elementReader -> (Text) elementReader.readBeamableParticle(Text.BEAM_INFO)});
		selectedFilterIndex = (WInt) valueReader.readBeamable(WInt.class);
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(FilePathChooser chooser, ValueWriter writer) throws IOException {
		AbstractFileSystemPathChooser.$write(chooser, writer);
		writer.writeBeamable(chooser.filePath,
				new GenericWriter[]{(elementWriter, value) -> elementWriter.writeBeamableParticle((BeamableParticle) value)})
				.writeBeamable(chooser.mode)
				.writeBeamable(chooser.extensionFilters,
				new GenericWriter[]{(elementWriter, value) -> elementWriter.writeBeamable((Beamable) value)})
				.writeBeamable(chooser.proposedFileName,
				new GenericWriter[]{(elementWriter, value) -> elementWriter.writeBeamableParticle((BeamableParticle) value)})
				.writeBeamable(chooser.selectedFilterIndex);
	}
}
