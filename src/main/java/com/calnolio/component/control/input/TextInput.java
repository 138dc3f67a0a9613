/*
 * An input control whose content is a TextContent, with a text property mirroring that content's
 * text and an InputType that decides which text is accepted. bindContent links the two in both
 * directions: a content change pushes its text into text, and a text change replaces content
 * unless the text already matches, which breaks the loop. Both constructors call bindContent only
 * after text exists. Because text is transient, it is recreated on read and refilled from the
 * restored content. inputType is written after Input's state.
 */
package com.calnolio.component.control.input;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.TransientFinalValueGenerator;
import com.calnolio.base.scotty.underthehood.AfterMaterializing;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.input._internal.Input;
import com.calnolio.document.attribute.InputType;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class TextInput extends Input<TextContent> {
    public static final BeamInfo<TextInput> BEAM_INFO = BeamInfo.of(TextInput.class, 779, 3381);

    @NotNull public final InputType inputType;

    public static TextInput of(Text text) {
        TextInput input = TextInput.of();
        // Through the binding, this replaces content with TextContent.of(text), which puts anchor
        // and cursor at 0.
        input.text.set(text);
        return input;
    }

    @NotNull public static TextInput of(
            @NotNull String promptText, @NotNull String initial, @NotNull InputType  inputType
    ) {
        TextInput textInput = TextInput.of(inputType);
        textInput.promptText.set(Text.of(promptText));
        // Content is set directly, and the binding copies its text into text.
        textInput.content.set(TextContent.of(Text.of(initial)));
        return textInput;
    }

    @NotNull public static TextInput of() {
        return of(InputType.TEXT);
    }

    @NotNull public static TextInput of(@NotNull InputType inputType) {
        return new TextInput(inputType);
    }

    @EnhancedBySuperJava
    private TextInput(@NotNull InputType inputType) {
        super(TextContent.EMPTY);
        // Must come before bindContent, which registers a listener on text.
        text = WObject.of(Text.EMPTY);
        this.inputType = inputType;
        this.bindContent();
        BEAM_INFO.validate(this);
    }

    @Override
    public boolean accepts(Text content) {
        // Input asks this hook whether to take new text; the answer comes entirely from inputType.
        return inputType.accepts(content);
    }

    @NotNull public final transient WObject<Text> text;

    @AfterMaterializing
    private void bindContent() {
        content.onChanged(v -> {
            text.set(v.newValue().text);
        });
        text.onChanged(v -> {
            // When text was just copied from content the two match, so content is kept with its
            // positions and the listeners do not trigger each other again.
            if (!v.newValue().equals(content.get().text)) {
                // The replacement content has anchor and cursor at 0.
                content.set(TextContent.of(v.newValue()));
            }
        });
        // The content listener fires only on changes, so this aligns text with content at setup,
        // including content restored from a stream.
        text.set(content.get().text);
    }

    @TransientFinalValueGenerator("text")
    private WObject<Text> createText() {
        return WObject.of(Text.EMPTY);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected TextInput(BeamableObjectReader reader) throws IOException {
        super(reader, new GenericReader[]{contentReader -> (TextContent) contentReader.readBeamable(TextContent.class)});
        // Read after Input's state, matching the order in $write.
        inputType = (InputType) reader.position("inputType").readBeamable(InputType.class);
        // Recreated before bindContent, because the transient field is not stored.
        text = createText();
        bindContent();
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(TextInput input, ValueWriter writer) throws IOException {
        Input.$write(input, writer, new GenericWriter[]{(valueWriter, value) -> valueWriter.writeBeamable((Beamable) value)});
        writer.writeBeamable(input.inputType);
    }

}
