/*
 * Describes a component that draws a shape kept as a Stateful shape inside a WObject, together
 * with a WDouble scale. Factories either take a Stateful shape or fall back to an empty Group, and
 * each instance they create starts at scale 1. createProjection passes the view to a
 * ShapeViewProjection for drawing. On the wire the Component part comes first, then the shape,
 * then the scale, all read in that order from one positioned reader.
 */
package com.calnolio.component.view;

import com.calnolio.base.collection.solo.WDouble;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.view._internal.ShapeViewProjection;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.shape.Group;
import com.calnolio.document.shape.Shape;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * A UserInterface element, which displays Shapes.
 */
@EnhancedBySuperJava
public final class ShapeView extends Component
{
    public static final BeamInfo<ShapeView> BEAM_INFO = BeamInfo.of(ShapeView.class, 779, 4431);

    /**
     * The constructor accepts it as a Stateful shape, so this one Group instance is shared by
     * every view made through of().
     */
    private static final Shape<?> EMPTY_SHAPE = Group.of();

    /**
     * Shape, which is displayed by the ShapeView.
     */
    @NotNull
    public final WObject<Stateful<? extends Shape<?>>> shape;

    /**
     * Scale for the shape.
     */
    @NotNull
    public final WDouble scale;

    @NotNull
    public static ShapeView of()
    {
        return new ShapeView(EMPTY_SHAPE);
    }

    /**
     * Returns a new ShapeView for the given {@link Stateful Stateful&lt;Shape&gt;}.
     *
     * @param shape the Stateful&lt;Shape&gt;, which should be displayed.
     */
    @NotNull
    public static ShapeView of(@NotNull Stateful<? extends Shape<?>> shape)
    {
        return new ShapeView(shape);
    }

    @EnhancedBySuperJava
    private ShapeView(@NotNull Stateful<? extends Shape<?>> shape)
    {
        super(false);
        // Each instance built by a factory starts at scale 1; the reader constructor instead takes
        // the scale from the stream.
        this.scale = WDouble.of(1);
        this.shape = WObject.of(shape);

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
        return new ShapeViewProjection(layoutManager, this);
    }

    @Override
    @GeneratedBySuperJava
    public BeamId beamId()
    {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ShapeView(BeamableObjectReader reader) throws IOException {
        super(reader);
        ValueReader positioned = reader.position("shape");
        // Three levels of type arguments are unwrapped: the WObject holds a Stateful, the Stateful
        // holds a Shape, and the Shape's own type argument is read with readAny because its type
        // is not fixed here.
        this.shape = (WObject)positioned.readBeamable(WObject.class,
            new GenericReader[]{statefulReader -> (Stateful)statefulReader.readBeamable(Stateful.class,
                new GenericReader[]{shapeReader -> (Shape)shapeReader.readBeamable(Shape.class,
                    new GenericReader[]{ValueReader::readAny})})});
        // Read from the same positioned reader straight after the shape, so this works only while
        // $write emits scale directly after shape.
        this.scale = (WDouble)positioned.readBeamable(WDouble.class);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ShapeView self, ValueWriter writer) throws IOException {
        Component.$write(self, writer);
        // The writer nesting mirrors the reader: WObject, then Stateful, then Shape, then writeAny
        // for the shape's type argument. The chained call writes scale last to match the read
        // order.
        writer.writeBeamable(self.shape,
            new GenericWriter[]{(statefulWriter, statefulValue) -> statefulWriter.writeBeamable((Stateful)statefulValue,
                new GenericWriter[]{(shapeWriter, shapeValue) -> shapeWriter.writeBeamable((Shape)shapeValue,
                    new GenericWriter[]{ValueWriter::writeAny})})}).writeBeamable(self.scale);
    }
}
