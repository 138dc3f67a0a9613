/*
 * Draws a list item as a horizontal row holding a small black ellipse bullet followed by a
 * vertical column that holds the item's contents. The constructor gives the superclass a factory
 * that builds a ListItemLayout for the projection. That layout wraps an HBoxLayout, and any change
 * to its own child list is replayed onto the column. On each update the item's horizontal gap
 * attribute, converted to pixels at the projection's dpi, sets the spacing between bullet and
 * column. The vertical gap attribute sets the spacing between the stacked contents.
 */
package com.calnolio.component.container.book._internal;

import com.calnolio.base.collection.set.ISet;
import com.calnolio.component.container.book.ListItem;
import com.calnolio.component.layout.HBoxLayout;
import com.calnolio.component.layout.VBoxLayout;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.RegionProjection;
import com.calnolio.document.cinema.projection.peer.sprite.ShapeSprite;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.underthehood.DelegatingLayout;
import com.calnolio.document.shape.Ellipse;

import org.jetbrains.annotations.NotNull;

/**
 * Projection of a {@link ListItem}.
 */
public final class ListItemProjection extends RegionProjection<ListItemProjection.ListItemLayout, ListItem> {

  /**
   * Constructor
   *
   * @param layoutManager Underlying {@link LayoutManager}.
   * @param listItem      Source.
   */
  public ListItemProjection(@NotNull LayoutManager layoutManager, @NotNull ListItem listItem) {
    super(
      listItem.node().asBranch(),
      projection -> new ListItemLayout(layoutManager, projection)
    );
  }

  @Override
  protected void update() {
    // Both gaps are read fresh on every update, so a changed attribute is applied at the next
    // update rather than fixed at construction.
    layout.delegate.setHGap(
      source().attributeValue(SystemAttributes.ATTRIBUTE_H_GAP)
        .toPixel(dpi())
    );

    layout.column.setVGap(
      source().attributeValue(SystemAttributes.ATTRIBUTE_V_GAP)
        .toPixel(dpi())
    );
  }

  /**
   * Layout for {@link ListItemProjection}.
   */
  static final class ListItemLayout extends DelegatingLayout<HBoxLayout> {
    private final VBoxLayout column; // contains list item contents
    /**
     * Constructor
     *
     * @param layoutManager Underlying {@link LayoutManager}.
     * @param projection    {@link ComponentProjection} to be honored.
     */
    private ListItemLayout(
      @NotNull LayoutManager layoutManager,
      @NotNull ComponentProjection<?, ?> projection
    ) {
      super(HBoxLayout.of(layoutManager, projection.source().view, projection.target()));

      // The bullet is a fixed 5 by 5 pixel black ellipse drawn on the projection's target, created
      // with an empty set as its second argument.
      ShapeSprite bullet = new ShapeSprite(
        projection.target(),
        ISet.of(),
        Ellipse.of(5.0, 5.0, Color.BLACK)
      );
      // Lining the bullet up by the row's line-through position keeps it level with the text
      // instead of with the top or bottom of the item.
      bullet.setLayoutConstraints(VAlign.ALIGN_LINE_THROUGH);

      this.column = new VBoxLayout(layoutManager);
      this.column.setVirtual(true);
      // Children attached to this layout are forwarded to the column, so item contents stack in
      // the column instead of sitting beside the bullet in the row.
      this.children.onListChanged(event -> this.column.children().apply(event));

      // Inserting the bullet before the column places it leftmost in the row.
      delegate.children().inject(bullet, this.column);
    }
  }
}
