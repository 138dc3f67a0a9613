/*
 * Pairs a fixed value of type E with observable display text and an optional icon URI, as a choice
 * for an option button. The factories take either text or an icon and leave the other empty. The
 * generic value is serialized with a caller-supplied reader and writer at index 0, followed by
 * text and then the icon. The reading constructor and $write keep that same order.
 */
package com.calnolio.component.control.button;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableObject;
import com.calnolio.base.scotty.BeamableParticle;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.attribute.RichText;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class Option<@NotNull E> extends BeamableObject {

    /**
     * Declared with the raw Option type, because a class literal cannot carry E.
     */
    public static final BeamInfo<Option> BEAM_INFO = BeamInfo.of(Option.class, 779, 5675);

    /**
     * The value is final and not observable, so only text and icon can change after creation;
     * OptionButton compares it with equals to decide selection.
     */
    @NotNull
    public final E value;
    public final WObject<RichText> text;
    public final WOptional<Uri> iconUri;

    public static <E> Option<E> of(@NotNull E value, @NotNull RichText text) {
        return new Option<>(value, text, null);
    }

    public static <E> Option<E> of(@NotNull E value, @NotNull String text) {
        return new Option<>(value, RichText.of(text), null);
    }

    public static <E> Option<E> of(@NotNull E value, @NotNull Uri iconUri) {
        return new Option<>(value, RichText.EMPTY, iconUri);
    }

    @EnhancedBySuperJava
    private Option(@NotNull E value, @NotNull RichText text, @Nullable Uri iconUri) {
        // The observables start empty and are then set, so the passed text and icon become their
        // current values.
        this.text = WObject.of(RichText.EMPTY);
        this.iconUri = WOptional.of();
        this.value = value;
        this.text.set(text);
        this.iconUri.set(iconUri);
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected Option(BeamableObjectReader reader, GenericReader[] readers) throws IOException {
        super(reader);
        ValueReader valueReader = reader.position("value");
        // readers[0] decodes E, and the caller must supply it because the element type is erased
        // at runtime.
        value = (E) readers[0].read(valueReader);
        text = (WObject<RichText>) valueReader.readBeamable(WObject.class,
                new GenericReader[]{elementReader -> (RichText) elementReader.readBeamable(RichText.class)});
        iconUri = (WOptional<Uri>) valueReader.readBeamable(WOptional.class,
                new GenericReader[]{elementReader -> (Uri) elementReader.readBeamableParticle(Uri.BEAM_INFO)});
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(Option option, ValueWriter writer, GenericWriter[] writers) throws IOException {
        // The value goes first, then the text and the icon particle, in the same order the reading
        // constructor uses.
        writers[0].write(writer, option.value);
        writer.writeBeamable(option.text,
                new GenericWriter[]{(elementWriter, element) -> elementWriter.writeBeamable((Beamable) element)})
                .writeBeamable(option.iconUri,
                new GenericWriter[]{(elementWriter, element) -> elementWriter.writeBeamableParticle((BeamableParticle) element)});
    }

}
