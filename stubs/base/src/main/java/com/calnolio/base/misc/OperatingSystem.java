// Stand-in for com.calnolio.base: the host operating system.
package com.calnolio.base.misc;

public final class OperatingSystem {
	private OperatingSystem() {
	}

	public static boolean isMacOS() {
		return System.getProperty("os.name", "").toLowerCase().startsWith("mac");
	}
}
