/*
 * A collapsible region that shows a title above a single content component. The title, the
 * collapsed flag and the content are held in observable holders. A listener on the content holder
 * resets the region's child list whenever the content changes, so the content is always the one
 * child. Rendering is handed to a projection built for each layout manager. One constructor builds
 * a new pane and the other restores one from a reader; $write emits the region state, title, flag
 * and content in the same order that the reader constructor consumes them.
 */
package com.calnolio.component.container.base;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableParticle;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.base._internal.TitledPaneProjection;
import com.calnolio.component.css.Attributes;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.Attribute;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Region;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

@EnhancedBySuperJava
public final class TitledPane extends Region {

    public static final BeamInfo<TitledPane> BEAM_INFO = BeamInfo.of(TitledPane.class, 779
        , 4559);

    /**
     * Adds the header background style and the toggle style to the common component attributes;
     * supportedAttributes returns this set.
     */
    public static final SupportedAttributes SUPPORTED_ATTRIBUTES = COMPONENT_SUPPORTED_ATTRIBUTES
        .with(new Attribute[]{Attributes.ATTRIBUTE_TITLED_PANE_HEADER_BACKGROUND_STYLE, Attributes.ATTRIBUTE_TITLED_PANE_TOGGLE_STYLE});

    public final WObject<Text> title;

    /**
     * Starts false in the building constructor, so a new pane begins uncollapsed.
     */
    public final WBoolean collapsed;
    
    /**
     * Changes to this holder drive the child list through the onChanged listener set up in both
     * constructors.
     */
    public final WObject<Component> component;

    public static TitledPane of(final Text title) {
        return new TitledPane(title);
    }

    /**
     * Setting the content after construction fires the listener, which replaces the placeholder
     * empty VBox child with the given content.
     */
    public static TitledPane of(final Text title, final Component content) {
        final TitledPane tp = new TitledPane(title);
        tp.component.set(content);
        return tp;
    }

    @Override
    public SupportedAttributes supportedAttributes() {
        return SUPPORTED_ATTRIBUTES;
    }

    @Override
    protected ComponentProjection<?, ?> createProjection(LayoutManager lm) {
        return new TitledPaneProjection(lm, this);
    }

    @EnhancedBySuperJava
    private TitledPane(final Text title) {
        collapsed = WBoolean.ofFalse();
        // An empty VBox placeholder gives the pane a child even before any content is set.
        component = WObject.of(VBox.of());
        this.title = WObject.of(title);
        // The listener is only attached after this point, so the initial content is added to the
        // children by hand.
        children0().inject(component.get());
        // the content component is always the pane's only child
        component.onChanged(c -> {
            children0().reset(ObjectIterable.of(c.newValue()));
        });
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    @SuppressWarnings("unchecked")
    protected TitledPane(final BeamableObjectReader reader) throws IOException {
        super(reader);
        // All three fields come from this one reader positioned at "title", in the same order
        // $write writes them, so changing the order in one method requires the same change in the
        // other.
        final ValueReader valueReader = reader.position("title");
        title = (WObject) valueReader.readBeamable(WObject.class,
                new GenericReader[]{in -> (Text) in.readBeamableParticle(Text.BEAM_INFO)});
        collapsed = (WBoolean) valueReader.readBeamable(WBoolean.class);
        component = (WObject) valueReader.readBeamable(WObject.class,
                new GenericReader[]{in -> (Component) in.readBeamable(Component.class)});
        // The restored holder gets the same listener, so later content changes still replace the
        // single child.
        component.onChanged(c -> {
            children0().reset(ObjectIterable.of(c.newValue()));
        });
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(final TitledPane pane, final ValueWriter writer) throws IOException {
        // The parent's state is written first, matching the super(reader) call that reads it
        // first.
        Region.$write(pane, writer);
        writer.writeBeamable(pane.title,
                new GenericWriter[]{(out, value) -> out.writeBeamableParticle((BeamableParticle) value)})
                .writeBeamable(pane.collapsed)
                .writeBeamable(pane.component,
                new GenericWriter[]{(out, value) -> out.writeBeamable((Beamable) value)});
    }
}
