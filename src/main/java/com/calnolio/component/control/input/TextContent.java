/*
 * Immutable text paired with anchor and cursor positions, used as the content of a text input. The
 * public factories all lead to of(text, anchor, cursor), which returns the shared EMPTY instance
 * for empty text with both positions at 0. chars and create0 override Content hooks: chars copies
 * a range of the text, and create0 wraps new characters and positions in a fresh instance.
 * Equality is delegated to Content but limited to this exact class.
 */
package com.calnolio.component.control.input;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.input._internal.Content;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class TextContent extends Content<TextContent> {
    public static final BeamInfo<TextContent> BEAM_INFO = BeamInfo.of(TextContent.class, 779, 4305);

    /**
     * Built with the constructor directly, so the shortcut in the three-argument factory has an
     * instance to return.
     */
    public static final TextContent EMPTY = new TextContent(Text.EMPTY, 0, 0);

    public static TextContent of(@NotNull Text text) {
        return of(text, 0);
    }

    public static TextContent of(@NotNull Text text, int cursor) {
        // Anchor equals cursor, so of(t, 3) yields anchor 3 and cursor 3, an empty range.
        return of(text, cursor, cursor);
    }

    public static TextContent of(@NotNull Text text, int anchor, int cursor) {
        // For example, of(Text.EMPTY, 0, 0) returns EMPTY and of(Text.EMPTY, 0, 1) builds a new
        // instance; no range check on the positions happens here.
        return text.isEmpty() && anchor == 0 && cursor == 0 ? EMPTY : new TextContent(text, anchor, cursor);
    }

    @EnhancedBySuperJava
    private TextContent(@NotNull Text text, int anchor, int cursor) {
        super(text, anchor, cursor);
        BEAM_INFO.validate(this);
    }

    @Override protected char[] chars(int from, int to) {
        return text.substring(from, to).toCharArray();
    }

    @Override @NotNull protected TextContent create0(int newAnchor, int newCursor, char[] newChars) {
        // Going through of() means an empty result at positions 0 and 0 becomes EMPTY again.
        return TextContent.of(Text.of(new String(newChars)), newAnchor, newCursor);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class check keeps this content unequal to any other Content subclass holding
        // the same fields.
        if (o != null && getClass() == o.getClass()) {
            return super.equals(o);
        }
        return false;
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        // Matches equals, since the class check adds no state of its own.
        return super.hashCode();
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected TextContent(BeamableObjectReader reader) throws IOException {
        // Content reads back the text and positions, and this reader decodes nested values as
        // TextContent.
        super(reader, new GenericReader[]{contentReader -> (TextContent) contentReader.readBeamable(TextContent.class)});
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(TextContent content, ValueWriter writer) throws IOException {
        Content.$write(content, writer,
                new GenericWriter[]{(valueWriter, value) -> valueWriter.writeBeamable((Beamable) value)});
    }

}
