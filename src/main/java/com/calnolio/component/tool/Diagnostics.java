/*
 * Builds a separate diagnostics frame that shows live readings taken from a WindowStatistics
 * object: window class and bounds, frame-rate figures, installed projection and running show
 * counts, the hover, armed and focus paths, the temporary-lost flag, and details of the hovered
 * component. The constructor creates every section and attaches its bindings or list listeners
 * once, so most texts follow their sources from then on. show() resets the frame's bounds, makes
 * it visible and projects it through the current Cinema, and destroy() removes that projection.
 * The hover-info section keeps the last hover-path element in a WOptional, moves a states listener
 * onto it, and rebuilds its children whenever either changes.
 */
package com.calnolio.component.tool;

import com.calnolio.base.collection.listset.RListSet;
import com.calnolio.base.collection.set.SetChangeEvent;
import com.calnolio.base.collection.solo.OptionalChangeEvent;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.RInt;
import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.component.container.base.HFlow;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.WindowBounds;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.document.cinema.CinemaStatistics;
import com.calnolio.document.cinema.movie.Show;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Frame;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.element.window.WindowStatistics;
import com.calnolio.document.event.FireEvent;

import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

public final class Diagnostics
{
    /**
     * Built once in the constructor and reused by every call to show().
     */
    private final Frame window;
    /**
     * Handle returned by projectFrame; it stays null until show() runs for the first time.
     */
    @Nullable private Cinema.FrameProjection projection;
    /**
     * Its children are cleared and rebuilt from scratch by refreshHoverInfo.
     */
    private final VBox hoverInfoBox = VBox.of();
    /**
     * Holds the last element of the hover path, or nothing when the path is empty; its change
     * handler moves statesListener between components.
     */
    private final WOptional<Component> hoveredComponent = WOptional.of();
    /**
     * Kept in a field so that the same instance given to onSetChanged for one component can later
     * be passed to offSetChanged for it.
     */
    private final Consumer<SetChangeEvent<Qid>> statesListener = event -> refreshHoverInfo();

    public static Diagnostics of(WindowStatistics statistics)
    {
        return new Diagnostics(statistics);
    }

    private Diagnostics(WindowStatistics statistics)
    {
        // Each fire prints a heading and the target hierarchy dump to standard error.
        final Button targetHierarchyButton = Button.of("Dump TargetHierarchy");
        targetHierarchyButton.onFire((FireEvent event) -> {
            System.err.println("==== TargetHierarchy =====");
            System.err.println(statistics.targetHierarchyDump());
        });

        final Button layoutHierarchyButton = Button.of("Dump LayoutHierarchy");
        layoutHierarchyButton.onFire((FireEvent event) -> {
            System.err.println("==== LayoutHierarchy =====");
            System.err.println(statistics.layoutHierarchyDump());
        });

        final HFlow flow = HFlow.of(targetHierarchyButton, layoutHierarchyButton);
        flow.setLabel("Actions:");

        // Field initializers have already run at this point, so createHoverInfoView can use
        // hoverInfoBox, hoveredComponent and statesListener. The argument order is the
        // top-to-bottom order of the sections.
        this.window = FrameRootPane.of("Diagnostics", VBox.of(
            createWindowClassView(statistics.window()),
            createPerformanceView(),
            createWindowBoundsView(statistics.window()),
            createInstalledProjectionsView(statistics.installedProjectionCount()),
            createRunningShowsView(),
            createHoverPathView(statistics.hoverPath()),
            createArmedPathView(statistics.armedPath()),
            createFocusPathView(statistics.focusPath()),
            createTemporaryLostView(statistics.temporaryLost()),
            createHoverInfoView(statistics.hoverPath()),
            flow
        )).window;
    }

    public void show()
    {
        // Removes any projection left by an earlier show() before a new one is created.
        this.destroy();
        // Bounds are reset on every show(), so a frame that was moved or resized reopens with the
        // same fixed bounds.
        this.window.bounds.set(WindowBounds.of(PxBounds.of(1000, 100, 800, 500)));
        this.window.visible().set(true);
        // Stored so that destroy() can undo this projection.
        this.projection = Cinema.current().projectFrame(this.window);
    }

    public void destroy()
    {
        if (this.projection != null) {
            this.projection.destroy();
        }
    }

    /**
     * Public and static so it can be used outside this class; createPerformanceView also reuses
     * it. Passing statistics as the second argument makes the text recompute whenever the
     * CinemaStatistics value changes, and each get() reads that current value.
     */
    public static Component createStatisticsView()
    {
        final RObject<CinemaStatistics> statistics = Cinema.current().statistics();
        final TextView text = TextView.of("-");
        text.text.bindTo(RObject.of(
            () -> Text.of(
                "FPS: " + statistics.get().framesInLastSecond + "; " +
                    "Lost Frames: " + statistics.get().totalLostFrames + "; " +
                    "Slow Events: " + statistics.get().slowSystemEventProcessing + "; " +
                    "Slow Pulses: " + statistics.get().slowPulses + "; " +
                    "Busy Time: " + statistics.get().busyInLastSecond),
            statistics));

        return text;
    }

    private Component createPerformanceView()
    {
        final Component component = createStatisticsView();
        component.setLabel("Performance:");
        return component;
    }

    private Component createWindowClassView(Window window)
    {
        // The class name is read once here and is never updated afterwards.
        final TextView text = TextView.of(window.getClass().getSimpleName());
        text.setLabel("WindowClass:");
        return text;
    }

