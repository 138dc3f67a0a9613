/*
 * Defines a component that shows a progress value between 0.0 and 1.0, with an optional caption
 * chosen by a text policy. Its state is the three public observables progress, textPolicy and
 * text. The projection returned by createProjection listens to them and draws the bar. Progress
 * carries a will-change check, so an assignment outside [0.0, 1.0] fails in Checks.checkArgument.
 * The reading constructor and static $write handle the same three fields in the same order, and
 * BEAM_INFO links the class to the ids that the package's agent registers.
 */
package com.calnolio.component.control.progress;

import com.calnolio.base.collection.solo.WDouble;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.sugar.Checks;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.progress._internal.ProgressBarProjection;
import com.calnolio.component.css.Attributes;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

/**
 * A progress bar.
 *
 */

@EnhancedBySuperJava
public final class ProgressBar extends Component {

     /**
     * Beam infos.
     */
    public static final BeamInfo<ProgressBar> BEAM_INFO = BeamInfo.of(ProgressBar.class, 779, 4924);

    /**
     * Instance that holds the supported attributes for this class.
     */
    private static final SupportedAttributes SUPPORTED_ATTRIBUTE_SET =
                COMPONENT_SUPPORTED_ATTRIBUTES.with(
                    SystemAttributes.ATTRIBUTE_H_TEXT_ALIGN,
                    Attributes.ATTRIBUTE_PROGRESS_BAR_TRACK_SIZE,
                    Attributes.ATTRIBUTE_PROGRESS_BAR_TRACK_STYLE,
                    Attributes.ATTRIBUTE_PROGRESS_BAR_VALUE_TRACK_STYLE,
                    SystemAttributes.ATTRIBUTE_V_GAP
                    );
    
    /**
     * The progress.
     */
    public final WDouble progress;
    
    /**
     * Text policy.
     */
    public final WObject<TextPolicy> textPolicy;

    /**
     * Text to be used instead of progress, if individual texts have been enabled.
     */
    public final WObject<RichText> text;

    /**
     * Creates a bar at zero progress, with text policy NONE and empty text, so no caption shows.
     */
    public static ProgressBar of() {
        return new ProgressBar(0.0);
    }

    /**
     * Creates a bar at the given progress; for example 1.0 is accepted while 1.5 or -0.1 makes
     * construction fail in the argument check.
     */
    public static ProgressBar of(double progress) {
        return new ProgressBar(progress);
    }

    /**
     * The will-change listener is attached before the initial set, so the starting value goes
     * through the same range check as every later change.
     */
    @EnhancedBySuperJava
    private ProgressBar(double progress) {
        super(false);
        
        // Define and verify the observable progress
        this.progress = WDouble.of(0.0).onWillChange(e -> Checks.checkArgument(e.newValue() >= 0.0 && e.newValue() <= 1.0));
        
        // Define other observables
        this.textPolicy = WObject.of(TextPolicy.NONE);
        this.text = WObject.of(RichText.EMPTY);
        
        // Initialize and verify the progress value
        this.progress.set(progress);
        // Checks the constructor argument itself as well, so an out-of-range start value is
        // rejected here whether or not the set above raised a change.
        Checks.checkArgument(progress >= 0.0 && progress <= 1.0);
        
        // Validates the instance against its beam info only after all three observables are
        // assigned.
        BEAM_INFO.validate(this);
    }

    /**
     * The returned set adds horizontal text align, track size, track style, value track style and
     * vertical gap to the component attributes; these are the attributes the projection reads.
     */
    @Override
    public SupportedAttributes supportedAttributes() {
        return SUPPORTED_ATTRIBUTE_SET;
    }

    /**
     * Each call builds a new projection bound to this bar and the given layout manager.
     */
    @Override
    protected ComponentProjection<?, ?> createProjection(LayoutManager layoutManager) {
        return new ProgressBarProjection(layoutManager, this);
    }

    @GeneratedBySuperJava
    @Override
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ProgressBar(BeamableObjectReader $beamableObjectReader) throws IOException {
        super($beamableObjectReader);
        // Fields are read in the order progress, textPolicy, text, which must match $write and the
        // field order registered by the agent.
        ValueReader $valueReader = $beamableObjectReader.position("progress");
        // Attaches the same range listener as the public constructor, so later changes to a bar
        // that was read in are checked too.
        this.progress = $valueReader.readBeamable(WDouble.class).onWillChange(e -> Checks.checkArgument(e.newValue() >= 0.0 && e.newValue() <= 1.0));
        this.textPolicy = $valueReader.readBeamable(WObject.class, $innerReader -> $innerReader.readBeamable(TextPolicy.class));
        this.text = $valueReader.readBeamable(WObject.class, $innerReader -> $innerReader.readBeamable(RichText.class));
        $beamableObjectReader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ProgressBar $beamable, ValueWriter $valueWriter) throws IOException {
        // Superclass fields are written first, matching the reading constructor, which calls the
        // superclass reader before reading its own fields.
        Component.$write($beamable, $valueWriter);
        // Both object wrappers are written with a lambda that writes the contained value as a
        // beamable.
        $valueWriter.writeBeamable($beamable.progress).writeBeamable($beamable.textPolicy, ($valueWriter2, $o) -> $valueWriter2.writeBeamable($o)).writeBeamable($beamable.text, ($valueWriter2, $o) -> $valueWriter2.writeBeamable($o));
    }

    /**
     * Chooses the caption: PERCENTAGE formats the animated displayed progress, not the target
     * value, INDIVIDUAL shows the bar's text, and NONE leaves the caption empty so the text sprite
     * is hidden.
     */
    @EnhancedBySuperJava
    public enum TextPolicy implements BeamableEnum {
        NONE,
        PERCENTAGE,
        INDIVIDUAL
        ;
        
        /**
         * Type id 5671 is the one the package agent maps to this enum.
         */
        public static final BeamInfo<TextPolicy> BEAM_INFO = BeamInfo.ofEnum(TextPolicy.class, 779, 5671);
        
        /* TextPolicy:
           - Should the percentage textual representation be displayed above the progress bar?
           - Should the given individual text be displayed above the progress bar?
           - No text.
        */
        
        @GeneratedBySuperJava
        @Override
        public BeamId beamId() {
            return BEAM_INFO.beamId();
        }
    }
}
