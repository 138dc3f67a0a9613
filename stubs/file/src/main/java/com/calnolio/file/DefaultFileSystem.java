// Stand-in for com.calnolio.file: access to the local file system.
package com.calnolio.file;

import java.nio.file.Path;

public final class DefaultFileSystem {

	private DefaultFileSystem() {
	}

	public static DirectoryPath workingDir() {
		return DirectoryPath.of(Path.of(""));
	}
}
