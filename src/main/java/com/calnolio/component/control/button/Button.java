/*
 * Defines a clickable control with a visual type, rich text and an optional icon URI, each held in
 * a writable observable. The type's style tag is mirrored into the control's extras: a change
 * listener swaps the old tag for the new one, and the main constructor adds the initial tag
 * directly. Instances come from the static factories or from the beam reader. $write emits the
 * Control part first, then the fields in the same order the reader consumes them.
 */
package com.calnolio.component.control.button;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.scotty.BeamableParticle;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Qid;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.button._internal.ButtonProjection;
import com.calnolio.component.css.Tags;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Control;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.locale.Locale;
import com.calnolio.document.locale.UIText;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class Button extends Control {

    /**
     * Each constant carries the style tag applied to the button, and several share one tag; for
     * example, PAGE_SECONDARY and COMPONENT_PRIMARY both use TAG_BUTTON_GHOST.
     */
    @EnhancedBySuperJava
    public enum Type implements BeamableEnum {
        PAGE_PRIMARY(Tags.TAG_BUTTON_EMPHASIZED),
        PAGE_SECONDARY(Tags.TAG_BUTTON_GHOST),
        PAGE_NEGATIVE_PATH(Tags.TAG_BUTTON_TRANSPARENT),
        PAGE_APPROVE(Tags.TAG_BUTTON_APPROVE),
        PAGE_REJECT(Tags.TAG_BUTTON_REJECT),
        COMPONENT_PRIMARY(Tags.TAG_BUTTON_GHOST),
        COMPONENT_SECONDARY(Tags.TAG_BUTTON_TRANSPARENT),
        ;

        public static final BeamInfo<Type> BEAM_INFO = BeamInfo.ofEnum(Type.class, 779, 5638);

        Type(Qid tag) {
            this.tag = tag;
        }

        private final Qid tag;

        @GeneratedBySuperJava
        public BeamId beamId() {
            return BEAM_INFO.beamId();
        }
    }

    public static final BeamInfo<Button> BEAM_INFO = BeamInfo.of(Button.class, 779, 5640);

    /**
     * The text-only and icon-only factories default to PAGE_SECONDARY, and icon buttons get empty
     * text.
     */
    public static Button of(@NotNull String text) {
        return new Button(Type.PAGE_SECONDARY, RichText.of(text), null);
    }

    public static Button of(@NotNull Uri iconUri) {
        return new Button(Type.PAGE_SECONDARY, RichText.EMPTY, iconUri);
    }

    public static Button of(@NotNull Type type, @NotNull RichText text) {
        return new Button(type, text, null);
    }

    public static Button of(@NotNull Type type, @NotNull Uri iconUri) {
        return new Button(type, RichText.EMPTY, iconUri);
    }

    /**
     * Stores the text as given, whereas of_en first passes its text through Locale.translate_en.
     */
    public static Button of_de(@NotNull Type type, @UIText(UIText.Language.DE) @NotNull String text) {
        return new Button(type, RichText.of(text), null);
    }

    public static Button of_en(@NotNull Type type, @UIText(UIText.Language.EN) @NotNull String text) {
        return new Button(type, RichText.of(Locale.translate_en(text)), null);
    }

    /**
     * Adds the attribute that makes the icon's preferred width equal its preferred height, on top
     * of the component's supported attributes.
     */
    private static final SupportedAttributes iconSquareAttributes = COMPONENT_SUPPORTED_ATTRIBUTES.with(SystemAttributes.ATTRIBUTE_ICON_PREFERRED_WIDTH_EQUALS_PREFERRED_HEIGHT);

    public final WObject<Type> type;
    public final WObject<RichText> text;
    public final WOptional<Uri> iconUri;

    @EnhancedBySuperJava
    private Button(@NotNull Type type, @NotNull RichText text, @Nullable Uri iconUri) {
        super(false);
        // The observable starts at PAGE_SECONDARY, and its listener is attached before set(type),
        // so setting a different type replaces the old tag with the new one in extras.
        this.type = WObject.of(Type.PAGE_SECONDARY)
                .onChanged(change -> extras.set(it -> it.withoutTag(change.oldValue().tag).withTag(change.newValue().tag)));
        this.text = WObject.of(RichText.EMPTY);
        this.iconUri = WOptional.of();
        this.type.set(type);
        this.text.set(text);
        this.iconUri.set(iconUri);
        // Adds the initial type's tag directly, because the listener only swaps a tag from an old
        // value to a new one.
        presentTag(type.tag);
        BEAM_INFO.validate(this);
    }

    @Override
    public SupportedAttributes supportedAttributes() {
        return iconSquareAttributes;
    }

    @Override
    protected ComponentProjection<?, ?> createProjection(LayoutManager layoutManager) {
        // The function passed in lets the projection read each type's private tag.
        return new ButtonProjection(layoutManager, this, it -> it.tag);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected Button(BeamableObjectReader reader) throws IOException {
        super(reader);
        // The reader is positioned once and then reads type, text and iconUri in sequence,
        // matching the order in $write.
        ValueReader valueReader = reader.position("type");
        // The tag-swapping listener is attached to the deserialized observable here, just as in
        // the main constructor.
        type = ((WObject<Type>) valueReader.readBeamable(WObject.class,
                new GenericReader[]{elementReader -> (Type) elementReader.readBeamable(Type.class)}))
                .onChanged(change -> extras.set(it -> it.withoutTag(change.oldValue().tag).withTag(change.newValue().tag)));
        text = (WObject<RichText>) valueReader.readBeamable(WObject.class,
                new GenericReader[]{elementReader -> (RichText) elementReader.readBeamable(RichText.class)});
        iconUri = (WOptional<Uri>) valueReader.readBeamable(WOptional.class,
                new GenericReader[]{elementReader -> (Uri) elementReader.readBeamableParticle(Uri.BEAM_INFO)});
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(Button button, ValueWriter writer) throws IOException {
        Control.$write(button, writer);
        writer.writeBeamable(button.type,
                new GenericWriter[]{(elementWriter, element) -> elementWriter.writeBeamable((Beamable) element)})
                .writeBeamable(button.text,
                new GenericWriter[]{(elementWriter, element) -> elementWriter.writeBeamable((Beamable) element)})
                .writeBeamable(button.iconUri,
                new GenericWriter[]{(elementWriter, element) -> elementWriter.writeBeamableParticle((BeamableParticle) element)});
    }

}
