// Stand-in for com.calnolio.document.event: base of typed events with a source.
package com.calnolio.document.event;

public abstract class Event<S> {
	public final S source;

	protected Event(S source) {
		this.source = source;
	}
}
