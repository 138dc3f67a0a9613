// Stand-in for com.calnolio.file: a serialisable file path on the local file system.
package com.calnolio.file;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableParticle;
import org.jetbrains.annotations.NotNull;

import java.nio.file.Path;

public final class FilePath implements BeamableParticle {

	public static final BeamInfo<FilePath> BEAM_INFO = BeamInfo.ofParticle(FilePath.class, 782, 1, s -> of(Path.of(s)));

	public final Path path;

	private FilePath(Path path) {
		this.path = path.toAbsolutePath().normalize();
	}

	public static FilePath of(Path path) {
		return new FilePath(path);
	}

	@Override
	public @NotNull String particle() {
		return path.toString();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof FilePath p && p.path.equals(path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}
}
