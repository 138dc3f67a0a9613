// Stand-in for com.calnolio.base: a point in time in milliseconds since the epoch.
package com.calnolio.base.time;

import org.jetbrains.annotations.NotNull;

public final class InstantInMillis {
	public static final InstantInMillis FIRST = new InstantInMillis(0);

	private final long millis;

	private InstantInMillis(long millis) {
		this.millis = millis;
	}

	public static @NotNull InstantInMillis now() {
		return new InstantInMillis(System.currentTimeMillis());
	}

	public @NotNull DurationInMillis until(@NotNull InstantInMillis later) {
		return new DurationInMillis(later.millis - millis);
	}
}
