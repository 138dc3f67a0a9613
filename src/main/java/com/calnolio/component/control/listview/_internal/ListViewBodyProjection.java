/*
 * Projects a list view body onto a vertical box layout whose children fill the full width and are
 * spaced by a vertical gap. It also paints separators between them through the layout. Element
 * projections that join the projection node's children receive the shared column width
 * synchronizer, and those that leave are detached from it. The gap and separator are re-read from
 * the source's attributes on each update, scaled to the current DPI.
 */
package com.calnolio.component.control.listview._internal;

import com.calnolio.base.collection.tree.RNode;
import com.calnolio.component.control.listview.ListViewBody;
import com.calnolio.component.layout.VBoxLayout;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.cinema.projection.RegionProjection;
import com.calnolio.document.cinema.projection.peer.Canvas;
import com.calnolio.document.cinema.projection.peer.OnTheFlyPainter;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.layout.ColumnWidthSynchronizer;
import com.calnolio.document.layout.LayoutManager;

public final class ListViewBodyProjection extends RegionProjection<VBoxLayout, ListViewBody> implements OnTheFlyPainter {

	public ListViewBodyProjection(LayoutManager layoutManager, ListViewBody source, ColumnWidthSynchronizer sync) {
		// The layout is built from the projection node, taking its view from the source and its
		// target from the node itself.
		super(source.node().asBranch(), np -> new VBoxLayout(layoutManager, np.source().view, np.target()));

		// Children are matched by payload type, so only element projections take part in column
		// width syncing; other payloads are ignored.
		node().children().onListChanged(event -> {
			for (Object np : event.newElements().map(RNode::payload)) {
				if (np instanceof ListViewElementProjection) {
					((ListViewElementProjection) np).syncColumnWidth(sync);
				}
			}
			// Passing null detaches a removed element so it no longer contributes to or follows
			// the shared column widths.
			for (Object np : event.oldElements().map(RNode::payload)) {
				if (np instanceof ListViewElementProjection) {
					((ListViewElementProjection) np).syncColumnWidth(null);
				}
			}
		});

		layout.setDefaultHAlign(HAlign.FILL_WIDTH);
	}

	@Override
	protected void update() {
		layout.setVGap(source().attributeValue(SystemAttributes.ATTRIBUTE_V_GAP).toPixel(dpi()));
		// The separator painter is rebuilt on every update so a changed separator attribute or DPI
		// takes effect.
		layout.setSeparatorPainter(source().attributeValue(SystemAttributes.ATTRIBUTE_SEPARATOR).createHPainter(dpi()));
	}

	@Override
	public void paint(PxBounds bounds, PxBounds clip, Canvas canvas) {
		// Painting is delegated entirely to the layout, which knows where the gaps between
		// children lie.
		layout.paintSeparator(bounds, clip, canvas);
	}
}
