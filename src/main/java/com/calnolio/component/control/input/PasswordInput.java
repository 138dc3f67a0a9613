/*
 * An input control whose content is PasswordContent, exposing the current password as a read-only
 * derived value. Instances come from of() or from the reader constructor. Both set up password
 * from content, because password is transient and $write leaves it out. Writing and reading are
 * otherwise delegated to Input, with the content handled as a Beamable.
 */
package com.calnolio.component.control.input;

import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.crypto.Password;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.TransientFinalValueGenerator;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.input._internal.Input;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class PasswordInput extends Input<PasswordContent> {
    public static final BeamInfo<PasswordInput> BEAM_INFO = BeamInfo.of(PasswordInput.class, 779, 4223);

    @NotNull public static PasswordInput of() {
        return new PasswordInput();
    }

    @EnhancedBySuperJava
    private PasswordInput() {
        super(PasswordContent.EMPTY);
        // The supplier reads content.get().password, and content is passed as its source, so
        // password is derived from content rather than stored.
        password = RObject.of(() -> content.get().password, content);
        BEAM_INFO.validate(this);
    }

    @NotNull
    public final transient RObject<Password> password;

    /**
     * Builds the same derived value as the private constructor; the reader constructor uses it
     * because the transient field is not in the stream.
     */
    @TransientFinalValueGenerator("password")
    private RObject<Password> createPassword() {
        return RObject.of(() -> content.get().password, content);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected PasswordInput(BeamableObjectReader reader) throws IOException {
        // Input restores the content, and this element reader decodes it as PasswordContent.
        super(reader, new GenericReader[]{contentReader -> (PasswordContent) contentReader.readBeamable(PasswordContent.class)});
        password = createPassword();
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(PasswordInput input, ValueWriter writer) throws IOException {
        // Only Input's state is written, and the password is rebuilt from content when the object
        // is read back.
        Input.$write(input, writer, new GenericWriter[]{(valueWriter, value) -> valueWriter.writeBeamable((Beamable) value)});
    }

}
