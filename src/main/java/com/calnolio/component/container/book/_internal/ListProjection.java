/*
 * Draws a list as a vertical box laid out over the list's branch node, so its projected items
 * stack top to bottom. Each update resets the box's spacing between items from the list's vertical
 * gap attribute, converted to pixels at the projection's current dpi.
 */
package com.calnolio.component.container.book._internal;

import com.calnolio.component.container.book.List;
import com.calnolio.component.layout.VBoxLayout;
import com.calnolio.document.cinema.projection.RegionProjection;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.layout.LayoutManager;

import org.jetbrains.annotations.NotNull;

public final class ListProjection extends RegionProjection<VBoxLayout, List> {
  /**
   * Constructor.
   *
   * @param layoutManager Underlying {@link LayoutManager}.
   * @param list          Source.
   */
  public ListProjection(@NotNull LayoutManager layoutManager, @NotNull List list) {
    super(
      list.node().asBranch(),
      projection -> new VBoxLayout(
        layoutManager,
        projection.source().view,
        projection.target()
      )
    );
  }

  @Override
  protected void update() {
    this.layout.setVGap(source().attributeValue(SystemAttributes.ATTRIBUTE_V_GAP).toPixel(dpi()));
  }
}
