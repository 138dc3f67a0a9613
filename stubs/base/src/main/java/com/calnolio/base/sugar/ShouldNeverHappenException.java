// Stand-in for com.calnolio.base: thrown where the code believes it cannot get.
package com.calnolio.base.sugar;

public class ShouldNeverHappenException extends RuntimeException {
	public ShouldNeverHappenException() {
	}

	public ShouldNeverHappenException(String message) {
		super(message);
	}
}
