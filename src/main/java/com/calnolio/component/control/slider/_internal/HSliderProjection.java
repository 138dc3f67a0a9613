/*
 * Draws an HSlider and turns pointer input into values, with a normalized progress between 0 and 1
 * as the single position of the thumb. Every change to progress writes the interpolated value back
 * to the slider, and outside changes to the slider's value animate progress toward the new
 * normalized position. SliderLayout sizes four sprites from the slider's attributes: the track,
 * the filled value track, the thumb at the value position, and a translucent hover ellipse that
 * follows the pointer. Pressing button 1 starts a ThumbDragger that maps pointer x to progress
 * until release or abort. While the pointer is past the track ends, the dragger shrinks the thumb,
 * and release animates it back to full size.
 */
package com.calnolio.component.control.slider._internal;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.solo.ObjectChangeEvent;
import com.calnolio.base.collection.solo.WDouble;
import com.calnolio.base.collection.solo.WInt;
import com.calnolio.component.control.slider.HSlider;
import com.calnolio.document.attribute.Bounds;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.ColorGradient;
import com.calnolio.document.attribute.EllipseStyle;
import com.calnolio.document.attribute.Paint;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.RectangleStyle;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.cinema.movie.Interpolator;
import com.calnolio.document.cinema.movie.Movie;
import com.calnolio.document.cinema.movie.Scene;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.peer.Target;
import com.calnolio.document.cinema.projection.peer.sprite.ShapeSprite;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.event.ButtonDownEvent;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.LayoutPref;
import com.calnolio.document.layout.Layoutable;
import com.calnolio.document.layout.View;
import com.calnolio.document.layout.underthehood.AbstractForecast;
import com.calnolio.document.layout.underthehood.AbstractLayout;
import com.calnolio.document.shape.Ellipse;
import com.calnolio.document.shape.Rectangle;

import java.util.NoSuchElementException;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.calnolio.base.numeric.Numerics.atLeastZero;
import static com.calnolio.base.numeric.Numerics.clamp;
import static com.calnolio.base.numeric.Numerics.minOf;
import static com.calnolio.base.numeric.Numerics.round;
import static com.calnolio.base.sugar.Checks.checkArgument;
import static com.calnolio.component.css.Attributes.ATTRIBUTE_H_SLIDER_THUMB_DIAMETER;
import static com.calnolio.component.css.Attributes.ATTRIBUTE_H_SLIDER_THUMB_STYLE;
import static com.calnolio.component.css.Attributes.ATTRIBUTE_H_SLIDER_TRACK_HEIGHT;
import static com.calnolio.component.css.Attributes.ATTRIBUTE_H_SLIDER_TRACK_STYLE;
import static com.calnolio.component.css.Attributes.ATTRIBUTE_H_SLIDER_VALUE_TRACK_STYLE;
import static com.calnolio.document.attribute.ColorTransition.ofAbsolute;
import static com.calnolio.document.attribute.ColorTransition.ofRelative;
import static com.calnolio.document.attribute.ColorTransition.ofRemaining;
import static com.calnolio.document.cinema.movie.Interpolation.LINEAR;
import static com.calnolio.document.cinema.movie.Interpolation.SHOOT;
import static com.calnolio.document.cinema.movie.Interpolation.SMOOTH;

public final class HSliderProjection<T> extends ComponentProjection<HSliderProjection.SliderLayout<T>, HSlider<T>> {

  /**
   * Length given to every Scene in this class.
   */
  private static final int SCENE_DURATION = 200;

  /**
   * Guarded to 0..1 by the onWillChange check below. Value animations, drag moves and drag cancel
   * all write it.
   */
  private final WDouble progress = WDouble.of(0);
  /**
   * Runs when min or max changes. It keeps progress as it is and recomputes value inside the new
   * range, so the thumb holds its place while value moves.
   */
  private final Consumer<ObjectChangeEvent<T>> valueSyncListener = v -> source().value.set(currentValue());
  private final Consumer<ObjectChangeEvent<T>> valueChangeListener = v -> applyValue(v.newValue());
  private ThumbDragger<T> activeDrag;

