/*
 * Projects a tab pane through a border layout and moves keyboard focus on each selection change.
 * Focus goes to the pane's own target if it can take focus. Otherwise it goes to the first
 * focusable target found in target().followedByVirtualDescendants().
 */
package com.calnolio.component.container.base._internal;

import com.calnolio.base.collection.solo.IntChangeEvent;
import com.calnolio.component.container.base.TabPane;
import com.calnolio.component.layout.BorderLayout;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.document.cinema.projection.RegionProjection;
import com.calnolio.document.cinema.projection.peer.Target;
import com.calnolio.document.layout.LayoutManager;

import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

public final class TabPaneProjection extends RegionProjection<BorderLayout, TabPane> {
    private final Consumer<IntChangeEvent> selectionListener = this::focusSelectedTab;

    public TabPaneProjection(LayoutManager lm, @NotNull TabPane source) {
        super(source.node().asBranch(), projection -> new BorderLayout(lm, projection.source().view, projection.target()));
    }

    @Override
    protected void install() {
        super.install();
        source().selectedIndex.onChanged(selectionListener);
    }

    @Override
    protected void uninstall() {
        super.uninstall();
        source().selectedIndex.offChanged(selectionListener);
    }

    private void focusSelectedTab(@NotNull IntChangeEvent event) {
        if (target().isEffectivelyFocusable()) {
            target().requestFocus();
        } else {
            // The search waits for a pulse, and the focus request is scheduled for a later pulse,
            // rather than acting inside the change event; if nothing is focusable, focus is left
            // unchanged.
            Cinema.current().runOnPulse(() -> target().followedByVirtualDescendants()
                    .filter(Target::isEffectivelyFocusable)
                    .firstAsOptional()
                    .ifPresent(target -> Cinema.current().scheduleOnPulse(target::requestFocus)));
        }
    }
}
