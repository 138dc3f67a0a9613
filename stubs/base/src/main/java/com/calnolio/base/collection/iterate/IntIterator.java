// Stand-in for com.calnolio.base: iterator over primitive ints.
package com.calnolio.base.collection.iterate;

public interface IntIterator {
	boolean hasNext();

	int next();
}
