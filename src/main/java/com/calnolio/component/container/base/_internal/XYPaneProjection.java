/*
 * Projects an XY pane onto a region projection whose layout is an XYLayout built from the source
 * node's branch, adding no update logic of its own.
 */
package com.calnolio.component.container.base._internal;

import com.calnolio.component.container.base.XYPane;
import com.calnolio.component.layout.XYLayout;
import com.calnolio.document.cinema.projection.RegionProjection;
import com.calnolio.document.layout.LayoutManager;

public final class XYPaneProjection extends RegionProjection<XYLayout,XYPane> {

  public XYPaneProjection(LayoutManager layoutManager, XYPane source) {
    super(source.node().asBranch(), (p) -> new XYLayout(layoutManager, p.source().view, p.target()));
  }
}
