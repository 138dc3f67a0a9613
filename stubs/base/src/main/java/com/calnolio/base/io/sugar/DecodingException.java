// Stand-in for com.calnolio.base: input that cannot be decoded.
package com.calnolio.base.io.sugar;

public class DecodingException extends Exception {
	public DecodingException(String message) {
		super(message);
	}
}
