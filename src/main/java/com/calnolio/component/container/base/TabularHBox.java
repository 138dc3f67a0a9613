/*
 * Defines a horizontal box that reuses all child handling and serialization from HBoxBase and
 * differs only in the projection it creates for layout. Factories go to a private constructor that
 * passes the children to HBoxBase and then checks the instance against BEAM_INFO. Reading and
 * writing delegate to the base, so no fields of its own are stored.
 */
package com.calnolio.component.container.base;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.base._internal.HBoxBase;
import com.calnolio.component.container.base._internal.HBoxProjection;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

@EnhancedBySuperJava
public final class TabularHBox extends HBoxBase {

    public static final BeamInfo<TabularHBox> BEAM_INFO = BeamInfo.of(TabularHBox.class, 779
        , 5347);
    
    public static TabularHBox of() {
        return new TabularHBox();
    }
    
    public static TabularHBox of(final Component... children) {
        return new TabularHBox(children);
    }

    @Override
    protected ComponentProjection<?, ?> createProjection(LayoutManager lm) {
        return new HBoxProjection(lm, this, true);
    }

    @EnhancedBySuperJava
    private TabularHBox(final Component... children) {
        super(children);
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected TabularHBox(final BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(final TabularHBox box, final ValueWriter writer) throws IOException {
        HBoxBase.$write(box, writer);
    }
}
