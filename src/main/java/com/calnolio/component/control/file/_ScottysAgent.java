/*
 * Describes the two file chooser classes to the beaming system. getManagedBeamIds lists their ids,
 * and load splits an id into group and id and returns a definition with the superclass, the
 * fields, the reader constructor and the writer. Unknown ids return null.
 */
package com.calnolio.component.control.file;

import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.collection.solo.WInt;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.file._internal.AbstractFileSystemPathChooser;
import com.calnolio.document.attribute.FileChooserMode;
import com.calnolio.document.attribute.FileExtensionFilter;
import com.calnolio.file.DirectoryPath;
import com.calnolio.file.FilePath;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
	@Override
	public long[] getManagedBeamIds() {
		// One id for each class that load handles.
		return new long[] { 3345779528760L, 3345779528762L };
	}

	@Override
	public BeamableDef<?> load(long beamId) {
		// The first element is the group and the second is the id within it.
		int[] split = ScottysAgent.splitBeamId(beamId);
		int group = split[0];
		int id = split[1];
		if (group == 779) {
			switch (id) {
				case 5176: return ScottysAgent.register(DirectoryPathChooser.BEAM_INFO, "DirectoryPathChooser")
						.superClass(AbstractFileSystemPathChooser.BEAM_INFO.beamId())
						.field(0, "directoryPath", Types.generified(WOptional.BEAM_INFO.type, DirectoryPath.BEAM_INFO.type))
						.read(DirectoryPathChooser::new)
						.write((beamable, writer) -> DirectoryPathChooser.$write((DirectoryPathChooser) beamable, writer));
				// Same pattern with five fields; their names must match those used when reading
				// and writing FilePathChooser.
				case 5178: return ScottysAgent.register(FilePathChooser.BEAM_INFO, "FilePathChooser")
						.superClass(AbstractFileSystemPathChooser.BEAM_INFO.beamId())
						.field(0, "filePath", Types.generified(WOptional.BEAM_INFO.type, FilePath.BEAM_INFO.type))
						.field(0, "mode", FileChooserMode.BEAM_INFO.type)
						.field(0, "extensionFilters", Types.generified(WListSet.BEAM_INFO.type, FileExtensionFilter.BEAM_INFO.type))
						.field(0, "proposedFileName", Types.generified(WOptional.BEAM_INFO.type, Text.BEAM_INFO.type))
						.field(0, "selectedFilterIndex", WInt.BEAM_INFO.type)
						.read(FilePathChooser::new)
						.write((beamable, writer) -> FilePathChooser.$write((FilePathChooser) beamable, writer));
				// Unknown ids in this group yield null, as do other groups.
				default: return null;
			}
		} else return null;
	}
}
