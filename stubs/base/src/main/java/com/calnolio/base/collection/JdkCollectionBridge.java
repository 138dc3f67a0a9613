// Stand-in for com.calnolio.base: views of the framework's collections as JDK collections.
package com.calnolio.base.collection;

import com.calnolio.base.collection.list.RList;
import org.jetbrains.annotations.NotNull;

import java.util.AbstractList;
import java.util.List;

public final class JdkCollectionBridge {
	private JdkCollectionBridge() {
	}

	public static <T> @NotNull List<T> asJdkList(@NotNull RList<T> list) {
		return new AbstractList<>() {
			@Override
			public T get(int index) {
				return list.get(index);
			}

			@Override
			public int size() {
				return list.size();
			}
		};
	}
}
