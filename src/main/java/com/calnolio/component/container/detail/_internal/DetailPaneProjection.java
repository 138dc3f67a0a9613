/*
 * Projects a DetailPane onto its node as a branch, laying out its children with a StackLayout.
 */
package com.calnolio.component.container.detail._internal;

import com.calnolio.component.container.detail.DetailPane;
import com.calnolio.component.layout.StackLayout;
import com.calnolio.document.cinema.projection.RegionProjection;
import com.calnolio.document.layout.LayoutManager;

public final class DetailPaneProjection extends RegionProjection<StackLayout, DetailPane<?>> {

	public DetailPaneProjection(final LayoutManager layoutManager, final DetailPane<?> source) {
		// The layout is built lazily per projection from the source pane's view and the
		// projection's target.
		super(source.node().asBranch(), projection -> new StackLayout(layoutManager, projection.source().view, projection.target()));
	}
}
