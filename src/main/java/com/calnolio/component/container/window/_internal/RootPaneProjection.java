/*
 * Projects a root pane into the document as a region whose children are arranged by a stack
 * layout. The layout is built from the projection's own source view and target.
 */
package com.calnolio.component.container.window._internal;

import com.calnolio.component.container.window.RootPane;
import com.calnolio.component.layout.StackLayout;
import com.calnolio.document.cinema.projection.RegionProjection;
import com.calnolio.document.layout.LayoutManager;

public final class RootPaneProjection extends RegionProjection<StackLayout,RootPane<?>> {
	@SuppressWarnings("unchecked")
	public RootPaneProjection (final LayoutManager layoutManager,
							   final RootPane<?> source) {
		super(source.node().asBranch(),
			  projection -> new StackLayout(layoutManager, projection.source().view, projection.target()));
	}
}