  public HSliderProjection(LayoutManager layoutManager, @NotNull HSlider<T> source) {
    super(false, false, source.node(),
            projection -> new SliderLayout<T>(layoutManager, (HSliderProjection<T>) projection));

    // Throws on any progress outside 0..1; ThumbDragger.progressFor clamps for this reason.
    progress.onWillChange(v -> {
      final double d = v.newValue();
      checkArgument(d >= 0 && d <= 1, "value (%s) must be between 0 and 1", d);
    });
    // Set before the write-back listener below is added, so this initial value does not echo into
    // source.value.
    progress.set(normalizedOf(source.value.get()));
    // Each progress step, including every animation frame, writes a value. Once installed, that
    // fires valueChangeListener, where applyValue finds currentValue equal and starts no new
    // animation, so there is no loop.
    progress.onChanged(v -> source().value.set(currentValue()));
    //noinspection RedundantTypeArguments
    target().mouseManager.<PxPoint>locationInLocal().onChanged(v -> onDragPoint(v.newValueOrNull()));
    onButtonDownEvent(this::onButtonDown);
  }

  @Override
  protected void install() {
    // Listeners are attached only while installed. They are fields so that uninstall can remove
    // the same instances.
    super.install();
    source().min.onChanged(valueSyncListener);
    source().max.onChanged(valueSyncListener);
    source().value.onChanged(valueChangeListener);
  }

  @Override
  protected void uninstall() {
    super.uninstall();
    source().min.offChanged(valueSyncListener);
    source().max.offChanged(valueSyncListener);
    source().value.offChanged(valueChangeListener);
  }

  @Override
  protected void update() {
    // Re-reads both size attributes. currentThumbSize is left as it is, so a drag in progress
    // keeps its shrunken thumb.
    layout.thumbDiameter = source().attributeValue(ATTRIBUTE_H_SLIDER_THUMB_DIAMETER);
    layout.trackHeight = source().attributeValue(ATTRIBUTE_H_SLIDER_TRACK_HEIGHT);
    layout.invalidate();
  }

  @Override
  protected void stateChanged() {
    // thumbSprite is not notified here because layoutThumbFill rebuilds its style from the current
    // states on each apply.
    layout.thumbShape.handleStateChanged();
    layout.trackSprite.handleStateChanged();
    layout.valueTrackSprite.handleStateChanged();
  }

  private T currentValue() {
    return Interpolator.interpolate(source().min.get(), source().max.get(), progress.get());
  }

  private double normalizedOf(T value) {
    return Interpolator.normalize(source().min.get(), source().max.get(), value);
  }

  private void applyValue(T newValue) {
    // Skips animating when value already matches progress, as happens when the write-back listener
    // set it. Otherwise it moves progress linearly to the new position, and each frame writes an
    // intermediate value back.
    if (!currentValue().equals(newValue)) {
      final double progress = normalizedOf(newValue);
      Movie.of(this, "updateProgress")
              .interpolation(LINEAR)
              .scene(Scene.of(SCENE_DURATION).motion(this.progress, progress))
              .show();
    }

    // Invalidates even when no animation starts, so that a value echoed from progress still
    // redraws the thumb.
    layout.invalidate();
  }

  private void onDragPoint(@Nullable PxPoint p) {
    if (p == null) {
      // Fades hoverProgress to 0, which brings the hover fill's alpha to 0 in layoutThumbFill.
      Movie.of()
              .interpolation(SMOOTH)
              .scene(Scene.of(SCENE_DURATION).motion(layout.hoverProgress, 0))
              .show();
    } else {
      Movie.of()
              .interpolation(SMOOTH)
              .scene(Scene.of(SCENE_DURATION).motion(layout.hoverProgress, 1))
              .show();

      // pointerX drives the hover fill's centre and invalidates layout through its listener.
      layout.pointerX.set(p.x);
    }
  }

