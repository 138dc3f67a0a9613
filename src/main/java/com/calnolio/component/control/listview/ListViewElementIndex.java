/*
 * Defines a leaf component that shows a row number, backed by a WInt that starts at 0 and is
 * handed to the projection that renders it. The field is package-private, so other classes in this
 * package can update it. It round-trips through the reader constructor and $write as a single
 * beamable at position "index". header supplies a matching column heading.
 */
package com.calnolio.component.control.listview;

import com.calnolio.base.collection.solo.WInt;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.listview._internal.ListViewElementIndexProjection;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

@EnhancedBySuperJava
public final class ListViewElementIndex extends Component {
    public static final BeamInfo<ListViewElementIndex> BEAM_INFO = BeamInfo.of(ListViewElementIndex.class, 779, 5771);

    /**
     * The same object is passed to the projection in createProjection, so that projection works on
     * this value rather than a copy taken at creation.
     */
    final WInt index;

    public static ListViewElementIndex of() {
        return new ListViewElementIndex();
    }

    public static TextView header() {
        // The heading is a separate TextView showing "#" with a right alignment preference, not an
        // instance of this class.
        TextView textView = TextView.of("#");
        textView.extras.set(e -> e.withAttributeValue(SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.RIGHT));
        return textView;
    }

    @EnhancedBySuperJava
    private ListViewElementIndex() {
        // Passes false to the superclass constructor, where ListViewElement passes true.
        super(false);
        index = WInt.of(0);
        BEAM_INFO.validate(this);
    }

    @Override
    public SupportedAttributes supportedAttributes() {
        return COMPONENT_SUPPORTED_ATTRIBUTES;
    }

    @Override
    protected ComponentProjection<?, ?> createProjection(LayoutManager layoutManager) {
        return new ListViewElementIndexProjection(layoutManager, this, index);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected ListViewElementIndex(BeamableObjectReader reader) throws IOException {
        super(reader);
        // Must be assigned before validate because the field is final.
        index = reader.position("index").readBeamable(WInt.class);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(ListViewElementIndex elementIndex, ValueWriter writer) throws IOException {
        Component.$write(elementIndex, writer);
        writer.writeBeamable(elementIndex.index);
    }
}
