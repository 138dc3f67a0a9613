// Stand-in for com.calnolio.file: a serialisable directory path on the local file system.
package com.calnolio.file;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableParticle;
import org.jetbrains.annotations.NotNull;

import java.nio.file.Path;

public final class DirectoryPath implements BeamableParticle {

	public static final BeamInfo<DirectoryPath> BEAM_INFO = BeamInfo.ofParticle(DirectoryPath.class, 782, 2, s -> of(Path.of(s)));

	public final Path path;

	private DirectoryPath(Path path) {
		this.path = path.toAbsolutePath().normalize();
	}

	public static DirectoryPath of(Path path) {
		return new DirectoryPath(path);
	}

	@Override
	public @NotNull String particle() {
		return path.toString();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DirectoryPath p && p.path.equals(path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}
}
