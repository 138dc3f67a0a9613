/*
 * A list view's body control, whose children are ListViewElement items, accepts separator and
 * vertical-gap styling, cannot take focus, and draws itself through a ListViewBodyProjection that
 * shares a column width synchronizer. It is built either in the package with a synchronizer or
 * from a BeamableObjectReader, and $write stores only the state that Control writes.
 */
package com.calnolio.component.control.listview;

import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.listview._internal.ListViewBodyProjection;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.Attribute;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Control;
import com.calnolio.document.layout.ColumnWidthSynchronizer;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

@EnhancedBySuperJava
public final class ListViewBody extends Control {
    public static final BeamInfo<ListViewBody> BEAM_INFO = BeamInfo.of(ListViewBody.class, 779, 4805);
    /**
     * Built once and shared by every instance: the component attribute set plus separator and
     * vertical gap, returned as is by supportedAttributes.
     */
    private static final SupportedAttributes bodyAttributes = COMPONENT_SUPPORTED_ATTRIBUTES
            .with(new Attribute[]{SystemAttributes.ATTRIBUTE_SEPARATOR, SystemAttributes.ATTRIBUTE_V_GAP});

    /**
     * Transient and not written by $write; the reader constructor never assigns it, so it stays
     * null on instances read back.
     */
    private transient ColumnWidthSynchronizer columnWidthSynchronizer;

    @EnhancedBySuperJava
    ListViewBody(ColumnWidthSynchronizer columnWidthSynchronizer) {
        super(true);
        this.columnWidthSynchronizer = columnWidthSynchronizer;
        // Focus is switched off here, so the body never becomes a focus target by itself.
        focusable.set(false);
        // Validation runs last, after the synchronizer and focus flag are set.
        BEAM_INFO.validate(this);
    }

    @Override
    public SupportedAttributes supportedAttributes() {
        return bodyAttributes;
    }

    @Override
    protected ComponentProjection<?, ?> createProjection(LayoutManager layoutManager) {
        // Each call builds a new projection and hands it this body's synchronizer.
        return new ListViewBodyProjection(layoutManager, this, columnWidthSynchronizer);
    }

    WListSet<ListViewElement> childElements() {
        // Package access to the inherited child set, typed as list view elements.
        return children0();
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ListViewBody(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ListViewBody body, ValueWriter writer) throws IOException {
        // Only Control's state is written, since this class adds no persistent fields.
        Control.$write(body, writer);
    }
}
