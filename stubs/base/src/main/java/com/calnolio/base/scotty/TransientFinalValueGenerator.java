// Stand-in for com.calnolio.base: marks the method that regenerates a transient final field after reading.
package com.calnolio.base.scotty;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface TransientFinalValueGenerator {
	String value();
}
