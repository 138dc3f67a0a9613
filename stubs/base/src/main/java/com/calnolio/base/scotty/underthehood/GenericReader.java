// Stand-in for com.calnolio.base: reads one value of a type argument.
package com.calnolio.base.scotty.underthehood;

import java.io.IOException;

@FunctionalInterface
public interface GenericReader<T> {
	T read(ValueReader reader) throws IOException;
}