  private void onButtonDown(ButtonDownEvent event) {
    // Any other button combination is ignored.
    if (event.isOnlyButton1Down()) {
      event.freezeHover();
      // Hides the hover fill and zeroes hoverProgress for the length of the drag.
      layout.setHovered(false);

      final PxPoint dragStartPoint = event.downLocationInLocal();
      final ThumbDragger<T> dragger;
      // A press on the thumb keeps the offset from its centre so the thumb does not jump.
      // Elsewhere the offset is 0 and the thumb centre goes to the pointer. Example with track x
      // 0, width 200 and diameter 20: thumbBounds has x 10 and width 180, and a press at 100 gives
      // progress (100-0-10)/180 = 0.5.
      if (layout.hitsThumb(dragStartPoint)) {
        dragger = new ThumbDragger<>(this, layout.thumbBounds, dragStartPoint);
      } else {
        dragger = new ThumbDragger<>(this, layout.thumbBounds);
      }

      // The dragger is registered before moveTo, so later moves set progress directly while the
      // press point itself is animated with SHOOT.
      event.locationInLocal().onChanged(dragger);
      dragger.moveTo(dragStartPoint);

      // on release..
      event.onUp(() -> {
        // Restores the hover fill and recomputes it from the pointer's location at release.
        layout.setHovered(true);

        //noinspection RedundantTypeArguments
        onDragPoint(event.<PxPoint>locationInLocal().get());
        // Marked released before removal, so accept ignores any move that still arrives.
        dragger.released = true;
        event.locationInLocal().offChanged(dragger);

        Movie.of(this, "updateThumbDiameter")
                .interpolation(SMOOTH)
                .scene(Scene.of(SCENE_DURATION).motion((s, p) -> {
                  // Each frame moves currentThumbSize toward the full attribute diameter by
                  // fraction p, undoing any shrink made at the track ends.
                  layout.currentThumbSize = layout.currentThumbSize.interpolate(layout.getThumbDiameter(), p);
                  layout.invalidate();
                }))
                .show();

        activeDrag = null;
      });

      event.onAbort(() -> {
        layout.setHovered(true);
        event.locationInLocal().offChanged(dragger);
        // cancel animates progress back to its value at press time.
        dragger.cancel();
        activeDrag = null;
      });

      activeDrag = dragger;
    }
  }

  /**
   * Lays out the slider's sprites inside the bounds the layout system assigns, using the attribute
   * sizes and the projection's progress and hover state.
   */
  static final class SliderLayout<T> extends AbstractLayout {

    /**
     * Alpha of the hover fill at hoverProgress 1, scaled down linearly; for example, 0.5 gives 40.
     */
    private static final int MAX_ALPHA = 80;

    private final HSliderProjection<T> projection;

    private final ShapeSprite trackSprite;
    private final ShapeSprite valueTrackSprite;
    /**
     * Translucent hover ellipse placed at pointerX; setHovered toggles its visibility.
     */
    private final ShapeSprite thumbSprite;
    /**
     * Visible thumb at the value position. Its bounds also serve hit testing and the drag offset.
     */
    private final ShapeSprite thumbShape;

    /**
     * Changes to either field invalidate the layout through the listeners set in the constructor.
     */
    private final WDouble hoverProgress = WDouble.of(0);
    private final WInt pointerX = WInt.of(0);
    /**
     * Animated and drag-altered thumb size, kept between trackHeight + 2 px and thumbDiameter by
     * stepThumb.
     */
    private Quantum currentThumbSize;

    private Quantum thumbDiameter;
    private Quantum trackHeight;

    /**
     * Horizontal range of the thumb centre, written by layoutTrack and read when a drag starts. It
     * is NONE until the first layout.
     */
    private PxBounds thumbBounds;

    private SliderLayout(LayoutManager layoutManager, @NotNull HSliderProjection<T> projection) {
      super(layoutManager, projection.source().view, projection.target());
      this.projection = projection;

      thumbDiameter = projection.source().attributeValue(ATTRIBUTE_H_SLIDER_THUMB_DIAMETER);
      currentThumbSize = Quantum.of(thumbDiameter.value, thumbDiameter.unit);
      trackHeight = projection.source().attributeValue(ATTRIBUTE_H_SLIDER_TRACK_HEIGHT);

      hoverProgress.onChanged(v -> invalidate());
      pointerX.onChanged(v -> invalidate());

      final Target t = projection.target();
      final HSlider<T> source = projection.source();
      // Sprites start with empty bounds; each apply reshapes and positions them.
      trackSprite = new ShapeSprite(t, source.states, Rectangle.of(Bounds.of(0, 0), getTrackStyle()), false);
      valueTrackSprite = new ShapeSprite(t, source.states, Rectangle.of(Bounds.of(0, 0), getValueTrackStyle()), false);
      final Stateful<EllipseStyle> thumbStyle = getThumbStyle();
      thumbSprite = new ShapeSprite(t, source.states, Ellipse.of(Bounds.of(0, 0), thumbStyle), false);
      thumbShape = new ShapeSprite(t, source.states, Ellipse.of(Bounds.of(0, 0), thumbStyle), false);
      thumbBounds = PxBounds.NONE;
    }

