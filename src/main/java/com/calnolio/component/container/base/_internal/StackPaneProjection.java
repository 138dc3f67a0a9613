/*
 * Projects a StackPane onto a StackLayout built from the pane's view and the projection target,
 * relying entirely on inherited behaviour with no update override or actions.
 */
package com.calnolio.component.container.base._internal;

import com.calnolio.component.container.base.StackPane;
import com.calnolio.component.layout.StackLayout;
import com.calnolio.document.cinema.projection.RegionProjection;
import com.calnolio.document.layout.LayoutManager;

public final class StackPaneProjection
    extends RegionProjection<StackLayout, StackPane>
{


    /*
     * ====
     * INIT
     * ====
     */


    public StackPaneProjection(LayoutManager layouts, StackPane source)
    {
        // The same StackLayout factory shape serves the header tab projection.
        super(source.node().asBranch(), projection -> new StackLayout(layouts, projection.source().view, projection.target()));
    }


}
