/*
 * Describes a component that displays rich text held in a WObject wrapper. Three factories feed
 * the one private constructor: none yields RichText.EMPTY, a RichText is used as given, and a
 * String is converted with RichText.of. Besides the base component attributes it accepts
 * horizontal and vertical text alignment. createProjection passes the view to a
 * RichTextViewProjection, and the reader constructor and $write handle the Component part first,
 * then the text.
 */
package com.calnolio.component.view;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.view._internal.RichTextViewProjection;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

/**
 * Component, which displays non-editable {@link RichText}.
 *
 */
@EnhancedBySuperJava
public final class RichTextView extends Component
{
    public static final BeamInfo<RichTextView> BEAM_INFO = BeamInfo.of(RichTextView.class, 779, 5788);

    /**
     * Private here, and shared by every instance through supportedAttributes; it extends the base
     * component set with the two text-alignment attributes.
     */
    private static final SupportedAttributes SUPPORTED_ATTRIBUTES =
        COMPONENT_SUPPORTED_ATTRIBUTES.with(SystemAttributes.ATTRIBUTE_H_TEXT_ALIGN,
            SystemAttributes.ATTRIBUTE_V_TEXT_ALIGN);

    /**
     * {@link RichText} to be displayed in the component.
     *
     * <p>Can be changed at any time.</p>
     */
    public final WObject<RichText> text;

    /**
     * The no-argument form starts from RichText.EMPTY, so the text field always holds a RichText,
     * even when the caller supplies nothing.
     */
    public static RichTextView of()
    {
        return new RichTextView(RichText.EMPTY);
    }

    /**
     *  Returns an RichTextView, which shows the given {@code text} parameter.
     */
    public static RichTextView of(RichText text)
    {
        return new RichTextView(text);
    }

    /**
     * Returns an RichTextView, which shows the RichText created from the given string.
     *
     * @see RichText#of(String)
     */
    public static RichTextView of(String text)
    {
        return new RichTextView(RichText.of(text));
    }

    @EnhancedBySuperJava
    private RichTextView(RichText text)
    {
        super(false);
        this.text = WObject.of(text);

        // Runs after the text wrapper is assigned, so validation covers the complete instance.
        BEAM_INFO.validate(this);
    }

    @Override
    public SupportedAttributes supportedAttributes()
    {
        return SUPPORTED_ATTRIBUTES;
    }

    @Override
    protected ComponentProjection<?, ?> createProjection(LayoutManager layoutManager)
    {
        return new RichTextViewProjection(layoutManager, this);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId()
    {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected RichTextView(BeamableObjectReader reader) throws IOException {
        super(reader);
        // After super(reader) the text is read at the position named "text"; the GenericReader
        // reads the wrapper's element as a RichText.
        this.text = (WObject)reader.position("text").readBeamable(WObject.class,
            new GenericReader[]{textReader -> (RichText)textReader.readBeamable(RichText.class)});
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(RichTextView self, ValueWriter writer) throws IOException {
        Component.$write(self, writer);
        // Writes the Component fields first and then the wrapped text as a Beamable, the same
        // order and element type the reader constructor expects.
        writer.writeBeamable(self.text,
            new GenericWriter[]{(valueWriter, value) -> valueWriter.writeBeamable((Beamable)value)});
    }
}
