/*
 * Binds a BorderPane to a BorderLayout: the superclass gets a factory that builds the layout from
 * the source's view and the projection target, and each update copies the pane's default
 * alignments and gap onto that layout.
 */
package com.calnolio.component.container.base._internal;

import com.calnolio.component.container.base.BorderPane;
import com.calnolio.component.layout.BorderLayout;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.cinema.projection.ContainerProjection;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.layout.LayoutManager;

public final class BorderPaneProjection extends ContainerProjection<BorderLayout, BorderPane> {

  public BorderPaneProjection(LayoutManager layoutManager, BorderPane source) {
    super(source.node().asBranch(), projection -> new BorderLayout(layoutManager, projection.source().view, projection.target()));
  }

  @Override
  protected void update() {
    super.update();
    layout.setDefaultHAlign(source().attributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN));
    layout.setDefaultVAlign(source().attributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN));
    // The gap attribute is a Quantum, so it is converted to pixels at the current dpi before the
    // layout receives it.
    layout.setGap(source().<Quantum>attributeValue(SystemAttributes.ATTRIBUTE_GAP).toPixel(dpi()));
  }
}
