/*
 * Describes a component that shows one Image, held inside a WObject wrapper rather than in the
 * field itself. of(Image) is the only public entry point, and createProjection passes the instance
 * to an IconViewProjection for display. Only the base component attributes are supported. Reading
 * and writing mirror each other: the Component part comes first, then the wrapper, whose single
 * element is handled by a nested reader or writer for Image.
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
import com.calnolio.component.view._internal.IconViewProjection;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class IconView extends Component
{
    public static final BeamInfo<IconView> BEAM_INFO = BeamInfo.of(IconView.class, 779, 5651);

    public final WObject<Image> image;

    @NotNull
    public static IconView of(Image image)
    {
        return new IconView(image);
    }

    @EnhancedBySuperJava
    private IconView(Image image)
    {
        super(false);
        // The wrapper is created before validation below, so the check sees the field set.
        this.image = WObject.of(image);

        BEAM_INFO.validate(this);
    }

    @Override
    public SupportedAttributes supportedAttributes()
    {
        return COMPONENT_SUPPORTED_ATTRIBUTES;
    }

    @Override
    protected ComponentProjection<?, ?> createProjection(LayoutManager layoutManager)
    {
        return new IconViewProjection(layoutManager, this);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId()
    {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected IconView(BeamableObjectReader reader) throws IOException {
        super(reader);
        // WObject is generic, so the GenericReader array supplies how to read its one type
        // argument: the wrapped element is read back as an Image.
        this.image = (WObject)reader.position("image").readBeamable(WObject.class,
            new GenericReader[]{imageReader -> (Image)imageReader.readBeamable(Image.class)});
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(IconView self, ValueWriter writer) throws IOException {
        Component.$write(self, writer);
        // Mirrors the reader, where the GenericWriter writes the wrapped value as a Beamable,
        // matching the Image reader on the way in; the Component fields go first.
        writer.writeBeamable(self.image,
            new GenericWriter[]{(valueWriter, value) -> valueWriter.writeBeamable((Beamable)value)});
    }
}
