// Stand-in for com.calnolio.base: read-only observable list without duplicates.
package com.calnolio.base.collection.listset;

import com.calnolio.base.collection.list.RList;

public interface RListSet<T> extends RList<T> {
}
