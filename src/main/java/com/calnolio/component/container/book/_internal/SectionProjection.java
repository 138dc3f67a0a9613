/*
 * Lays out a section as a vertical box whose children fill its width by default. Each update
 * copies the section's font and text attributes into the extras of its first child, a
 * ParagraphView. It also refreshes the vertical gap between children and mirrors the section's
 * flexible value onto its body. When that value is present, the body's layout becomes the box's
 * flexible child. Installing subscribes update to changes of the flexible value, and uninstalling
 * passes callUpdate() to offChanged to unsubscribe.
 */
package com.calnolio.component.container.book._internal;

import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.project.NodeProjection;
import com.calnolio.component.container.book.Section;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.component.layout.VBoxLayout;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.cinema.projection.ContainerProjection;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.layout.LayoutManager;

import org.jetbrains.annotations.NotNull;

/**
 * Projection of a {@link Section}.
 */
public final class SectionProjection extends ContainerProjection<VBoxLayout, Section> {
  /**
   * Constructor.
   *
   * @param layoutManager Underlying {@link LayoutManager}.
   * @param section       Source.
   */
  public SectionProjection(@NotNull LayoutManager layoutManager, @NotNull Section section) {
    super(
      section.node().asBranch(),
      projection -> new VBoxLayout(
        layoutManager,
        projection.source().view,
        projection.target()
      )
    );
    // Children stretch across the full section width unless they set their own horizontal
    // alignment.
    this.layout.setDefaultHAlign(HAlign.FILL_WIDTH);
  }

  @Override
  protected void install() {
    super.install();
    // Changing the flexible value reruns update, so the body and the box's flexible child follow
    // it.
    source().flexible.onChanged(callUpdate());
  }

  @Override
  protected void uninstall() {
    super.uninstall();
    source().flexible.offChanged(callUpdate());
  }

  @Override
  protected void update() {
    // The superclass update runs first, before this section's own attributes are pushed down to
    // the first child and the body.
    super.update();

    // the first child is a ParagraphView that takes over the section's font and text attributes
    ((ParagraphView) ((NodeProjection) ((RNode) node().children().first()).payload()).source()).extras.set(
      extras -> extras
        .withAttributeValue(SystemAttributes.ATTRIBUTE_FONT_FAMILY,
          source().attributeValue(SystemAttributes.ATTRIBUTE_FONT_FAMILY))
        .withAttributeValue(SystemAttributes.ATTRIBUTE_FONT_SIZE,
          source().attributeValue(SystemAttributes.ATTRIBUTE_FONT_SIZE))
        .withAttributeValue(SystemAttributes.ATTRIBUTE_FONT_STYLE,
          source().attributeValue(SystemAttributes.ATTRIBUTE_FONT_STYLE))
        .withAttributeValue(SystemAttributes.ATTRIBUTE_FONT_WEIGHT,
          source().attributeValue(SystemAttributes.ATTRIBUTE_FONT_WEIGHT))
        .withAttributeValue(SystemAttributes.ATTRIBUTE_FONT_KERNING,
          source().attributeValue(SystemAttributes.ATTRIBUTE_FONT_KERNING))
        .withAttributeValue(SystemAttributes.ATTRIBUTE_TEXT_COLOR,
          source().attributeValue(SystemAttributes.ATTRIBUTE_TEXT_COLOR))
        .withAttributeValue(SystemAttributes.ATTRIBUTE_TEXT_DECORATION,
          source().attributeValue(SystemAttributes.ATTRIBUTE_TEXT_DECORATION))
    );

    // The vertical gap is converted to pixels at the current dpi on each update.
    this.layout.setVGap(source().attributeValue(SystemAttributes.ATTRIBUTE_V_GAP).toPixel(dpi()));
    // The section's flexible value is copied to the body as is, or as null when absent.
    source().body.flexible.set(source().flexible.getOrNull());
    // When flexible is present, the layout returned by layoutOfChildOrNull for the body becomes
    // flexible. When flexible is absent, null is passed.
    this.layout.setFlexible(source().flexible.isPresent() ? layoutOfChildOrNull(source().body) : null);
  }
}
