/*
 * Lays out and draws a paragraph's text as a leaf layout with no child layouts. On the first
 * forecast after a state change, ParagraphLayout shapes the whole paragraph into one unbroken
 * ParagraphLine and caches it. Every forecast then splits that line to the constraint width and
 * measures the pieces. The forecast's apply hands the pieces to a ParagraphSprite and places it.
 * Installing subscribes to paragraph text changes. stateChanged drops the cached line and
 * invalidates the layout, so the next forecast reshapes the text with the current style.
 */
package com.calnolio.component.container.book._internal;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.numeric.Numerics;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxFont;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.attribute.px.PxTextStyle;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.peer.TextMetrics;
import com.calnolio.document.cinema.projection.peer.sprite.ParagraphSprite;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.LayoutPref;
import com.calnolio.document.layout.Layoutable;
import com.calnolio.document.layout.View;
import com.calnolio.document.layout.underthehood.AbstractForecast;
import com.calnolio.document.layout.underthehood.AbstractLayout;
import com.calnolio.document.paragraph.ParagraphLine;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ParagraphViewProjection extends ComponentProjection<ParagraphViewProjection.ParagraphLayout, ParagraphView> {
  /**
   * Constructor
   * @param layoutManager Underlying {@link LayoutManager}.
   * @param paragraphView Source.
   */
  public ParagraphViewProjection(@NotNull LayoutManager layoutManager, @NotNull ParagraphView paragraphView) {
    super(
      false,
      false,
      paragraphView.node(),
      projection -> new ParagraphLayout(layoutManager, (ParagraphViewProjection) projection)
    );
  }

  @Override
  protected void install() {
    super.install();
    // Subscribes to changes in the paragraph text so edits refresh this projection; uninstall
    // passes callUpdate() to offChanged to unsubscribe.
    this.source().paragraph.onChanged(callUpdate());
  }

  @Override
  protected void uninstall() {
    super.uninstall();
    this.source().paragraph.offChanged(callUpdate());
  }

  @Override
  protected void stateChanged() {
    // Clearing the cached line forces createForecast to reshape the text with the current text and
    // style. Without it, stale text or fonts would keep being split.
    this.layout.line = null;
    this.layout.invalidate();

    // Alignment is applied to the sprite rather than the layout, since it changes how lines are
    // drawn inside the measured bounds, not their size.
    this.layout.sprite.setParagraphAlign(
      source().attributeValue(SystemAttributes.ATTRIBUTE_PARAGRAPH_ALIGN)
    );
  }

  /**
   * Layout for {@link ParagraphViewProjection}.
   */
  static final class ParagraphLayout extends AbstractLayout {
    private final ParagraphViewProjection projection;
    private final ParagraphSprite         sprite;

    /**
     * Unsplit line for the whole paragraph, kept across forecasts; null means it has to be rebuilt
     * from the current paragraph and text style.
     */
    private @Nullable ParagraphLine line;

    private ParagraphLayout(@NotNull LayoutManager layoutManager, @NotNull ParagraphViewProjection projection) {
      super(layoutManager, projection.source().view, projection.target());
      this.projection = projection;
      this.sprite     = new ParagraphSprite(projection.target());
    }

    @Override
    protected @NotNull Forecast createForecast(@NotNull PxSize constraint) {
      // Shaping happens only when the cache is empty, so repeated forecasts at different widths
      // only re-split the line.
      if (line == null) {
        PxTextStyle style = this.projection.textStyle();
        line = ParagraphLine.of(
          this.projection.source().paragraph.get(),
          style,
          this::textMetricsOf,
          this.projection.dpi()
        );
      }

      // Width is the widest piece and height the sum of all pieces. For example, pieces with
      // advances 120 and 95 and heights 16 and 16 give 120 by 32. Baseline and strike-through
      // offset come from the first piece only. If the split yields no pieces, everything stays 0.
      IList<ParagraphLine> lines  = line.split(constraint.width);
      int                  width  = 0;
      int                  height = 0, baseline = 0, strikeThroughOffset = 0;
      if (lines.isPresent()) {
        final ParagraphLine first = lines.first();
        baseline = first.ascent;
        strikeThroughOffset = first.strikeThroughOffset;

        for (ParagraphLine l : lines) {
          width  = Numerics.maxOf(width, l.advance);
          height += l.height;
        }
      }

      PxSize prefSize = PxSize.of(width, height);
      LayoutPref layoutPref = LayoutPref.of(width, height, baseline, strikeThroughOffset);

      return new AbstractForecast(this, constraint, layoutPref) {
        @Override
        public @NotNull PxSize previewSize() {
          return prefSize;
        }

        @Override
        public void apply(@NotNull PxBounds unscrolledViewport, @NotNull PxBounds scrolledViewport) {
          sprite.setParagraphLines(lines);

          // The sprite is given the viewport's origin but the preferred size, not the viewport
          // size.
          PxBounds bounds = PxBounds.of(unscrolledViewport.x, unscrolledViewport.y, prefSize.width, prefSize.height);

          // Shifts the bounds by the target's scroll offsets. Only the part that meets the
          // scrolled viewport is recorded as visible.
          int dx = projection.target().scrollX().get();
          int dy = projection.target().scrollY().get();
          if (dx != 0 || dy != 0) {
            bounds = bounds.move(dx, dy);
          }
          sprite.view().set(View.of(bounds, bounds.intersection(scrolledViewport)));
        }

        @Override
        public boolean containsChild(@NotNull Layoutable child) {
          return false; // this has no child
        }

        @Override
        public @NotNull PxBounds computeUnscrolledBounds(@NotNull Layoutable child) {
          // Because this class returns false in containsChild() above, this method must not be called.
          throw new NoSuchElementException("Unknown child: " + child);
        }
      };
    }

    /**
     * Supplies ParagraphLine.of with per-font metrics taken from the target's peer, so text is
     * measured the way that peer will draw it.
     */
    private TextMetrics textMetricsOf(PxFont font) {
      return projection.target().peer().textMetrics(font);
    }
  }
}
