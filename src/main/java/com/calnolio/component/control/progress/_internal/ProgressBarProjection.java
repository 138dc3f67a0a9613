/*
 * Draws a ProgressBar as a vertical box holding a text sprite above a stack of two rectangles: the
 * full track, and a value track whose width follows the progress. Drawing uses displayedProgress
 * rather than the bar's progress directly. A progress change or an update starts a short movie
 * that moves displayedProgress toward the target and calls refreshDisplay at each step, which
 * rebuilds the caption and both rectangles. install and uninstall attach and detach listeners on
 * the bar's three observables, and stateChanged redraws at once so state-dependent styles apply
 * without an animation.
 */
package com.calnolio.component.control.progress._internal;

import com.calnolio.base.collection.solo.DoubleChangeEvent;
import com.calnolio.base.collection.solo.WDouble;
import com.calnolio.base.numeric.Numerics;
import com.calnolio.base.numeric.Percentage0;
import com.calnolio.base.sugar.ShouldNeverHappenException;
import com.calnolio.component.control.progress.ProgressBar;
import com.calnolio.component.css.Attributes;
import com.calnolio.component.layout.StackLayout;
import com.calnolio.component.layout.VBoxLayout;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.RectangleStyle;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.attribute.Size;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.cinema.movie.Interpolation;
import com.calnolio.document.cinema.movie.Movie;
import com.calnolio.document.cinema.movie.Scene;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.peer.sprite.RichTextSprite;
import com.calnolio.document.cinema.projection.peer.sprite.ShapeSprite;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.shape.Rectangle;

import java.util.function.Consumer;

/**
 * Projection of the <code>ProgressBar</code> component.
 *
 */
public final class ProgressBarProjection extends ComponentProjection<VBoxLayout, ProgressBar> {
  
    /**
     * The progress that is currently being displayed.
     */
    private final WDouble displayedProgress = WDouble.of(0.0);            // May deviate from ProgressBar's progress, during animation
    
    /**
     * The displayed text.
     */
    private final RichTextSprite textSprite;
    
    /**
     * The progress bar itself.
     */
    private final ShapeSprite trackSprite;
    
    /**
     * The displayed "value" track.
     */
    private final ShapeSprite valueTrackSprite;
    
    /**
     * Listener for progress change.
     */
    private final Consumer<DoubleChangeEvent> progressListener = e -> animateValue();
    
    /**
     * Internal layout whose direct children are the two track sprites. Used for positioning
     * these two children on top of each other.
     * 
     */
    private final StackLayout trackLayout;

    /**
     * Constructor.
     * 
     * @param layoutManager the layout manager
     * @param progressBar the progress bar component
     */
    public ProgressBarProjection(LayoutManager layoutManager, ProgressBar progressBar) {
        // The VBoxLayout built here over the source view and target becomes this projection's
        // layout field, which the rest of the constructor fills.
        super(false, false, progressBar.node(), projection -> new VBoxLayout(layoutManager,
                                            projection.source().view,             
                                            projection.target())
        );
        
        // Create the sprites
        this.textSprite = new RichTextSprite(target(), RichText.EMPTY);
        
        // Track size is converted to pixels at the current dpi; both rectangles start at full size
        // in black as placeholders until refreshDisplay applies the configured styles and the
        // value width.
        PxSize trackSize = PxSize.of((Size) source().attributeValue(Attributes.ATTRIBUTE_PROGRESS_BAR_TRACK_SIZE), dpi());
        this.trackSprite = new ShapeSprite(target(), source().states, Rectangle.of(trackSize.width, trackSize.height, RectangleStyle.BLACK), false);
        this.valueTrackSprite = new ShapeSprite(target(), source().states, Rectangle.of(trackSize.width, trackSize.height, RectangleStyle.BLACK), false);
        
        // Create and initialize the track layout (virtual StackLayout)
        this.trackLayout = new StackLayout(layoutManager);
        this.trackLayout.setVirtual(true);               
        // Parenting the stack to the VBox puts the two tracks inside the box as a single child
        // next to the text sprite.
        this.trackLayout.setParent(layout);                  // We're using the layout of this projection
        // The track is added before the value track, and both go into the same stack so the value
        // track lies over the full track.
        this.trackLayout.children().inject(trackSprite, valueTrackSprite);
        
        // Update VBox's layable members
        this.layout.children().inject(textSprite, trackLayout);
        
        // Horizontal alignment:
        this.layout.setDefaultHAlign(HAlign.FILL_WIDTH);
    }

