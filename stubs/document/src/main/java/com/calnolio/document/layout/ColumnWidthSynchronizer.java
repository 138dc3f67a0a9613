// Stand-in for com.calnolio.document.layout: gives every row the widest width of each column.
package com.calnolio.document.layout;

import com.calnolio.base.collection.list.WList;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.layout.underthehood.AbstractLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ColumnWidthSynchronizer {
	public final WList<ColumnWidthProvider> columnWidthProviders = WList.of();
	private final Map<Integer, Integer> widths = new HashMap<>();
	private boolean invalidating;

	public ColumnWidthSynchronizer() {
		columnWidthProviders.onListChanged(e -> invalidate());
	}

	public void invalidate() {
		if (invalidating) return;
		invalidating = true;
		try {
			widths.clear();
			for (ColumnWidthProvider provider : providers()) {
				if (provider instanceof AbstractLayout layout) layout.invalidate();
			}
		} finally {
			invalidating = false;
		}
	}

	public int prefWidth(int columnIndex, int maxWidth) {
		Integer known = widths.get(columnIndex);
		if (known != null) return known;
		int width = -1;
		for (ColumnWidthProvider provider : providers()) {
			width = Math.max(width, provider.prefWidth(columnIndex, PxSize.of(maxWidth, Integer.MAX_VALUE)));
		}
		widths.put(columnIndex, width);
		return width;
	}

	private List<ColumnWidthProvider> providers() {
		List<ColumnWidthProvider> list = new ArrayList<>();
		for (ColumnWidthProvider provider : columnWidthProviders) list.add(provider);
		return list;
	}
}
