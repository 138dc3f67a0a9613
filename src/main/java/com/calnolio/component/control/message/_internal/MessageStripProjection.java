/*
 * Projects a message strip's node, taken as a branch, into a region laid out as a stack with the
 * given layout manager.
 */
package com.calnolio.component.control.message._internal;

import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.component.layout.StackLayout;
import com.calnolio.document.cinema.projection.RegionProjection;
import com.calnolio.document.layout.LayoutManager;

public final class MessageStripProjection extends RegionProjection<StackLayout, MessageStrip> {
    
    public MessageStripProjection(LayoutManager layoutManager, MessageStrip messageStrip) {
        // The layout comes from a factory that receives the projection, so the StackLayout takes
        // its source view and target from that projection rather than from the constructor
        // arguments.
        super(messageStrip.node().asBranch(), projection -> new StackLayout(layoutManager,
                                            projection.source().view,
                                            projection.target())
        );
    }
}
