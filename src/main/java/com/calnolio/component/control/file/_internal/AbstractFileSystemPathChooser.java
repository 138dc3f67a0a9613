/*
 * An abstract control that opens a dialog for choosing a file-system path each time it is fired;
 * subclasses supply the dialog by implementing showDialog. It holds a final title and a final
 * directory wrapped in a WOptional, and it renders through a PathChooserProjection. Instances are
 * built either from arguments or by reading title and directory back from a BeamableObjectReader.
 * Both constructors register the fire handler and then validate against BEAM_INFO. $write emits
 * the same two fields in the order the reader constructor consumes them.
 */
package com.calnolio.component.control.file._internal;

import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableParticle;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.element.component.Control;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.file.DirectoryPath;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public abstract class AbstractFileSystemPathChooser extends Control {
    public static final BeamInfo<AbstractFileSystemPathChooser> BEAM_INFO = BeamInfo.ofAbstract(AbstractFileSystemPathChooser.class, 779, 5177);
    /**
     * Reuses Control's component attribute set unchanged, so the chooser supports exactly what
     * that set lists.
     */
    private static final SupportedAttributes attributes = Control.COMPONENT_SUPPORTED_ATTRIBUTES;

    /**
     * Titel für das Dialog, welcher der/m Benutzer/in zur Auswahl eines Verzeichnis/Datei
     * angezeigt wird.
     */
    @NotNull
    protected final Text title;

    @NotNull
    protected final WOptional<DirectoryPath> directory;

    @EnhancedBySuperJava
    protected AbstractFileSystemPathChooser(@NotNull Text title, DirectoryPath directory) {
        super(true);

        this.title = title;
        this.directory = WOptional.of(directory);

        // The handler calls the subclass's showDialog on every fire event, so each firing opens a
        // new dialog.
        this.onFire(e -> showDialog());

        // Validation comes last, after both fields are assigned and the handler is registered.
        BEAM_INFO.validate(this);
    }

    @Override
    public final SupportedAttributes supportedAttributes() {
        return attributes;
    }

    @Override
    protected final ComponentProjection createProjection(LayoutManager lm) {
        return new PathChooserProjection(lm, this);
    }

    /**
     * Invoked only through the fire handler registered in both constructors.
     */
    protected abstract void showDialog();

    @GeneratedBySuperJava
    protected AbstractFileSystemPathChooser(BeamableObjectReader reader) throws IOException {
        super(reader);
        // Both reads below use this same ValueReader, so title is read before directory; $write
        // must keep that order.
        ValueReader valueReader = reader.position("title");
        title = (Text) valueReader.readBeamableParticle(Text.BEAM_INFO);
        // The raw WOptional cast is needed because readBeamable takes a Class; the element reader
        // decodes the contained DirectoryPath.
        directory = (WOptional) valueReader.readBeamable(WOptional.class,
                new GenericReader[]{elementReader -> (DirectoryPath) elementReader.readBeamableParticle(DirectoryPath.BEAM_INFO)});
        // The handler is not part of the stream, so it must be registered again here, or a
        // restored chooser would never open its dialog.
        this.onFire(e -> showDialog());
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(AbstractFileSystemPathChooser chooser, ValueWriter writer) throws IOException {
        // Control's state is written first, then title and directory, which is the order the
        // reader constructor expects.
        Control.$write(chooser, writer);
        writer.writeBeamableParticle(chooser.title)
                .writeBeamable(chooser.directory,
                        new GenericWriter[]{(elementWriter, value) -> elementWriter.writeBeamableParticle((BeamableParticle) value)});
    }
}
