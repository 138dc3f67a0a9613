/*
 * Projects a TabPane header tab onto a StackLayout and gives it exactly one action. When a
 * RAPID_FIRE interaction arrives, the handler sets the tab's selected property to true inside the
 * interaction's runAndConsume call. The action map is built once and shared by every instance, and
 * it is exposed through a cast to the generic handler signature.
 */
package com.calnolio.component.container.base._internal;

import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.string.Qid;
import com.calnolio.component.container.base.TabPane;
import com.calnolio.component.layout.StackLayout;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.RegionProjection;
import com.calnolio.document.css.SystemActions;
import com.calnolio.document.event.Interaction;
import com.calnolio.document.layout.LayoutManager;

import java.util.function.BiConsumer;

public final class HeaderTabProjection
    extends RegionProjection<StackLayout, TabPane.HeaderTab>
{


    /*
     * ====
     * INIT
     * ====
     */


    public HeaderTabProjection(LayoutManager layouts, TabPane.HeaderTab source)
    {
        super(source.node().asBranch(), projection -> new StackLayout(layouts, projection.source().view, projection.target()));
    }


    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RMap<Qid, BiConsumer<ComponentProjection<?, ?>, Interaction>> actions()
    {
        // The raw cast widens handlers typed for HeaderTabProjection to the ComponentProjection
        // signature that actions() must return. This holds only if callers pass this projection as
        // the handler's first argument.
        return (RMap) ACTIONS;
    }


    /**
     * The map is static, so all header tabs share one immutable action table.
     */
    private static final IMap<Qid, BiConsumer<HeaderTabProjection, Interaction>> ACTIONS = createActions();


    private static IMap<Qid, BiConsumer<HeaderTabProjection, Interaction>> createActions()
    {
        return IMap.of(SystemActions.RAPID_FIRE, (self, interaction) -> interaction.runAndConsume(() -> self.source().selected.set(true)));
    }


}
