// Stand-in for com.calnolio.base: an in-place update of one element of a list or tree.
package com.calnolio.base.collection;

@FunctionalInterface
public interface Update<T> {
	void apply(T element);
}
