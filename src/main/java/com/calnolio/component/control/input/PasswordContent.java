/*
 * Content for a password input whose visible text is a string of mask characters, one for each
 * password character. The real characters stay in the Password and are only read into a clearable
 * plain-text buffer, for a length or for a requested range. Edits go through create0, which builds
 * a new instance around a new Password. For beaming, the base content is written first and then
 * the password, and the reading constructor follows the same order.
 */
package com.calnolio.component.control.input;

import com.calnolio.base.crypto.ClearableCharArray;
import com.calnolio.base.crypto.Password;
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
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class PasswordContent extends Content<PasswordContent> {
    public static final BeamInfo<PasswordContent> BEAM_INFO = BeamInfo.of(PasswordContent.class, 779, 4311);
    private static final char maskChar = '\u2022';

    /**
     * Shared empty value with a zero-length password and both anchor and cursor at 0.
     */
    public static final PasswordContent EMPTY = new PasswordContent(Password.of(new char[]{}), 0, 0);

    @NotNull public final Password password;

    @NotNull public static PasswordContent of(
            @NotNull Password password
    ) {
        // Places the cursor at 0.
        return of(password, 0);
    }

    @NotNull public static PasswordContent of(
            @NotNull Password password, int cursor
    ) {
        // Sets the anchor to the same position as the cursor.
        return of(password, cursor, cursor);
    }

    @NotNull public static PasswordContent of(
            @NotNull Password password, int anchor, int cursor
    ) {
        return new PasswordContent(password, anchor, cursor);
    }

    @EnhancedBySuperJava
    private PasswordContent(
            @NotNull Password password, int anchor, int cursor
    ) {
        // The base only ever sees the mask text, so a five-character password is shown as five
        // bullets. passwordLength opens the plain text for this measurement alone.
        super(Text.of(String.valueOf(maskChar).repeat(passwordLength(password))), anchor, cursor);
        this.password = password;

        // Runs after password is assigned, so validation sees a fully built instance.
        BEAM_INFO.validate(this);
    }

    @Override
    protected boolean clearClipboardAfterPaste() {
        return true;
    }

    /**
     * Copies the range [from, to) out of the plain-text buffer into a new array that the caller
     * owns. For example, from=1 and to=3 yields two characters. try-with-resources closes the
     * buffer once the copy is made. An out-of-range index makes arraycopy throw, and that
     * exception passes through rethrow unchanged.
     */
    @Override protected char[] chars(int from, int to) {
        // This outer try catches any throwable from toPlainText or close, including checked ones,
        // and passes it through rethrow so the method needs no throws clause.
        try {
            try (ClearableCharArray chars = password.toPlainText()) {
                char[] subArray = new char[to - from];
                System.arraycopy(chars.array(), from, subArray, 0, to - from);
                return subArray;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override @NotNull protected PasswordContent create0(int newAnchor, int newCursor, char[] newChars) {
        return PasswordContent.of(Password.of(newChars), newAnchor, newCursor);
    }

    private static int passwordLength(Password password) {
        try {
            try (ClearableCharArray chars = password.toPlainText()) {
                return chars.array().length;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            PasswordContent content = (PasswordContent) o;
            // Two instances are equal only if their passwords are equal and the base Content state
            // (text, anchor, cursor) is equal too.
            return Objects.equals(password, content.password) && super.equals(o);
        }
        return false;
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        return Objects.hash(password) * 31 + super.hashCode();
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected PasswordContent(BeamableObjectReader reader) throws IOException {
        // Reads the base Content part first and then the password, in the same order that $write
        // uses.
        super(reader, new GenericReader[]{contentReader -> (PasswordContent) contentReader.readBeamable(PasswordContent.class)});
        password = (Password) reader.position("password").readBeamable(Password.class);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(PasswordContent content, ValueWriter writer) throws IOException {
        Content.$write(content, writer,
                new GenericWriter[]{(valueWriter, value) -> valueWriter.writeBeamable((Beamable) value)});
        // The password is written after the base content, and the reading constructor depends on
        // this order.
        writer.writeBeamable(content.password);
    }

    // Rethrows any throwable, including checked ones from close(), without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
