/*
 * Draws an editable input as a row of text sprites (prompt, text before the selection, the
 * selection and text after it) plus a one-pixel caret line, and turns keys, typing, clicks and
 * drags into changes of the input's content. Every edit replaces the content with the result of a
 * Content method; the content listener then re-splits the text across the three text sprites,
 * toggles the prompt and restarts the caret blink. The layout's forecast wraps a horizontal box
 * forecast and, once applied, records the view bounds that mouse-to-position mapping and edge
 * detection rely on, and places the caret. Listeners are attached in install and detached in
 * uninstall, which also halts both timed movies.
 */
package com.calnolio.component.control.input._internal;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.IMapBuilder;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.collection.solo.IBoolean;
import com.calnolio.base.collection.solo.ObjectChangeEvent;
import com.calnolio.base.numeric.Numerics;
import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.component.control.menu.ContextMenu;
import com.calnolio.component.control.menu.MenuButtons;
import com.calnolio.component.control.menu.MenuGroup;
import com.calnolio.component.css.Actions;
import com.calnolio.component.layout.HBoxLayoutForecaster;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.Orientation;
import com.calnolio.document.attribute.Point;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.RunStyle;
import com.calnolio.document.attribute.SolidStroke;
import com.calnolio.document.attribute.TextColor;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.attribute.px.PxTextStyle;
import com.calnolio.document.cinema.movie.Movie;
import com.calnolio.document.cinema.movie.Show;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.peer.Target;
import com.calnolio.document.cinema.projection.peer.sprite.ShapeSprite;
import com.calnolio.document.cinema.projection.peer.sprite.TextSprite;
import com.calnolio.document.css.SystemActions;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.FocusState;
import com.calnolio.document.event.ButtonDownEvent;
import com.calnolio.document.event.Interaction;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.LayoutPref;
import com.calnolio.document.layout.Layoutable;
import com.calnolio.document.layout.MakeVisibleInfo;
import com.calnolio.document.layout.View;
import com.calnolio.document.layout.underthehood.AbstractForecast;
import com.calnolio.document.layout.underthehood.AbstractLayout;
import com.calnolio.document.shape.Polyline;
import com.calnolio.document.shape.Rectangle;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Renders an Input component and handles its keyboard and mouse interaction
final class InputProjection<CONTENT extends Content<CONTENT>>
extends ComponentProjection<InputProjection.InputLayout<?>, Input<?>> {
    
    /**
     * Shared by all instances; each entry maps an action id to a handler that runs against
     * whichever projection received the interaction.
     */
    private static final IMap<Qid, BiConsumer<InputProjection<?>, Interaction>> ACTIONS =
            buildActions();
    
    /**
     * Kept in a field so the same instance can be passed to both onChanged and offChanged.
     */
    private final Consumer<ObjectChangeEvent<FocusState>> focusListener =
            this::onFocusChanged;
    
    /**
     * Ignores the event itself and rebuilds from the current content value, so every change takes
     * the same refresh path.
     */
    private final Consumer<ObjectChangeEvent<CONTENT>> contentListener =
            event -> refreshContent();
    
    /**
     * One blinker per projection; it starts and stops with focus and restarts on each content
     * change.
     */
    private final CaretBlinker caretBlinker =
            new CaretBlinker();
    
    /**
     * Drives selection growth while a drag holds the pointer past the left or right edge of the
     * view.
     */
    private final EdgeScroller edgeScroller =
            new EdgeScroller();
    
    /**
     * Set while button 1 is held after a press on the input and cleared by the button-up handler
     * registered in DragSelector.
     */
    @Nullable
    private DragSelector dragSelector;
    
    // Whether focus was gained by a single click, which shifts the click count that selects a word
    private boolean singleClickFocus;
    
    InputProjection(final LayoutManager manager, final Input<CONTENT> input) {
        // The layout factory receives the projection being built and casts it back to this raw
        // type, because the layout needs the projection's input and target.
        super(false, false, input.node(), projection -> new InputLayout<>(manager, (InputProjection) projection));
        bindEvents();
    }
    
    /**
     * Widens the private action table to the map type the base class expects through an unchecked
     * raw cast; lookups work because every key is a Qid.
     */
    public RMap<Qid, BiConsumer<ComponentProjection<?, ?>, Interaction>> actions() {
        return (RMap) ACTIONS;
    }
    
    @Override
    protected void install() {
        super.install();
        // Listeners are added after the base install so the layout and its sprites already exist
        // when a change arrives.
        input().content.onChanged(contentListener);
        source().promptText.onChanged(callUpdate());
        source().focusState.onChanged(focusListener);
        // Pushes the current content into the sprites once, since the listener only fires on later
        // changes.
        refreshContent();
    }
    
    @Override
    protected void uninstall() {
        // Each listener removed here mirrors one added in install, so a reinstalled projection
        // does not receive duplicate notifications.
        super.uninstall();
        source().promptText.offChanged(callUpdate());
        input().content.offChanged(contentListener);
        source().focusState.offChanged(focusListener);
        // cancel is used rather than stop because the blinker may already be idle if the input was
        // not focused.
        caretBlinker.cancel();
        edgeScroller.stop();
    }
    
    /**
     * Called when the prompt text changes; re-reads the prompt and reapplies its visibility.
     */
    protected void update() {
        layout.updatePrompt();
    }
    
    /**
     * Recomputes every sprite style from the component's current state set, so hover or focus
     * states can change colours.
     */
    protected void stateChanged() {
        final WSet states;
        final PxTextStyle textStyle;
        final RunStyle promptStyle;
        final TextColor selectionStyle;
        final PxTextStyle selectionTextStyle;
        states = source().states;
        textStyle = textStyle();
        promptStyle = source().attributeValue(SystemAttributes.ATTRIBUTE_PROMPT_STYLE).get(states);
        selectionStyle = source().attributeValue(SystemAttributes.ATTRIBUTE_SELECTION_COLOR).get(states);
        // The selection keeps the normal font and decorations and swaps only foreground and
        // background for the selection colour pair, converted to paints at the current dpi.
        selectionTextStyle = PxTextStyle.of(
                textStyle.font,
                selectionStyle.fillColor.toPxPaint(dpi()),
                selectionStyle.backgroundColor.toPxPaint(dpi()),
                textStyle.decorationLine,
                textStyle.decorationStyle,
                textStyle.decorationColor);
        layout.beforeSprite.setTextStyle(textStyle);
        layout.afterSprite.setTextStyle(textStyle);
        // The prompt's run style is applied on top of the base text style, so unspecified prompt
        // properties fall back to the normal text.
        layout.promptSprite.setTextStyle(promptStyle.toTextStyle(textStyle, dpi()));
        layout.selectionSprite.setTextStyle(selectionTextStyle);
    }
    
    private Input<CONTENT> input() {
        return (Input<CONTENT>) source();
    }
    
    /**
     * Order matters: the sprites must show the new text before the prompt check, and the blink
     * restarts so the caret is hidden again right after the edit.
     */
    private void refreshContent() {
        final Content<?> content = input().content.get();
        layout.updateText(content);
        layout.updatePromptVisibility();
        // Does nothing while unfocused, because restart only acts when a blink is running.
        caretBlinker.restart();
    }
    
    /**
     * Stop comes before start so that going from focused to focused would still leave exactly one
     * running blink, as start asserts none is active.
     */
    private void onFocusChanged(final ObjectChangeEvent<FocusState> event) {
        if (event.oldValue() == FocusState.FOCUSED) {
            caretBlinker.stop();
        }
        if (event.newValue() == FocusState.FOCUSED) {
            caretBlinker.start();
        }
        // Only a move from UNFOCUSED straight to FOCUSED selects all; other focus states reached
        // first do not.
        if (event.oldValue() == FocusState.UNFOCUSED
                && event.newValue() == FocusState.FOCUSED) {
            input().content.set(Content::selectAll);
        }
        // Losing focus collapses the selection by moving to the start of the text.
        if (event.newValue() == FocusState.UNFOCUSED) {
            input().content.set(Content::first);
        }
    }
    
    /**
     * Typed text is handled here; keys that map to actions go through the ACTIONS table instead.
     */
    private void bindEvents() {
        onTextInputEvent(event -> {
            final Text text;
            text = event.text();
            // Rejected text is left unconsumed so other handlers can still see the event.
            if (source().accepts(text)) {
                source().content.set(content -> content.insert(text.value.toCharArray()));
                event.consume();
            }
        });
        onButtonDownEvent(this::onButtonDown);
    }
    
    /**
     * Click counts are shifted when the press also gave focus. Example: a first click that focuses
     * sets singleClickFocus, so the word is selected on the third click rather than the second; a
     * later plain single click resets it.
     */
    private void onButtonDown(final ButtonDownEvent event) {
        // Recorded before anything else so the word-selection check below sees the flag for this
        // very press.
        if (event.focusGained()) {
            singleClickFocus = event.clickCount() == 1;
        }
        if (event.isOnlyButton1Down()) {
            event.consume();
            // Hover is frozen so the pointer keeps its hover target while dragging outside the
            // input.
            event.freezeHover();
            final int x, position;
            x = event.downLocationInLocal().x;
            // The press location is mapped to a character index once and reused as the drag
            // anchor.
            position = layout.positionForX(x);
            // A focus-gaining click leaves the select-all done by the focus listener in place
            // instead of moving the caret.
            if (!event.focusGained()) {
                source().content.set(content -> content.select(position));
                // Selecting the word is done after placing the caret, so selectWord works from the
                // clicked position.
                if (event.clickCount() == 2 && !singleClickFocus
                        || event.clickCount() == 3 && singleClickFocus) {
                    source().content.set(content -> content.selectWord(position));
                }
            }
            // Every button-1 press installs a drag selector, even a focusing one, so a drag can
            // still refine the selection.
            event.locationInLocal().onChanged(new DragSelector(event, position));
        }
        // Runs after the press is handled, so the flag survives exactly the focusing click and is
        // cleared by the next plain first click.
        if (event.clickCount() == 1 && !event.focusGained()) {
            singleClickFocus = false;
        }
    }
    
    /**
     * Nearly every entry wraps one Content method in runAndConsume so the interaction is marked
     * handled; COPY reads the content without setting it since copying does not change the text.
     */
    private static IMap<Qid, BiConsumer<InputProjection<?>, Interaction>> buildActions() {
        return IMapBuilder.<Qid, BiConsumer<InputProjection<?>, Interaction>>of()
                .inject(
                        Actions.GO_LEFT,
                        (projection, interaction) -> interaction.runAndConsume(
                                () -> projection.source().content.set(Content::left)))
                .inject(
                        Actions.GO_RIGHT,
                        (projection, interaction) -> interaction.runAndConsume(
                                () -> projection.source().content.set(Content::right)))
                .inject(
                        Actions.GO_FIRST,
                        (projection, interaction) -> interaction.runAndConsume(
                                () -> projection.source().content.set(Content::first)))
                .inject(
                        Actions.GO_LAST,
                        (projection, interaction) -> interaction.runAndConsume(
                                () -> projection.source().content.set(Content::last)))
                .inject(
                        Actions.GO_BLOCK_LEFT,
                        (projection, interaction) -> interaction.runAndConsume(
                                () -> projection.source().content.set(Content::wordLeft)))
                .inject(
                        Actions.GO_BLOCK_RIGHT,
                        (projection, interaction) -> interaction.runAndConsume(
                                () -> projection.source().content.set(Content::wordRight)))
                .inject(
                        Actions.SELECT_LEFT,
                        (projection, interaction) -> interaction.runAndConsume(
                                () -> projection.source().content.set(Content::selectLeft)))
                .inject(
                        Actions.SELECT_RIGHT,
                        (projection, interaction) -> interaction.runAndConsume(
                                () -> projection.source().content.set(Content::selectRight)))
                .inject(
                        Actions.SELECT_FIRST,
                        (projection, interaction) -> interaction.runAndConsume(
                                () -> projection.source().content.set(Content::selectFirst)))
                .inject(
                        Actions.SELECT_LAST,
                        (projection, interaction) -> interaction.runAndConsume(
                                () -> projection.source().content.set(Content::selectLast)))
                .inject(
                        Actions.SELECT_BLOCK_LEFT,
                        (projection, interaction) -> interaction.runAndConsume(
                                () -> projection.source().content.set(Content::selectWordLeft)))
                .inject(
                        Actions.SELECT_BLOCK_RIGHT,
                        (projection, interaction) -> interaction.runAndConsume(
                                () -> projection.source().content.set(Content::selectWordRight)))
                .inject(
                        Actions.SELECT_ALL,
                        (projection, interaction) -> interaction.runAndConsume(
                                () -> projection.source().content.set(Content::selectAll)))
                .inject(
                        Actions.DELETE,
                        (projection, interaction) -> interaction.runAndConsume(
                                () -> projection.source().content.set(Content::delete)))
                .inject(
                        Actions.BACK_SPACE,
                        (projection, interaction) -> interaction.runAndConsume(
                                () -> projection.source().content.set(Content::backSpace)))
                .inject(
                        Actions.CUT,
                        (projection, interaction) -> interaction.runAndConsume(
                                () -> projection.source().content.set(Content::cut)))
                .inject(
                        Actions.COPY,
                        (projection, interaction) -> interaction.runAndConsume(
                                () -> projection.source().content.get().copy()))
                .inject(
                        Actions.PASTE,
                        (projection, interaction) -> interaction.runAndConsume(
                                () -> projection.source().content.set(Content::paste)))
                .inject(
                        Actions.DUPLICATE,
                        (projection, interaction) -> interaction.runAndConsume(
                                () -> projection.source().content.set(Content::duplicate)))
                .inject(
                        SystemActions.POPUP_REQUEST,
                        (projection, interaction) -> {
                            // The selection state is sampled once when the menu opens, so cut,
                            // copy and duplicate are enabled only if text was selected at that
                            // moment; paste and select all are always enabled.
                            final Input<?> input;
                            final IBoolean hasSelection;
                            input = projection.source();
                            hasSelection = IBoolean.of(projection.source().content.get().isSelectionPresent());
                            ContextMenu.of(
                                    input,
                                    MenuGroup.of(
                                            "Cut, Copy & Paste",
                                            MenuButtons.cut(input, hasSelection),
                                            MenuButtons.copy(input, hasSelection),
                                            MenuButtons.paste(input, IBoolean.TRUE)),
                                    MenuButtons.duplicate(input, hasSelection),
                                    MenuGroup.of(
                                            "Select",
                                            MenuButtons.selectAll(input, IBoolean.TRUE)))
                                    .show(interaction);
                        })
                .build();
    }
    
    /**
     * Extends the selection from the press position as the pointer moves, or hands over to the
     * edge scroller when the pointer is past the view edge.
     */
    private final class DragSelector
    implements Consumer<ObjectChangeEvent<PxPoint>> {
        
        private final ButtonDownEvent downEvent;
        private final int anchor;
        
        // Until the drag first heads towards an edge, edge scrolling is suppressed
        private boolean awaitingEdge = true;
        
        /**
         * Registers itself as the projection's only active drag; the button-up callback stops any
         * scrolling and clears the field so the next press can register again.
         */
        private DragSelector(final ButtonDownEvent event, final int position) {
            downEvent = event;
            anchor = position;
            event.onUp(() -> {
                edgeScroller.stop();
                InputProjection.this.dragSelector = null;
            });
            // A second press before the previous release would trip this assertion.
            assert InputProjection.this.dragSelector == null;
            InputProjection.this.dragSelector = this;
        }
        
        /**
         * Reads the pointer from the original press event rather than from the change event, which
         * only signals that the location moved.
         */
        @Override
        public void accept(final ObjectChangeEvent<PxPoint> event) {
            final int x, dragDelta;
            int edge;
            // dragX is the horizontal drag distance, whose sign gives the drag direction used
            // below.
            x = downEvent.locationInLocal().get().x;
            dragDelta = downEvent.dragX().get();
            edge = layout.scrollDeltaFor(x);
            // Example: pressing near the right edge with text scrolled out of view can put the
            // pointer already past the left edge; edge is negative but dragDelta is not, so edge
            // scrolling waits until the drag moves left.
            if (awaitingEdge) {
                if (edge < 0 && dragDelta >= 0) {
                    edge = 0;
                } else if (edge > 0 && dragDelta <= 0) {
                    edge = 0;
                } else {
                    awaitingEdge = false;
                }
            }
            // Inside the view the scrolling stops and the selection runs from the anchor to the
            // character under the pointer.
            if (edge == 0) {
                edgeScroller.stop();
                final int position;
                position = layout.positionForX(x);
                source().content.set(content -> content.select(anchor, position));
            } else {
                // The distance past the edge is passed on; its size sets the scrolling speed.
                edgeScroller.scrollBy(edge);
            }
        }
    }
    
    /**
     * Blinks the caret by toggling the sprite's visibility with an endless movie that pauses 500
     * between toggles.
     */
    private final class CaretBlinker {
        
        @Nullable
        private Show blinker;
        
        /**
         * Restarts only a running blink, which resets its phase so the caret is hidden right after
         * an edit.
         */
        private void restart() {
            if (blinker != null) {
                stop();
                start();
            }
        }
        
        /**
         * The caret is hidden before the movie starts, so each blink period begins from hidden.
         */
        private void start() {
            assert blinker == null;
            layout.caretSprite.setVisible(false);
            blinker = Movie
                    .of()
                    .indefinite()
                    .action(() -> layout.caretSprite.setVisible(
                            !layout.caretSprite.isVisible()))
                    .pause(500)
                    .show();
        }
        
        /**
         * Leaves the caret hidden, which is what an unfocused input shows.
         */
        private void stop() {
            assert blinker != null;
            blinker.stop();
            blinker = null;
            layout.caretSprite.setVisible(false);
        }
        
        /**
         * Tolerant form of stop for teardown, when no blink may be running.
         */
        private void cancel() {
            if (blinker != null) {
                stop();
            }
        }
    }
    
    /**
     * Extends the selection step by step while the pointer stays past the edge, speeding up with
     * the distance.
     */
    private final class EdgeScroller {
        
        /**
         * Non-null only while scrolling; its action reads scrollStep on each tick, so speed
         * changes apply without restarting the movie.
         */
        private Show scrollMovie;
        private int scrollStep;
        
        /**
         * Example: if 1 cm is 38 px, a delta of 80 gives 80 / 38 = 2 full centimetres and a step
         * of 3^2 = 9 characters per tick; a delta of -20 gives 0 and a step of -1.
         */
        private void scrollBy(final int delta) {
            assert delta != 0;
            final boolean forward;
            forward = delta > 0;
            final int pixel, step;
            // Integer division by this pixel count drops partial centimetres, so the speed changes
            // in whole steps.
            pixel = Quantum
                    .of(1.0, Quantum.Unit.CM)
                    .toPixel(dpi());
            // The step grows threefold for every full centimetre the pointer is beyond the edge
            step = (forward ? 1 : -1) * (int) Math.pow(3, Math.abs(delta) / pixel);
            
            // An unchanged step returns early, so repeated pointer moves at the same speed do not
            // restart anything.
            if (step != scrollStep) {
                scrollStep = step;
                // A running movie just picks up the new step; a new one is created only when none
                // runs.
                if (scrollMovie == null) {
                    final Content<CONTENT> content;
                    content = input().content.get();
                    // No movie is started when the caret already sits at the text end in the
                    // scroll direction.
                    if (forward && content.caret < content.text.length()
                                || !forward && content.caret > 0) {
                        scrollMovie = Movie
                                .of()
                                .indefinite()
                                .action(() -> {
                                    // selectDistance moves the caret by the step while keeping the
                                    // selection anchor, so the selection grows towards the edge.
                                    source().content.set(it -> it.selectDistance(scrollStep));
                                    final Content<CONTENT> scrolled;
                                    scrolled = input().content.get();
                                    // Once the caret reaches the start or end of the text the
                                    // movie stops itself.
                                    if (forward && scrolled.caret == scrolled.text.length()
                                            || !forward && scrolled.caret == 0) {
                                        stop();
                                    }
                                })
                                .pause(50)
                                .show();
                    }
                }
            }
        }
        
        /**
         * Safe to call when idle; resetting scrollStep to 0 makes the next nonzero step count as a
         * change.
         */
        private void stop() {
            if (scrollMovie != null) {
                scrollMovie.stop();
                scrollMovie = null;
                scrollStep = 0;
            }
        }
    }
    
    /**
     * Lays out the four text sprites in a row and places the caret, which is not part of the row,
     * by hand after each layout pass.
     */
    static final class InputLayout<C extends Content<C>>
    extends AbstractLayout {
        
        private final InputProjection<C> projection;
        
        /**
         * The before, selection and after sprites together show the full content; the prompt is
         * shown only when the text is empty.
         */
        private final TextSprite beforeSprite, selectionSprite, afterSprite, promptSprite;
        private final ShapeSprite caretSprite;
        private Text beforeText, selectedText, afterText, promptText;
        
        private int pendingScroll;
        /**
         * Set on each apply and used by positionForX and scrollDeltaFor; until the first layout it
         * holds PxBounds.NONE.
         */
        private PxBounds viewBounds;
        
        /**
         * All texts start empty so the sprites can be laid out before the first content refresh.
         */
        private InputLayout(final LayoutManager manager, final InputProjection<C> projection) {
            super(manager, projection.source().view, null);
            this.beforeText = Text.EMPTY;
            this.selectedText = Text.EMPTY;
            this.afterText = Text.EMPTY;
            this.promptText = Text.EMPTY;
            this.viewBounds = PxBounds.NONE;
            this.projection = projection;
            Target target = projection.target();
            promptSprite = TextSprite.of(target);
            beforeSprite = TextSprite.of(target);
            selectionSprite = TextSprite.of(target);
            afterSprite = TextSprite.of(target);
            // The caret starts with an empty rectangle shape; apply replaces it with a vertical
            // line once the height is known.
            caretSprite = new ShapeSprite(
                    target,
                    ISet.of(),
                    Rectangle.of(0.0, 0.0, Color.TRANSPARENT));
            // The caret is added as a child but is excluded from the box row built in
            // createForecast.
            children().inject(promptSprite, beforeSprite, selectionSprite, afterSprite, caretSprite);
            caretSprite.setVisible(false);
        }
        
        /**
         * Wraps the box forecast so apply can also record the view bounds and place the caret.
         */
        @NotNull
        @Override
        public Forecast createForecast(@NotNull PxSize size) {
            Forecast forecast = new HBoxLayoutForecaster(
                    this,
                    IList.of(promptSprite, beforeSprite, selectionSprite, afterSprite),
                    Orientation.HORIZONTAL,
                    0,
                    null,
                    null,
                    0,
                    0,
                    HAlign.LEFT,
                    VAlign.TOP,
                    null).createForecast(size);
            LayoutPref pref = forecast.viewPortPref();
            int width = pref.width;
            // With empty text the preferred width comes from the prompt alone, so an input shows
            // its whole prompt.
            if (projection.input().content.get().text.isEmpty()) {
                width = promptSprite.layoutPref(PxSize.EMPTY).width;
            }
            LayoutPref adjustedPref = LayoutPref.of(width, pref.height, pref.ascent, pref.strikeThroughOffset);
            // The adjusted preference replaces the wrapped one, while all placement still goes to
            // the inner forecast.
            return new CaretForecast(forecast, adjustedPref);
        }
        
        /**
         * Returns how far the pointer is past the view edge: negative to the left, positive to the
         * right, zero inside. Example: with the view spanning 10 to 110, x = 130 gives 20 and x =
         * 4 gives -6.
         */
        private int scrollDeltaFor(final int position) {
            // When the text starts at the view's left edge and ends inside it, everything is
            // visible and nothing needs scrolling.
            if (beforeSprite.boundsInParent().x == viewBounds.x
                    && afterSprite.boundsInParent().x2() <= viewBounds.x2()) {
                assert pendingScroll == 0;
                return 0;
            } else if (position < viewBounds.x) {
                return position - viewBounds.x;
            } else if (position > viewBounds.x2()) {
                return position - viewBounds.x2();
            } else {
                return 0;
            }
        }
        
        /**
         * Maps a local x to a character index by walking the three text sprites left to right and
         * adding the lengths of the parts before the one hit.
         */
        private int positionForX(final int x) {
            // Empty text has only position 0, whatever the x.
            if (projection.input().content.get().text.isEmpty()) {
                return 0;
            }
            // Clamping keeps a pointer outside the view at the nearest visible character.
            final int clampedX = Numerics.minOf(Numerics.maxOf(x, viewBounds.x), viewBounds.x2());
            int offset = 0;
            // Left of the first character maps to the start.
            if (clampedX < beforeSprite.boundsInParent().x) {
                return 0;
            }
            if (clampedX < beforeSprite.boundsInParent().x2()) {
                return beforeSprite.findPositionForMouseX(clampedX);
            }
            // Example: with before "ab", selection "cd", after "ef", an x inside the selection
            // sprite hitting its second character returns 2 + 1 = 3.
            offset += beforeText.length();
            if (clampedX < selectionSprite.boundsInParent().x2()) {
                return offset + selectionSprite.findPositionForMouseX(clampedX);
            }
            offset += selectedText.length();
            if (clampedX < afterSprite.boundsInParent().x2()) {
                return offset + afterSprite.findPositionForMouseX(clampedX);
            }
            // Right of the last sprite maps to the text length, after the last character.
            offset += afterText.length();
            return offset;
        }
        
        /**
         * Splits the content at its selection into three pieces, keeps them for positionForX, and
         * invalidates so the new widths are laid out.
         */
        private void updateText(final Content<?> content) {
            beforeText = content.textBeforeSelection();
            selectedText = content.selectedText();
            afterText = content.textAfterSelection();
            beforeSprite.setText(beforeText);
            selectionSprite.setText(selectedText);
            afterSprite.setText(afterText);
            invalidate();
        }
        
        /**
         * Keeps promptText in sync so updatePromptVisibility can check whether any prompt exists.
         */
        private void updatePrompt() {
            promptText = projection.input().promptText.get();
            promptSprite.setText(promptText);
            updatePromptVisibility();
        }
        
        /**
         * The prompt shows only when the text is empty and a prompt is set.
         */
        private void updatePromptVisibility() {
            final Text text;
            text = projection.input().content.get().text;
            promptSprite.setVisible(text.isEmpty() && promptText.isPresent());
        }
        
        /**
         * Hands all layout queries to the wrapped forecast and adds caret placement after apply.
         */
        private final class CaretForecast
        extends AbstractForecast {
            
            private final Forecast inner;
            
            private CaretForecast(final Forecast forecast, final LayoutPref pref) {
                super(InputLayout.this, forecast.viewPortSize(), pref);
                this.inner = forecast;
            }

            @NotNull
            @Override
            public PxSize previewSize() {
                return inner.previewSize();
            }

            @Override
            public void apply(PxBounds bounds, PxBounds viewPort) {
                inner.apply(bounds, viewPort);
                // Stored before placing the caret, since the caret falls back to this left edge.
                viewBounds = bounds;
                final IList<Point> polyPoints;
                final Quantum thinness;
                final int offsetX, top, height;
                final PxBounds caretBounds, visibleCaretBounds;
                offsetX = (projection.dragSelector != null) ? 0 : bounds.width / 10;
                top = bounds.y;
                thinness = Quantum.PX_1;
                height = bounds.height;
                // A vertical line from the top to the full height, positioned later through the
                // sprite's view bounds.
                polyPoints = IList.of(
                        Point.of(0.0, 0.0),
                        Point.of(0.0, height));
                caretSprite.setShape(Polyline.of(polyPoints, SolidStroke.of(Color.BLACK)));
                int caretX;
                // The caret follows the text only when focused and no prompt is shown; otherwise
                // it sits at the view's left edge.
                if (!promptSprite.isVisible()
                        && projection.source().focusState.get() == FocusState.FOCUSED) {
                    final C content;
                    int rightEdge;
                    content = projection.input().content.get();
                    // With a selection the caret sits at whichever end it is on: after the
                    // selection sprite or at its start.
                    if (content.isSelectionPresent()) {
                        if (content.isCaretAfterSelection()) {
                            rightEdge = selectionSprite.boundsInParent().x2();
                        } else {
                            rightEdge = beforeSprite.boundsInParent().x2();
                        }
                    } else {
                        // Without a selection the end of the before sprite is taken as the caret;
                        // caret 0 uses the bounds' left edge.
                        rightEdge = content.caret == 0 ? bounds.x : beforeSprite.boundsInParent().x2();
                    }
                    // Example: with bounds 100 wide and a one-pixel caret, an edge at 120 is
                    // pulled back to 99 so the line stays inside the width.
                    caretX = Numerics.minOf(rightEdge, bounds.width - thinness.toPixel(projection.dpi()));
                } else {
                    caretX = viewBounds.x;
                    pendingScroll = 0;
                }
                
                caretBounds = PxBounds.of(caretX, top, thinness.toPixel(projection.dpi()), height);
                // The visible part is clipped to the viewport, so a caret scrolled out of view is
                // not drawn.
                visibleCaretBounds = caretBounds.intersection(viewPort);
                caretSprite.view().set(View.of(caretBounds, visibleCaretBounds));
            }

            /**
             * The caret is not in the inner forecast's row, so it is not counted as a laid-out
             * child.
             */
            @Override
            public boolean containsChild(@NotNull Layoutable layoutable) {
                return inner.containsChild(layoutable);
            }

            @Nullable
            @Override
            public MakeVisibleInfo computeMakeVisibleInfo(
                    @NotNull Layoutable layoutable,
                    @Nullable MakeVisibleInfo makeVisibleInfo) {
                return inner.computeMakeVisibleInfo(layoutable, makeVisibleInfo);
            }

            @NotNull
            @Override
            public PxBounds computeUnscrolledBounds(@NotNull Layoutable layoutable) {
                return inner.computeUnscrolledBounds(layoutable);
            }
        }
    }
}
