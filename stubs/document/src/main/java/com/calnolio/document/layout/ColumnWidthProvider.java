// Stand-in for com.calnolio.document.layout: a row that reports its column widths to a synchronizer.
package com.calnolio.document.layout;

import com.calnolio.document.attribute.px.PxSize;

import org.jetbrains.annotations.Nullable;

public interface ColumnWidthProvider {
	void setColumnWidthSynchronizer(@Nullable ColumnWidthSynchronizer synchronizer);

	int prefWidth(int columnIndex, PxSize maxSize);
}
