/*
 * Projects a vertical box container onto a VBoxLayout built from the source node's branch, and
 * copies alignment, separator, gap and flexible-child attributes into that layout on each update.
 * Children that provide column widths are joined to one synchronizer while they belong to the
 * layout. The projection also paints the layout's separators on the fly. Between install and
 * uninstall, changes to the flexible child trigger an update.
 */
package com.calnolio.component.container.base._internal;

import com.calnolio.component.layout.VBoxLayout;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.cinema.projection.ContainerProjection;
import com.calnolio.document.cinema.projection.peer.Canvas;
import com.calnolio.document.cinema.projection.peer.OnTheFlyPainter;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.layout.ColumnWidthProvider;
import com.calnolio.document.layout.ColumnWidthSynchronizer;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.Layoutable;

public final class VBoxProjection extends ContainerProjection<VBoxLayout, VBoxBase> implements OnTheFlyPainter {

  /**
   * One synchronizer per box, shared by each column-width-providing child currently in the layout.
   */
  private final ColumnWidthSynchronizer columnWidthSynchronizer = new ColumnWidthSynchronizer();

  public VBoxProjection(LayoutManager layoutManager, VBoxBase source) {
    super(source.node().asBranch(), (p) -> new VBoxLayout(layoutManager, p.source().view, p.target()));

    // Added children get the shared synchronizer; removed ones get null so they stop syncing with
    // former siblings.
    layout.children().onListChanged((event) -> {
      for (final Layoutable child : event.newElements()) {
        if (child instanceof ColumnWidthProvider) {
          ((ColumnWidthProvider)child).setColumnWidthSynchronizer(columnWidthSynchronizer);
        }
      }

      for (final Layoutable child : event.oldElements()) {
        if (child instanceof ColumnWidthProvider) {
          ((ColumnWidthProvider)child).setColumnWidthSynchronizer(null);
        }
      }
    });
  }

  @Override
  public void paint(PxBounds bounds, PxBounds viewPortBounds, Canvas canvas) {
    layout.paintSeparator(bounds, viewPortBounds, canvas);
  }

  @Override
  protected void install() {
    super.install();
    // Re-runs update when the flexible child changes, so the layout's flexible child follows it.
    source().flexible.onChanged(callUpdate());
  }

  @Override
  protected void uninstall() {
    super.uninstall();
    source().flexible.offChanged(callUpdate());
  }

  @Override
  protected void update() {
    super.update();
    layout.setDefaultHAlign(source().attributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN));
    layout.setDefaultVAlign(source().attributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN));
    // Separator painter and gap depend on dpi, so they are rebuilt on each update.
    layout.setSeparatorPainter(source().attributeValue(SystemAttributes.ATTRIBUTE_SEPARATOR).createHPainter(dpi()));
    layout.setVGap(source().attributeValue(SystemAttributes.ATTRIBUTE_V_GAP).toPixel(dpi()));
    // Resolves the flexible child to its layout, which may be null.
    layout.setFlexible(layoutOfChildOrNull(source().flexible.getOrNull()));
  }
}
