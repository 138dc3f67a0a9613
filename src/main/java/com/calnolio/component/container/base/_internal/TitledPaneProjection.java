/*
 * Renders a TitledPane as a header row, holding a toggle arrow and the title, above a single
 * content component, and animates collapsing and expanding. A press inside the header flips the
 * pane's collapsed flag, and each change of that flag plays a movie with one 200-long scene that
 * rotates the arrow and moves the pane height, showing the component before an expand and hiding
 * it after a collapse. The inner layout places the header and the component, records the resulting
 * content height, and reports the current, possibly mid-animation, height as its preferred height.
 * Pointer moves over the header switch the header, title and arrow styles between the enabled and
 * the hover states.
 */
package com.calnolio.component.container.base._internal;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.collection.solo.BooleanChangeEvent;
import com.calnolio.base.collection.solo.ObjectChangeEvent;
import com.calnolio.base.collection.solo.WInt;
import com.calnolio.base.numeric.Numerics;
import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.component._internal.PropertyDefaults;
import com.calnolio.component.container.base.TitledPane;
import com.calnolio.component.css.Attributes;
import com.calnolio.component.layout.HBoxLayout;
import com.calnolio.document.attribute.Bounds;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.Point;
import com.calnolio.document.attribute.PolygonStyle;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.RectangleStyle;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.cinema.movie.Interpolation;
import com.calnolio.document.cinema.movie.Interpolator;
import com.calnolio.document.cinema.movie.Movie;
import com.calnolio.document.cinema.movie.Scene;
import com.calnolio.document.cinema.projection.RegionProjection;
import com.calnolio.document.cinema.projection.peer.sprite.ShapeSprite;
import com.calnolio.document.cinema.projection.peer.sprite.TextSprite;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.css.SystemStates;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.event.ButtonDownEvent;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.LayoutPref;
import com.calnolio.document.layout.Layoutable;
import com.calnolio.document.layout.View;
import com.calnolio.document.layout.underthehood.AbstractForecast;
import com.calnolio.document.layout.underthehood.AbstractLayout;
import com.calnolio.document.shape.Group;
import com.calnolio.document.shape.Polygon;
import com.calnolio.document.shape.Rectangle;

import java.util.NoSuchElementException;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

public final class TitledPaneProjection extends RegionProjection<TitledPaneProjection.TitledPaneLayout, TitledPane> {

  /**
   * Both listeners are held in fields so that uninstall removes the same instances that install
   * registered.
   */
  private final Consumer<ObjectChangeEvent<Component>> componentListener = (event) -> {
    onComponentChanged(event.newValue());
  };

  private final Consumer<BooleanChangeEvent> collapsedListener = (event) ->
      playExpandCollapse();

  /**
   * Field initializers run after the super constructor returns, so source() is usable here; update
   * replaces both styles when attributes change.
   */
  private Stateful<RectangleStyle> headerStyle = source().attributeValue(Attributes.ATTRIBUTE_TITLED_PANE_HEADER_BACKGROUND_STYLE);

  private Stateful<PolygonStyle> toggleStyle = source().attributeValue(Attributes.ATTRIBUTE_TITLED_PANE_TOGGLE_STYLE);

  public TitledPaneProjection(LayoutManager layoutManager, TitledPane source) {
    super(source.node().asBranch(), projection -> new TitledPaneLayout(layoutManager, (TitledPaneProjection) projection));
    // When the location has no value, null is passed, which updateHoverStyle treats as not
    // hovering.
    target().mouseManager.locationInLocal().onChanged((event) ->
        onLocationChanged(event.newValueOrNull()));
    onButtonDownEvent(this::onButtonDown);
    // Played once at construction so the arrow angle and the height start from the current
    // collapsed value.
    playExpandCollapse();
  }

  @Override
  protected void install() {
    super.install();
    source().title.onChanged(callUpdate());
    source().collapsed.onChanged(collapsedListener);
    source().component.onChanged(componentListener);
  }

  @Override
  protected void uninstall() {
    super.uninstall();
    source().title.offChanged(callUpdate());
    source().collapsed.offChanged(collapsedListener);
    source().component.offChanged(componentListener);
  }

  @Override
  protected void update() {
    layout.setTitle(source().title.get());
    // Re-read on each update so the next hover rebuild uses current attribute values; styles
    // already on the sprites change only at that rebuild.
    headerStyle = source().attributeValue(Attributes.ATTRIBUTE_TITLED_PANE_HEADER_BACKGROUND_STYLE);
    toggleStyle = source().attributeValue(Attributes.ATTRIBUTE_TITLED_PANE_TOGGLE_STYLE);
  }

  @Override
  protected void stateChanged() {
    layout.arrowSprite.handleStateChanged();
  }

  private void onComponentChanged(final Component component) {
    // A component set while collapsed is hidden at once, because a component change plays no movie
    // that would hide it; otherwise a relayout places it.
    if (source().collapsed.isTrue()) {
      component.visible.set(false);
    } else {
      layout.invalidate();
    }
  }

