// Stand-in for com.calnolio.base: change of an observable boolean.
package com.calnolio.base.collection.solo;

public final class BooleanChangeEvent {
	private final boolean newValue;

	BooleanChangeEvent(boolean newValue) {
		this.newValue = newValue;
	}

	public boolean newValue() {
		return newValue;
	}

	public boolean isTrue() {
		return newValue;
	}

	public boolean isFalse() {
		return !newValue;
	}
}
