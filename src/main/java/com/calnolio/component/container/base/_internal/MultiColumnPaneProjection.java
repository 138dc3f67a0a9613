/*
 * Projects a MultiColumnPane onto a MultiColumnLayout obtained from a factory method. On each
 * update it first runs the inherited update, then copies the horizontal gap and the default
 * horizontal and vertical alignment from the pane's system attributes. No vertical gap is read,
 * unlike the horizontal-flow projection; only the Quantum horizontal gap is converted to pixels at
 * the current dpi.
 */
package com.calnolio.component.container.base._internal;

import com.calnolio.component.container.base.MultiColumnPane;
import com.calnolio.component.layout.MultiColumnLayout;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.cinema.projection.ContainerProjection;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.layout.LayoutManager;

public final class MultiColumnPaneProjection
    extends ContainerProjection<MultiColumnLayout, MultiColumnPane>
{


    /*
     * ====
     * INIT
     * ====
     */


    public MultiColumnPaneProjection(LayoutManager layouts, MultiColumnPane source)
    {
        // The layout comes from MultiColumnLayout.of rather than a constructor.
        super(source.node().asBranch(),
              projection -> MultiColumnLayout.of(layouts, // layout manager
                                                 projection.source().view, // view
                                                 projection.target())); // target
    }


    @Override
    protected void update()
    {
        super.update();
        // The Quantum gap becomes a pixel width at the projection's dpi, so the width follows dpi
        // changes on the next update.
        layout.setHGap(source().<Quantum>attributeValue(SystemAttributes.ATTRIBUTE_H_GAP).toPixel(dpi()));
        layout.setDefaultHAlign(source().attributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN));
        layout.setDefaultVAlign(source().attributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN));
    }


}