    @NotNull
    public Forecast createForecast(@NotNull PxSize outerSize) {
      final int dpi = projection.dpi();
      // Width is the preferred-width attribute capped by the available width, for example min(300,
      // 200) = 200. Height is the full thumb diameter.
      final PxSize prefSize = PxSize.of(
              minOf(getPreferredWidth().toPixel(dpi), outerSize.width), thumbDiameter.toPixel(dpi));
      final LayoutPref pref = LayoutPref.of(prefSize.width, prefSize.height);
      return new AbstractForecast(this, outerSize, pref) {

        @Override
        @NotNull
        public PxSize previewSize() {
          return prefSize;
        }

        @Override
        public void apply(PxBounds localOuterBounds, PxBounds localVisibleBounds) {
          // The current, possibly shrunken size draws the thumb, while the full attribute diameter
          // positions the track.
          final int thumbDiameter = currentThumbSize.toPixel(dpi);
          final int trackHeight = SliderLayout.this.trackHeight.toPixel(dpi);

          final int width = atLeastZero(prefSize.width);
          // Progress is scaled over the free travel width, the width minus the thumb. For example,
          // progress 0.5 with width 200 and thumb 20 gives valueWidth 90.
          final double scaledProgress = round(round(projection.progress.get(), 2) * atLeastZero(width - thumbDiameter));
          final int valueWidth = (int) scaledProgress;

          // Must run first: layoutValueTrack reads trackSprite's new bounds, and this call
          // refreshes thumbBounds.
          layoutTrack(localOuterBounds, localVisibleBounds, SliderLayout.this.thumbDiameter.toPixel(projection.dpi()), trackHeight,
                  width);
          layoutValueTrack(localVisibleBounds, trackHeight, valueWidth, thumbDiameter);
          layoutThumbFill(localOuterBounds, localVisibleBounds, thumbDiameter, pointerX.get());
          layoutThumb(localOuterBounds, localVisibleBounds, thumbDiameter, valueWidth);
        }

        @Override
        public boolean containsChild(@NotNull Layoutable layoutable) {
          // The slider has no child layoutables, so any child lookup throws.
          return false;
        }

        @Override
        @NotNull
        public PxBounds computeUnscrolledBounds(@NotNull Layoutable layoutable) {
          throw new NoSuchElementException("Unknown child: " + layoutable);
        }
      };
    }

    private Quantum getThumbDiameter() {
      return thumbDiameter;
    }

    private double getTrackHeight() {
      // Converts at a fixed 96 dpi, the same base stepThumb uses for currentThumbSize.
      return trackHeight.toDoublePixel(96);
    }

    private boolean hitsThumb(PxPoint p) {
      // Uses the thumb geometry from the last apply.
      return thumbShape.contains(p);
    }

    private void setHovered(boolean hovered) {
      thumbSprite.setVisible(hovered);
      // Zeroes hoverProgress immediately, without animation.
      hoverProgress.set(0);
    }

    private void stepThumb(boolean expand) {
      // Moves the size 0.5 px per call, clamped between trackHeight + 2 and the full diameter;
      // track 4 and diameter 20 give the range 6 to 20. The change shows only after an invalidate.
      currentThumbSize = Quantum.px(clamp(
              currentThumbSize.toDoublePixel(96) + (expand ? 0.5 : -0.5), getTrackHeight() + 2, thumbDiameter.toDoublePixel(96)));
    }

    private void layoutTrack(@NotNull PxBounds outerBounds, PxBounds clip, int thumbDiameter, int trackHeight,
                             int width) {
      final int x = outerBounds.x;
      // Centres the track vertically within the thumb height. Diameter 20 and track 4 give an
      // offset of 10 - 2 = 8, and atLeastZero keeps a taller track at the top.
      final int y = outerBounds.y + atLeastZero(thumbDiameter / 2 - trackHeight / 2);
      trackSprite.setShape(Rectangle.of(Bounds.of(width, trackHeight), getTrackStyle()));

      final PxBounds bounds = PxBounds.of(x, y, width, trackHeight);
      trackSprite.view().set(View.of(bounds, clip.intersection(bounds)));

      // Insets by half a diameter on each side, so with width 200 and diameter 20 the centre
      // travels from x+10 across 180 px.
      thumbBounds = PxBounds.of(x + thumbDiameter / 2, y, atLeastZero(width - thumbDiameter), trackHeight);
    }

