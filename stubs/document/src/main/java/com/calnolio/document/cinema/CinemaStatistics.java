// Plain stand-in for the renderer: what the cinema counted (pulses in the last second of its clock; it never loses frames).
package com.calnolio.document.cinema;

public final class CinemaStatistics {

	public final int framesInLastSecond;
	public final int totalLostFrames = 0;
	public final int slowSystemEventProcessing = 0;
	public final int slowPulses = 0;
	public final int busyInLastSecond = 0;

	CinemaStatistics(int framesInLastSecond) {
		this.framesInLastSecond = framesInLastSecond;
	}
}
