/*
 * Binds an HBoxBase to an HBoxLayout created through HBoxLayout.of with the given fillHeight flag.
 * Each update pushes gaps, the minimum flexible width, the default alignments and the flexible
 * child's layout onto that layout, and a change of the flexible slot also triggers an update.
 */
package com.calnolio.component.container.base._internal;

import com.calnolio.component.layout.HBoxLayout;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.cinema.projection.ContainerProjection;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.layout.LayoutManager;

public final class HBoxProjection extends ContainerProjection<HBoxLayout, HBoxBase> {

  public HBoxProjection(LayoutManager layoutManager, HBoxBase source, boolean fillHeight) {
    super(source.node().asBranch(), projection -> HBoxLayout.of(layoutManager, projection.source().view, projection.target(), fillHeight));
  }

  @Override
  protected void install() {
    super.install();
    // Attached after super.install(), so changing the flexible child reruns update.
    source().flexible.onChanged(callUpdate());
  }

  @Override
  protected void uninstall() {
    super.uninstall();
    // Detaches the flexible listener added in install.
    source().flexible.offChanged(callUpdate());
  }

  @Override
  protected void update() {
    super.update();
    layout.setHGap(source().<Quantum>attributeValue(SystemAttributes.ATTRIBUTE_H_GAP).toPixel(dpi()));
    layout.setFlexibleMinWidth(source().<Quantum>attributeValue(SystemAttributes.ATTRIBUTE_FLEXIBLE_MIN_WIDTH).toPixel(dpi()));
    layout.setDefaultHAlign(source().attributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN));
    layout.setDefaultVAlign(source().attributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN));
    // An empty slot passes null to layoutOfChildOrNull.
    layout.setFlexible(layoutOfChildOrNull(source().flexible.getOrNull()));
  }
}
