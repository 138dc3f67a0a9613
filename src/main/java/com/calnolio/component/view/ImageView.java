/*
 * Describes a component that displays an Image kept in a WObject wrapper. It can be built either
 * from a ready Image or from a Size and Uri that are first combined into one. createProjection
 * hands the view to an ImageViewProjection for display, and only the base component attributes are
 * supported. Serialization writes and reads the Component part first and then the wrapped image,
 * in matching order.
 */
package com.calnolio.component.view;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.view._internal.ImageViewProjection;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.attribute.Size;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class ImageView extends Component
{
    public static final BeamInfo<ImageView> BEAM_INFO = BeamInfo.of(ImageView.class, 779, 4625);

    public final WObject<Image> image;

    @NotNull
    public static ImageView of(Image image)
    {
        return new ImageView(image);
    }

    @NotNull
    public static ImageView of(@NotNull Size size, @NotNull Uri uri)
    {
        return new ImageView(Image.of(size, uri));
    }

    @EnhancedBySuperJava
    private ImageView(Image image)
    {
        super(false);
        // Wrapping happens before validation, so the check runs on a fully assigned instance.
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
        return new ImageViewProjection(layoutManager, this);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId()
    {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ImageView(BeamableObjectReader reader) throws IOException {
        super(reader);
        // The nested GenericReader tells the WObject reader how to read its type argument, reading
        // the wrapped element as an Image.
        this.image = (WObject)reader.position("image").readBeamable(WObject.class,
            new GenericReader[]{imageReader -> (Image)imageReader.readBeamable(Image.class)});
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ImageView self, ValueWriter writer) throws IOException {
        Component.$write(self, writer);
        // Writes after the Component fields, and the GenericWriter writes the wrapped value as a
        // Beamable, the counterpart of the Image reader above.
        writer.writeBeamable(self.image,
            new GenericWriter[]{(valueWriter, value) -> valueWriter.writeBeamable((Beamable)value)});
    }
}
