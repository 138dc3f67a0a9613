// Stand-in for com.calnolio.base: a span of time in milliseconds.
package com.calnolio.base.time;

public final class DurationInMillis {
	private final long total;

	DurationInMillis(long total) {
		this.total = total;
	}

	public long total() {
		return total;
	}
}
