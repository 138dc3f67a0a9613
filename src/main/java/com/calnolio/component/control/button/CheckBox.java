/*
 * Provides a selectable button rendered as a check box. The factories combine optional text or an
 * icon with an initial checked flag and hand them to the parent, which holds the state. It adds
 * the hook attribute to the parent's supported attributes and projects through a selectable-button
 * projection created with a true flag. Its beam reading and writing defer entirely to the parent.
 */
package com.calnolio.component.control.button;

import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.button._internal.SelectableButtonProjection;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class CheckBox extends SelectableButton {

    public static final BeamInfo<CheckBox> BEAM_INFO = BeamInfo.of(CheckBox.class, 779, 4149);

    /**
     * Produces a check box with empty text and no icon.
     */
    public static CheckBox of(boolean checked) {
        return new CheckBox(RichText.EMPTY, null, checked);
    }

    public static CheckBox of(@NotNull String text, boolean checked) {
        return new CheckBox(RichText.of(text), null, checked);
    }

    public static CheckBox of(@NotNull RichText text, boolean checked) {
        return new CheckBox(text, null, checked);
    }

    public static CheckBox of(@NotNull Uri iconUri, boolean checked) {
        return new CheckBox(RichText.EMPTY, iconUri, checked);
    }

    /**
     * Built once for the class from the parent's SUPPORTED_ATTRIBUTES plus ATTRIBUTE_HOOK.
     */
    private static final SupportedAttributes hookAttributes = SUPPORTED_ATTRIBUTES.with(SystemAttributes.ATTRIBUTE_HOOK);

    @Override
    public SupportedAttributes supportedAttributes() {
        return hookAttributes;
    }

    @EnhancedBySuperJava
    private CheckBox(@NotNull RichText text, @Nullable Uri iconUri, boolean checked) {
        super(text, iconUri, checked);
        // Validation runs only after the parent constructor has set the text, the icon and the
        // checked state.
        BEAM_INFO.validate(this);
    }

    @Override
    protected ComponentProjection<?, ?> createProjection(LayoutManager layoutManager) {
        return new SelectableButtonProjection(layoutManager, this, true);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected CheckBox(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(CheckBox checkBox, ValueWriter writer) throws IOException {
        // The class has no fields of its own, so the parent's fields make up the whole written
        // form; the reading constructor likewise reads only through super.
        SelectableButton.$write(checkBox, writer);
    }
}
