// Stand-in for com.calnolio.base: change of an observable double.
package com.calnolio.base.collection.solo;

public final class DoubleChangeEvent {
	private final double newValue;

	DoubleChangeEvent(double newValue) {
		this.newValue = newValue;
	}

	public double newValue() {
		return newValue;
	}
}
