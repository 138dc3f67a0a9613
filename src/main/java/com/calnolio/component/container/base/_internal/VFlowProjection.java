/*
 * Projects a vertical flow container onto a VFlowLayout and, on each update, copies horizontal and
 * vertical gaps and default alignments from the source's attributes into that layout.
 */
package com.calnolio.component.container.base._internal;

import com.calnolio.component.container.base.VFlow;
import com.calnolio.component.layout.VFlowLayout;
import com.calnolio.document.cinema.projection.ContainerProjection;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.layout.LayoutManager;

public final class VFlowProjection extends ContainerProjection<VFlowLayout, VFlow> {

  public VFlowProjection(LayoutManager layoutManager, VFlow source) {
    super(source.node().asBranch(), (p) -> new VFlowLayout(layoutManager, p.source().view, p.target()));
  }

  @Override
  protected void update() {
    super.update();
    // Gaps are attribute lengths converted to pixels with the current dpi, so a dpi change takes
    // effect at the next update.
    layout.setHGap(source().attributeValue(SystemAttributes.ATTRIBUTE_H_GAP).toPixel(dpi()));
    layout.setVGap(source().attributeValue(SystemAttributes.ATTRIBUTE_V_GAP).toPixel(dpi()));
    layout.setDefaultHAlign(source().attributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN));
    layout.setDefaultVAlign(source().attributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN));
  }
}
