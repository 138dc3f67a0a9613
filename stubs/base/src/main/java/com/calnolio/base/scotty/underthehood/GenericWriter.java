// Stand-in for com.calnolio.base: writes one value of a type argument.
package com.calnolio.base.scotty.underthehood;

import java.io.IOException;

@FunctionalInterface
public interface GenericWriter<T> {
	void write(ValueWriter writer, T value) throws IOException;
}
