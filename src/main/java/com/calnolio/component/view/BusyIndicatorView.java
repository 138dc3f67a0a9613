/*
 * Describes a busy-indicator component whose only state of its own is a Style chosen once through
 * of(Style). Display is handed to a BusyIndicatorViewProjection, which createProjection builds for
 * a given LayoutManager. Styling accepts the base component attributes plus preferred width. The
 * reader constructor and $write form a pair: each handles the Component part first and then the
 * style, so an instance written by $write is read back field for field.
 */
package com.calnolio.component.view;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.view._internal.BusyIndicatorViewProjection;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

@EnhancedBySuperJava
public final class BusyIndicatorView extends Component
{
    public static final BeamInfo<BusyIndicatorView> BEAM_INFO = BeamInfo.of(BusyIndicatorView.class, 779, 5194);

    /**
     * Built once from the base component set, so every instance returns this same object from
     * supportedAttributes.
     */
    public static final SupportedAttributes SUPPORTED_ATTRIBUTES =
        COMPONENT_SUPPORTED_ATTRIBUTES.with(SystemAttributes.ATTRIBUTE_PREFERRED_WIDTH);

    @EnhancedBySuperJava
    public static enum Style implements BeamableEnum {
        RIPPLE, SAP;

        public static final BeamInfo<Style> BEAM_INFO = BeamInfo.ofEnum(Style.class, 779, 5199);

        @Override
        @GeneratedBySuperJava
        public BeamId beamId()
        {
            return BEAM_INFO.beamId();
        }
    }

    /**
     * A plain final field, not wrapped, so the style is fixed for the lifetime of the instance.
     */
    public final Style style;

    public static BusyIndicatorView of(Style style)
    {
        return new BusyIndicatorView(style);
    }

    @EnhancedBySuperJava
    private BusyIndicatorView(Style style)
    {
        super(false);
        this.style = style;

        // Runs only after style is assigned, so the check sees the fully built instance.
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
        return new BusyIndicatorViewProjection(layoutManager, this);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId()
    {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected BusyIndicatorView(BeamableObjectReader reader) throws IOException {
        super(reader);
        // super(reader) has already consumed the Component part, so the style is read next from
        // the position named "style".
        this.style = (Style)reader.position("style").readBeamable(BusyIndicatorView.Style.class);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(BusyIndicatorView self, ValueWriter writer) throws IOException {
        Component.$write(self, writer);
        // Writes the style after the Component fields, in the same order the reader constructor
        // reads them back.
        writer.writeBeamable(self.style);
    }
}