  private void onButtonDown(final ButtonDownEvent event) {
    // headerBounds is the header rectangle from the last layout pass, so only presses on the
    // header toggle.
    if (layout.headerBounds.contains(event.downLocationInLocal())) {
      source().collapsed.set((c) -> !c);
    }
  }

  private void onLocationChanged(final @Nullable PxPoint location) {
    // Hover styling applies only while the enabled state is present; otherwise the sprites keep
    // their last styles.
    if (source().states.anyMatch((s) -> s == SystemStates.STATE_ENABLED)) {
      layout.updateHoverStyle(location);
    }
  }

  private void playExpandCollapse() {
    // The action registered before the scene shows the component when expanding, so it is laid out
    // while the height grows; the action after the scene hides it only if the pane is collapsed at
    // that moment.
    Movie.of(this, "expandOrCollapse")
        .interpolation(Interpolation.SHOOT)
        .action((show) -> {
          if (source().collapsed.isFalse() && source().component.get().visible.isFalse()) {
            source().component.get().visible.set(true);
          }
        })
        .scene(Scene.of(200)
            .motion((value) -> {
              layout.animateArrow(source().collapsed.isTrue(), value);
              layout.animateHeight(source().collapsed.isTrue(), value);
            }))
        .action((show) -> {
          if (source().collapsed.isTrue()) {
            source().component.get().visible.set(false);
          }
        })
        .show();
  }

  static final class TitledPaneLayout extends AbstractLayout {

    private final TitledPaneProjection projection;

    /**
     * Pixel height of the arrow above the bottom of the arrow box, passed as the toggle group's
     * ascent.
     */
    private final int ascent;
    /**
     * Runs before the constructor body; it reads only the static arrow box, so it does not depend
     * on arrowPoints.
     */
    private final Point arrowCenter = computeArrowCenter();

    /**
     * Replaced on every animation frame by a rotated copy of the TOGGLE_ARROW points.
     */
    private IList<Point> arrowPoints;
    private Stateful<PolygonStyle> arrowStyle = PropertyDefaults.TOGGLE_ARROW_STYLE;
    private final ShapeSprite arrowSprite;

    private final TextSprite titleSprite;

    private final ShapeSprite headerSprite;

    private final HBoxLayout headerLayout;
    private PxBounds headerBounds = PxBounds.NONE;
    /**
     * Header, gap and component height from the last layout pass; each change is copied into
     * currentHeight.
     */
    private final WInt contentHeight = WInt.of(0);

    /**
     * Reported as the preferred height: it follows contentHeight and is overwritten by
     * animateHeight on each frame of the movie.
     */
    private int currentHeight;

    private TitledPaneLayout(final LayoutManager layoutManager, final TitledPaneProjection projection) {
      super(layoutManager, projection.source().view, projection.target());

      this.projection = projection;

      arrowPoints = (projection.source().collapsed.isTrue()
          ? PropertyDefaults.TOGGLE_ARROW.defaultValue().points
          : PropertyDefaults.TOGGLE_ARROW_DOWN.defaultValue().points);
      // Must come after arrowPoints is assigned, because computeArrowHeight iterates over it.
      ascent = computeArrowHeight(projection.dpi());

      contentHeight.onChanged((event) -> currentHeight = event.newValue());

      headerSprite = new ShapeSprite(projection.target(), projection.source().states, Rectangle.of(0, 0, Color.TRANSPARENT), false);
      arrowSprite = new ShapeSprite(projection.target(), projection.source().states, buildToggleGroup());
      titleSprite = new TextSprite(projection.target(), projection.source().title.get(), projection.textStyle());

      headerLayout = HBoxLayout.of(layoutManager);
      headerLayout.setHGap(Quantum.GAP_1.toPixel(projection.dpi()));
      // Arrow first, then title, with GAP_1 between them.
      headerLayout.children().inject(arrowSprite, titleSprite);
    }