    private TextView createWindowBoundsView(Window window)
    {
        final TextView text = TextView.of("-");
        text.setLabel("WindowBounds:");
        text.text.bindTo(window.bounds.mapToObject(bounds -> Text.of(bounds.toString())));
        return text;
    }

    private TextView createHoverPathView(RListSet<Component> hoverPath)
    {
        final TextView pathTextView = TextView.of("-");
        pathTextView.setLabel("HoverPath:");

        // Renders the path as the list of simple class names of its components, in path order.
        final Runnable updatePathText = () -> pathTextView.text.set(Text.of(
            hoverPath.map(component -> component.getClass().getSimpleName()).toString()
        ));
        // Runs once for the initial text and then again on every list change, so the label never
        // stays at "-".
        updatePathText.run();
        hoverPath.onListChanged(event -> updatePathText.run());

        return pathTextView;
    }

    private TextView createFocusPathView(RListSet<Component> focusPath)
    {
        final TextView pathTextView = TextView.of("-");
        pathTextView.setLabel("FocusPath:");

        final Runnable updatePathText = () -> pathTextView.text.set(Text.of(
            focusPath.map(component -> component.getClass().getSimpleName()).toString()
        ));
        updatePathText.run();
        focusPath.onListChanged(event -> updatePathText.run());

        return pathTextView;
    }

    private TextView createTemporaryLostView(RBoolean temporaryLost)
    {
        final TextView temporaryLostTextView = TextView.of("-");
        temporaryLostTextView.setLabel("temporaryLost:");
        // Maps the flag to the literal texts "true" and "false".
        temporaryLostTextView.text.bindTo(temporaryLost.mapToObject(Text.of("true"), Text.of("false")));
        return temporaryLostTextView;
    }

    private TextView createArmedPathView(RListSet<Component> armedPath)
    {
        final TextView pathTextView = TextView.of("-");
        pathTextView.setLabel("Armed Path:");

        final Runnable updatePathText = () -> pathTextView.text.set(Text.of(
            armedPath.map(component -> component.getClass().getSimpleName()).toString()
        ));
        updatePathText.run();
        armedPath.onListChanged(event -> updatePathText.run());

        return pathTextView;
    }

    private TextView createInstalledProjectionsView(RInt installedProjectionCount)
    {
        final TextView textView = TextView.of("-");
        textView.setLabel("Installed Projections:");
        textView.text.bindTo(installedProjectionCount.mapToObject(i -> Text.of(String.valueOf(i))));

        return textView;
    }

    private TextView createRunningShowsView()
    {
        final TextView textView = TextView.of("-");
        textView.setLabel("Running Shows:");
        // Reads a static count on Show, not a value from this window's statistics.
        textView.text.bindTo(Show.RUNNING_SHOW_COUNT.mapToObject(i -> Text.of(String.valueOf(i))));

        return textView;
    }

    private Component createHoverInfoView(RListSet<Component> hoverPath)
    {
        // keep the states listener attached to the currently hovered component only
        this.hoveredComponent.onChanged((OptionalChangeEvent<Component> event) -> {
            // Detaches from the old component before attaching to the new one, so at most one
            // component carries statesListener at a time.
            if (event.isOldValuePresent()) {
                event.oldValue().states.offSetChanged(this.statesListener);
            }
            if (event.isNewValuePresent()) {
                event.newValue().states.onSetChanged(this.statesListener);
            }
            // Refreshes in every case, so the box shows either the new component's details or the
            // "No Hover" message.
            this.refreshHoverInfo();
        });

        this.hoverInfoBox.setLabel("HoverInfo:");

        // The last element of the hover path is taken as the hovered component; an empty path
        // clears the optional.
        final Runnable updateHoveredComponent = () -> {
            if (hoverPath.isEmpty()) {
                this.hoveredComponent.clear();
            }
            else {
                this.hoveredComponent.set(hoverPath.last());
            }
        };
        // The onChanged handler is registered above, before this first run, so the initial hover
        // value can already reach it.
        updateHoveredComponent.run();
        hoverPath.onListChanged(event -> updateHoveredComponent.run());

        return this.hoverInfoBox;
    }

    private void refreshHoverInfo()
    {
        // Read once, so every line built below describes the same component.
        final @Nullable Component component = this.hoveredComponent.getOrNull();

        this.hoverInfoBox.children().clear();
        if (component != null) {
            // payloadFollowedByAncestors is reversed, so the path text starts at the outermost
            // ancestor and ends with the hovered element itself.
            this.hoverInfoBox.children().inject(
                TextView.of("path=" + component.node().payloadFollowedByAncestors().reversed().map(element ->
                    element.getClass().getSimpleName()).toString()),
                TextView.of("tags=" + component.node().payload().extras.get().tags()),
                TextView.of("states=" + component.states),
                TextView.of("enabledPolicy=" + component.enabledPolicy.get()),
                TextView.of("focusable=" + component.focusable.isTrue()),
                TextView.of("focusState=" + component.focusState.get()),
                TextView.of("view=" + component.view.get()),
                TextView.of("scrollXY=" + PxPoint.of(component.scrollX.get(), component.scrollY.get()))
                );
        }
        else {
            // Shown when the hover path is empty.
            this.hoverInfoBox.children().inject(TextView.of("No Hover right now"));
        }
    }
}