    /**
     * Progress changes go to the listener held in a field so that the same instance can be removed
     * in uninstall; text policy and text changes trigger a full update instead.
     */
    @Override
    protected void install() {
        super.install();
        source().progress.onChanged(progressListener);
        source().textPolicy.onChanged(callUpdate());
        source().text.onChanged(callUpdate());
    }

    @Override
    protected void uninstall() {
        super.uninstall();
        source().progress.offChanged(progressListener);
        source().textPolicy.offChanged(callUpdate());
        source().text.offChanged(callUpdate());
    }

    /**
     * Reapplies the attribute-driven gap, text style and text alignment, then animates toward the
     * current progress, so a style change also redraws through the movie.
     */
    @Override
    protected void update() {
        
        // VGap
        layout.setVGap(source().attributeValue(SystemAttributes.ATTRIBUTE_V_GAP).toPixel(dpi()));
        
        // Text style and alignment
        textSprite.setTextStyle(textStyle());
        textSprite.setHTextAlign(source().attributeValue(SystemAttributes.ATTRIBUTE_H_TEXT_ALIGN));
        
        // Animate change in value
        animateValue();
    }

    /**
     * Redraws at the current displayedProgress without starting a movie, so stateful styles follow
     * the new states straight away.
     */
    @Override
    protected void stateChanged() {
        refreshDisplay();
    }
    
    /**
     * Animate the change in the progress bar's value, using the displayed progress.
     */
    private void animateValue() {
        // Builds one scene of length 100 with SHOOT interpolation that moves displayedProgress
        // toward the bar's progress and runs refreshDisplay as a motion; for example, going from
        // 0.2 to 0.6 draws intermediate widths toward 0.6.
        Movie movie = Movie.of(this, "updateDisplayedValue").
                interpolation(Interpolation.SHOOT).
                scene(Scene.of(100).
                        motion(displayedProgress, source().progress.get()).
                        motion(this::refreshDisplay)
                     );   

        movie.show();
    }
    
    /**
     * Update display to show the current displayedProgress.
     */
    private void refreshDisplay() {
                
        // Update text
        RichText text;
        
        // The percentage case reads displayedProgress, so during an animation the caption moves
        // along with the bar instead of jumping to the target.
        switch (source().textPolicy.get()) {
            case INDIVIDUAL:
                text = source().text.get();
                break;
            case NONE:
                text = RichText.EMPTY;
                break;
            case PERCENTAGE:
                text = RichText.of(Percentage0.of(displayedProgress.get()).toString());
                break;
            default:
                // Reached only if TextPolicy has a constant that none of the cases above handle.
                throw new ShouldNeverHappenException();
            }
        // Visibility follows whether the chosen text is present, so an absent caption takes no
        // visible text.
        textSprite.setVisible(text.isPresent());
        textSprite.setRichText(text);
        
        // Update track sprite
        PxSize trackSize = PxSize.of((Size) source().attributeValue(Attributes.ATTRIBUTE_PROGRESS_BAR_TRACK_SIZE), dpi());
        // Styles are stateful and are resolved against the bar's current states on each refresh,
        // which is why stateChanged only needs to call this method.
        Stateful<RectangleStyle> trackStyle = source().attributeValue(Attributes.ATTRIBUTE_PROGRESS_BAR_TRACK_STYLE);
        Rectangle trackRect = Rectangle.of(trackSize.width, trackSize.height, trackStyle.get(source().states));
        trackSprite.setShape(trackRect);
        
        // Update value track sprite
        Stateful<RectangleStyle> valueTrackStyle = source().attributeValue(Attributes.ATTRIBUTE_PROGRESS_BAR_VALUE_TRACK_STYLE);
        // Value width is the track width times progress clamped to [0.0, 1.0], rounded to whole
        // pixels: width 200 and progress 0.25 give 50, and a displayed value outside the range is
        // held at 0 or 200.
        Rectangle valueTrackRect = Rectangle.of((int) Numerics.round(trackSize.width * Numerics.clamp(displayedProgress.get(), 0.0, 1.0)),
                                                 trackSize.height,
                                                 valueTrackStyle.get(source().states));
        valueTrackSprite.setShape(valueTrackRect);
    }
}