    private void layoutValueTrack(@NotNull PxBounds localVisibleBounds, int trackHeight, int valueWidth, int thumbDiameter) {
      final PxBounds trackBounds = trackSprite.boundsInParent();

      // Extends a quarter diameter past valueWidth, 5 px for diameter 20, so that the filled part
      // reaches under the thumb. The shape width uses a fractional quarter and the view bounds an
      // integer quarter.
      valueTrackSprite.setShape(Rectangle.of(Bounds.of(valueWidth + thumbDiameter / 4.0, trackHeight), getValueTrackStyle()));
      final PxBounds bounds = PxBounds.of(trackBounds.x, trackBounds.y, valueWidth + thumbDiameter / 4, trackHeight);
      valueTrackSprite.view().set(View.of(bounds, localVisibleBounds.intersection(bounds)));
    }

    private void layoutThumb(@NotNull PxBounds outerBounds, PxBounds clip, int thumbDiameter, int trackValue) {
      // valueWidth runs from 0 to width - diameter, which keeps the whole thumb over the track.
      final int x = outerBounds.x + trackValue ;

      // Half the gap between the full and current diameter keeps a shrunken thumb vertically
      // centred; 20 and 14 give y + 3.
      final int shrink = this.thumbDiameter.toPixel(projection.dpi()) - thumbDiameter;
      final int y = outerBounds.y + shrink / 2;
      thumbShape.setShape(Ellipse.of(Bounds.of(thumbDiameter, thumbDiameter), getThumbStyle()));

      final PxBounds bounds = PxBounds.of(x, y, thumbDiameter, thumbDiameter);
      thumbShape.view().set(View.of(bounds, clip.intersection(bounds)));
    }

    private void layoutThumbFill(@NotNull PxBounds outerBounds, PxBounds clip, int thumbDiameter, int pointerX) {
      final int maxX = atLeastZero(outerBounds.width - this.thumbDiameter.toPixel(projection.dpi()));
      // Centres the fill on the pointer and clamps its left edge between 0 and the outer width
      // minus the full diameter.
      final int x = (int) clamp(pointerX - thumbDiameter / 2.0, 0, maxX);
      final int shrink = this.thumbDiameter.toPixel(projection.dpi()) - thumbDiameter;
      final int y = outerBounds.y + shrink / 2;

      // Copies the thumb's fill at an alpha scaled by hoverProgress. In a gradient, the start
      // colour and every transition end colour get that alpha, and each transition keeps its
      // remaining, relative or absolute kind. Other paints are used unchanged.
      final Paint paint = getThumbStyle().get(projection.source().states).fillColor;
      final EllipseStyle ellipseStyle;
      if (paint instanceof Color) {
        ellipseStyle = EllipseStyle.of(((Color) paint).withAlpha((int) (hoverProgress.get() * MAX_ALPHA)));
      } else if(paint instanceof ColorGradient){
        final ColorGradient gradient = (ColorGradient) paint;
        ellipseStyle = EllipseStyle.of(ColorGradient.of(
                gradient.startColor.withAlpha((int) (hoverProgress.get() * MAX_ALPHA)),
                IList.ofAll(gradient.transitions.map(t->{
                  if (t.isRemaining())
                    return ofRemaining(t.endColor.withAlpha((int) (hoverProgress.get() * MAX_ALPHA)));
                  else if (t.isRelative())
                    return ofRelative(t.relative(), t.endColor.withAlpha((int) (hoverProgress.get() * MAX_ALPHA)));
                  else
                    return ofAbsolute(t.absolute(), t.endColor.withAlpha((int) (hoverProgress.get() * MAX_ALPHA)));
                })),
                gradient.direction

        ));
      } else{
        ellipseStyle=  EllipseStyle.of(paint);
      }
      thumbSprite.setShape(Ellipse.of(Bounds.of(thumbDiameter, thumbDiameter), ellipseStyle));

      final PxBounds bounds = PxBounds.of(x, y, thumbDiameter, thumbDiameter);
      thumbSprite.view().set(View.of(bounds, clip.intersection(bounds)));
    }

    private Stateful<EllipseStyle> getThumbStyle() {
      return projection.source().attributeValue(ATTRIBUTE_H_SLIDER_THUMB_STYLE);
    }

    private Stateful<RectangleStyle> getTrackStyle() {
      return projection.source().attributeValue(ATTRIBUTE_H_SLIDER_TRACK_STYLE);
    }

