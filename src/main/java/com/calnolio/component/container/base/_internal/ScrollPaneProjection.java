/*
 * Projects a ScrollPane onto a ScrollPaneLayout built from the pane's view and the projection
 * target. On each update it first runs the inherited update, then copies the horizontal and
 * vertical crunch flags from the pane's system attributes into the layout.
 */
package com.calnolio.component.container.base._internal;

import com.calnolio.component.container.base.ScrollPane;
import com.calnolio.component.layout.ScrollPaneLayout;
import com.calnolio.document.cinema.projection.RegionProjection;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.layout.LayoutManager;

public final class ScrollPaneProjection
    extends RegionProjection<ScrollPaneLayout, ScrollPane>
{


    /*
     * ====
     * INIT
     * ====
     */


    public ScrollPaneProjection(LayoutManager layouts, ScrollPane source)
    {
        super(source.node().asBranch(), projection -> new ScrollPaneLayout(layouts, projection.source().view, projection.target()));
    }


    @Override
    protected void update()
    {
        super.update();
        // Each crunch attribute is read as a Boolean and passed straight to the layout, with no
        // default applied here.
        layout.setHCrunch(source().<Boolean>attributeValue(SystemAttributes.ATTRIBUTE_H_CRUNCH));
        layout.setVCrunch(source().<Boolean>attributeValue(SystemAttributes.ATTRIBUTE_V_CRUNCH));
    }


}
