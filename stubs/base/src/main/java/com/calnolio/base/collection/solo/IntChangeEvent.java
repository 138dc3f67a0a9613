// Stand-in for com.calnolio.base: change of an observable int.
package com.calnolio.base.collection.solo;

public final class IntChangeEvent {
	private final int newValue;

	IntChangeEvent(int newValue) {
		this.newValue = newValue;
	}

	public int newValue() {
		return newValue;
	}
}
