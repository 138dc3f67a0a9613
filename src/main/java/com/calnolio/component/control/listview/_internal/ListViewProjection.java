/*
 * Projects a list view onto a vertical box layout with full-width children and an attribute-driven
 * vertical gap. Layout children that provide column widths are given the shared synchronizer when
 * added and released from it when removed. As a result, their columns line up across the list.
 */
package com.calnolio.component.control.listview._internal;

import com.calnolio.component.control.listview.ListView;
import com.calnolio.component.layout.VBoxLayout;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.cinema.projection.RegionProjection;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.layout.ColumnWidthProvider;
import com.calnolio.document.layout.ColumnWidthSynchronizer;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.Layoutable;

public final class ListViewProjection<E> extends RegionProjection<VBoxLayout, ListView<E>> {

	public ListViewProjection(LayoutManager layoutManager, ListView<?> source, ColumnWidthSynchronizer sync) {
		super(source.node().asBranch(), np -> new VBoxLayout(layoutManager, np.source().view, np.target()));

		// Unlike the body, this listens to the layout's children rather than the node's, and
		// matches any column width provider.
		layout.children().onListChanged(event -> {
			for (Layoutable l : event.newElements()) {
				if (l instanceof ColumnWidthProvider) {
					((ColumnWidthProvider) l).setColumnWidthSynchronizer(sync);
				}
			}
			// Null releases a removed child from the shared synchronizer.
			for (Layoutable l : event.oldElements()) {
				if (l instanceof ColumnWidthProvider) {
					((ColumnWidthProvider) l).setColumnWidthSynchronizer(null);
				}
			}
		});

		layout.setDefaultHAlign(HAlign.FILL_WIDTH);
	}

	@Override
	protected void update() {
		// Only the gap is attribute-driven here; no separator is painted at this level.
		layout.setVGap(source().attributeValue(SystemAttributes.ATTRIBUTE_V_GAP).toPixel(dpi()));
	}
}
