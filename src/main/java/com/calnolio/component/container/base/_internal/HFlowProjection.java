/*
 * Projects an HFlow component onto an HFlowLayout built from the component's view and the
 * projection target. On each update it first runs the inherited update, then copies the horizontal
 * and vertical gaps and the default horizontal and vertical alignment from the component's system
 * attributes into that layout. Gap attributes hold Quantum values, which are converted to pixels
 * at the projection's current dpi.
 */
package com.calnolio.component.container.base._internal;

import com.calnolio.component.container.base.HFlow;
import com.calnolio.component.layout.HFlowLayout;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.cinema.projection.ContainerProjection;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.layout.LayoutManager;

public final class HFlowProjection
    extends ContainerProjection<HFlowLayout, HFlow>
{


    /*
     * ====
     * INIT
     * ====
     */


    public HFlowProjection(LayoutManager layouts, HFlow source)
    {
        // The layout factory is handed the projection itself, so it reads the source view and
        // target through the projection rather than through the constructor's source argument.
        super(source.node().asBranch(),
              projection -> new HFlowLayout(layouts, projection.source().view, projection.target()));
    }


    @Override
    protected void update()
    {
        super.update();
        // The pixel value depends on dpi(), so a dpi change only reaches the gaps when update runs
        // again.
        layout.setHGap(source().<Quantum>attributeValue(SystemAttributes.ATTRIBUTE_H_GAP).toPixel(dpi()));
        layout.setVGap(source().<Quantum>attributeValue(SystemAttributes.ATTRIBUTE_V_GAP).toPixel(dpi()));
        layout.setDefaultHAlign(source().attributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN));
        layout.setDefaultVAlign(source().attributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN));
    }


}