    private Stateful<RectangleStyle> getValueTrackStyle() {
      return projection.source().attributeValue(ATTRIBUTE_H_SLIDER_VALUE_TRACK_STYLE);
    }

    private Quantum getPreferredWidth() {
      return projection.source().attributeValue(SystemAttributes.ATTRIBUTE_PREFERRED_WIDTH);
    }
  }

  /**
   * Receives pointer moves while button 1 is held and turns them into progress. It also changes
   * the thumb size as the pointer passes the track ends.
   */
  private static final class ThumbDragger<T> implements Consumer<ObjectChangeEvent<PxPoint>> {

    private final HSliderProjection<T> projection;

    private final PxBounds trackBounds;
    /**
     * Signed distance from the thumb centre to the press point, or 0 when the press missed the
     * thumb.
     */
    private final int thumbOffset;
    /**
     * Progress at press time, restored by cancel.
     */
    private final double initialProgress;

    private boolean released;
    /**
     * x where the shrinking thumb first reached its minimum outside the track. Moving back toward
     * the track past it grows the thumb again.
     */
    private int edgeX;
    private boolean edgeLatched;

    private ThumbDragger(@NotNull HSliderProjection<T> projection, @NotNull PxBounds trackBounds) {
      this.projection = projection;
      this.trackBounds = trackBounds;
      this.initialProgress = projection.progress.get();
      this.thumbOffset = 0;
    }

    private ThumbDragger(@NotNull HSliderProjection<T> projection, @NotNull PxBounds trackBounds, @NotNull PxPoint startPoint) {
      this.projection = projection;
      this.trackBounds = trackBounds;
      this.initialProgress = projection.progress.get();

      // Thumb bounds from the last layout, so the offset is measured from the thumb as it was
      // drawn.
      final PxBounds thumbBounds = projection.layout.thumbShape.boundsInParent();

      final int thumbMiddle = thumbBounds.x + thumbBounds.width / 2;
      this.thumbOffset = startPoint.x - thumbMiddle;
    }

    @Override
    public void accept(ObjectChangeEvent<PxPoint> v) {
      // Ignores moves after release or cancel.
      if (!released) {
        final double p = progressFor(v.newValue().x);
        // Adjusts the thumb size first. Setting progress afterwards writes a value, and applyValue
        // then invalidates the layout.
        trackPointer(v.newValue().x);
        projection.progress.set(p);
      }
    }

    private void moveTo(PxPoint point) {
      final double p = progressFor(point.x);
      Movie.of(projection, "updateProgress")
              .interpolation(SHOOT)
              .scene(Scene.of(SCENE_DURATION).motion(projection.progress, p))
              .show();
    }

    private void cancel() {
      if (!released) {
        Movie.of(projection, "updateProgress")
                .interpolation(SHOOT)
                .scene(Scene.of(SCENE_DURATION).motion(projection.progress, initialProgress))
                .show();
        released = true;
      }
    }

    private double progressFor(int x) {
      final int maxX = trackBounds.width;
      // Divides by the travel width and clamps, so points past either end give 0 or 1, which the
      // 0..1 guard on progress requires.
      return clamp((double) (x - thumbOffset - trackBounds.x) / maxX, 0, 1);
    }

    private void trackPointer(int x) {
      final boolean overRight = x > trackBounds.x2();
      final boolean overLeft = x < trackBounds.x;
      // Outside the track and moving back inward past edgeX, the thumb grows one step.
      if (overRight && x < edgeX || overLeft && x > edgeX) {
        projection.layout.stepThumb(true);
        projection.layout.invalidate();
      } else if (!overRight && !overLeft) {
        // Inside the track, the latch clears and the thumb regrows toward full size one step per
        // move. Nothing invalidates here, because the progress update that follows does.
        edgeLatched = false;
        if (projection.layout.currentThumbSize.toDoublePixel(96) < projection.layout.getThumbDiameter().toDoublePixel(96)) {
          projection.layout.stepThumb(true);
        }
      } else {
        // Otherwise, still outside, the thumb shrinks one step. The first time it equals the
        // floor, for example 6 for track 4, x is latched as edgeX.
        projection.layout.stepThumb(false);
        if (!edgeLatched &&
                projection.layout.currentThumbSize.value == projection.layout.getTrackHeight() + 2) {
          edgeX = x;
          edgeLatched = true;
        }

        projection.layout.invalidate();
      }
    }

  }
}