    @Override
    protected Forecast createForecast(final PxSize viewPortSize) {
      // Width always fills the viewport; height is currentHeight, so during the movie the
      // preferred height moves between the header height and the content height.
      final PxSize prefSize = PxSize.of(viewPortSize.width, currentHeight);
      final LayoutPref viewPortSizePref = LayoutPref.of(prefSize.width, prefSize.height);

      return new AbstractForecast(this, viewPortSize, viewPortSizePref) {
        @Override
        public PxSize previewSize() {
          return prefSize;
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void apply(final PxBounds bounds, final PxBounds viewPortBounds) {
          final int height = viewPortSize.height;
          // y counts down from the top padding: the header height, then the gap and the
          // component's preferred height if it is layout-managed; header 24, gap 4 and a component
          // preferring 100 give a contentHeight of 128.
          int y = 0;
          final int x = viewPortPadding().get().left;
          final int top = viewPortPadding().get().top;

          LayoutPref headLayoutPref = headerLayout.layoutPref(viewPortSize);
          headerBounds = PxBounds.of(x, top, viewPortSize.width, headLayoutPref.height);
          headerLayout.view().set(View.of(x, top, viewPortSize.width, headLayoutPref.height));
          headerSprite.view().set(View.of(x, top, viewPortSize.width, headLayoutPref.height));

          y += headLayoutPref.height;

          // The component receives all height below the header and the gap, clamped at zero, while
          // y advances only by its preferred height.
          int heightAvailable = height - headLayoutPref.height;
          assert children().size() == 1;
          final Layoutable component = children().first();
          if (component.isLayoutManaged()) {
            int gap = Quantum.GAP_1.toPixel(projection.dpi());

            y += gap;
            heightAvailable = Numerics.atLeastZero(heightAvailable - gap);

            LayoutPref pref = component.layoutPref(PxSize.of(viewPortSize.width, heightAvailable));
            component.view().set(View.of(x, top + y, Math.min(pref.width, viewPortSize.width), heightAvailable));
            y += pref.height;
          }

          // The listener copies this into currentHeight, which the next forecast reports.
          contentHeight.set(y);
        }

        @Override
        public boolean containsChild(final Layoutable child) {
          // The component is placed directly in apply, so this forecast claims no children and has
          // no bounds to compute for one.
          return false;
        }

        @Override
        public PxBounds computeUnscrolledBounds(final Layoutable child) {
          throw new NoSuchElementException("Unknown child: " + child);
        }
      };
    }

    private void setTitle(final Text newTitle) {
      titleSprite.setText(newTitle);
    }

    private void updateHoverStyle(final @Nullable PxPoint location) {
      // Hover needs a non-null location inside the last header bounds; otherwise only the enabled
      // state is used.
      final ISet<Qid> states = (location != null && headerBounds.contains(location)
          ? ISet.of(SystemStates.STATE_ENABLED, SystemStates.STATE_HOVER)
          : ISet.of(SystemStates.STATE_ENABLED));

      // Rebuilt with the header's current size so the background matches the latest layout.
      headerSprite.setShape(Rectangle.of(headerBounds.width, headerBounds.height, projection.headerStyle.get(states)));
      titleSprite.setTextStyle(projection.textStyle());

      arrowStyle = projection.toggleStyle.get(states);
      arrowSprite.setShape(buildToggleGroup());
    }

    private void animateArrow(final boolean collapsed, final double value) {
      // Angle 0 keeps the TOGGLE_ARROW orientation: collapsing runs from 90 to 0, expanding from 0
      // to 90, and a value of 0.5 gives 45 either way.
      final double angle = collapsed ? 90 * (1 - value) : 90 * value;
      // Each frame rotates the unrotated TOGGLE_ARROW points, so rounding does not build up across
      // frames.
      arrowPoints = IList.ofAll(PropertyDefaults.TOGGLE_ARROW.defaultValue().points.map((p) -> rotatePoint(p, arrowCenter, angle)));
      arrowSprite.setShape(buildToggleGroup());

      invalidate();
    }

    private void animateHeight(final boolean collapsed, final double value) {
      // Collapsing moves from the last content height to the header height, expanding the reverse;
      // invalidate makes the next forecast use the new currentHeight.
      final int from = (collapsed ? contentHeight.get() : headerBounds.height);
      final int to = (collapsed ? headerBounds.height : contentHeight.get());

      currentHeight = Interpolator.interpolate(from, to, value);
      invalidate();
    }

    private Group buildToggleGroup() {
      return Group.of(
          PropertyDefaults.TOGGLE_ARROW_BOX,
          Polygon.of(arrowPoints, arrowStyle)).withAscent(ascent);
    }

    private Point computeArrowCenter() {
      // Half the box width and half its height, each clamped at zero; rotatePoint turns the arrow
      // around this point.
      final Bounds b = PropertyDefaults.TOGGLE_ARROW_BOX.bounds;

      return Point.of(
          Numerics.atLeastZero((b.x2.value - b.x1.value) / 2.0),
          Numerics.atLeastZero((b.y2.value - b.y1.value) / 2.0));
    }

    private int computeArrowHeight(final int dpi) {
      // Starts at the box's bottom edge in pixels and lowers y1 to the smallest point y; a bottom
      // of 10 and a topmost point at 3 give an ascent of 7.
      int y1 = PropertyDefaults.TOGGLE_ARROW_BOX.bounds.y2.toPixel(dpi);
      for (final Point p : arrowPoints) {
        y1 = Numerics.minOf(y1, p.yInPixel(dpi));
      }

      return Numerics.atLeastZero(PropertyDefaults.TOGGLE_ARROW_BOX.bounds.y2.toPixel(dpi) - y1);
    }

    private static Point rotatePoint(final Point point, final Point center, final double angle) {
      // Rotates the point's offset from the center by the angle; at 90 degrees an offset of (1, 0)
      // becomes (0, 1).
      final double rad = Math.toRadians(angle);
      final double x = point.x.value - center.x.value;
      final double y = point.y.value - center.y.value;

      return Point.of(
          center.x.value + (x * Math.cos(rad) - y * Math.sin(rad)),
          center.y.value + (x * Math.sin(rad) + y * Math.cos(rad)));
    }
  }
}
