/*
 * Projects a menu as a vertical box layout whose items fill the full width, with a separator
 * painted between items and a gap taken from the menu's attributes. A single column width
 * synchronizer is shared across a menu and every menu nested inside it, so column-aware item
 * layouts line up across the whole tree. When children are added, nested menus take on the
 * parent's synchronizer and pass it down their own subtree, and other children whose layout
 * provides column widths get it directly. Removed nested menus fall back to a fresh synchronizer
 * of their own, and removed providers are detached with null.
 */
package com.calnolio.component.control.menu._internal;

import com.calnolio.base.collection.tree.RNode;
import com.calnolio.component.layout.VBoxLayout;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.RegionProjection;
import com.calnolio.document.cinema.projection.peer.Canvas;
import com.calnolio.document.cinema.projection.peer.OnTheFlyPainter;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.layout.ColumnWidthProvider;
import com.calnolio.document.layout.ColumnWidthSynchronizer;
import com.calnolio.document.layout.LayoutManager;

import org.jetbrains.annotations.Nullable;

/**
 * Internal projection of {@link MenuBase}
 */
final class MenuBaseProjection extends RegionProjection<VBoxLayout, MenuBase> implements OnTheFlyPainter {

    /**
     * Starts as this menu's own synchronizer and is replaced by the parent's once this projection
     * is added as a child of another menu projection.
     */
    private ColumnWidthSynchronizer columnWidthSynchronizer;

    MenuBaseProjection(LayoutManager layoutManager, MenuBase menuBase) {
        super(menuBase.node().asBranch(), p -> new VBoxLayout(layoutManager, p.source().view, p.target()));
        this.columnWidthSynchronizer = new ColumnWidthSynchronizer();
        /*
         * Set the VBox in "fill width" mode
         */
        layout.setDefaultHAlign(HAlign.FILL_WIDTH);
        /*
         * Listen to children changes
         */
        node().children().onListChanged(event -> {
            for (RNode<?> newElement : event.newElements()) {
                // Each child node payload must be a component projection, or this cast throws a
                // ClassCastException.
                ComponentProjection<?, ?> childProjection = (ComponentProjection<?, ?>) newElement.payload();
                // A nested menu recurses through its own children, so grandchildren added before
                // this moment also switch to the shared synchronizer.
                if (childProjection instanceof MenuBaseProjection menuBaseProjection) {
                    menuBaseProjection.synchronizeColumnWidths(columnWidthSynchronizer);
                } else {
                    if (childProjection.layout instanceof ColumnWidthProvider columnWidthProvider) {
                        columnWidthProvider.setColumnWidthSynchronizer(columnWidthSynchronizer);
                    }
                }
            }
            for (RNode<?> oldElement : event.oldElements()) {
                ComponentProjection<?, ?> childProjection = (ComponentProjection<?, ?>) oldElement.payload();
                if (childProjection instanceof MenuBaseProjection menuBaseProjection) {
                    // Null makes the removed submenu create a new synchronizer and push it to its
                    // descendants, so they stop aligning with this menu.
                    menuBaseProjection.synchronizeColumnWidths(null);
                } else {
                    if (childProjection.layout instanceof ColumnWidthProvider columnWidthProvider) {
                        columnWidthProvider.setColumnWidthSynchronizer(null);
                    }
                }
            }
        });
    }

    @Override
    public void paint(PxBounds dirty, PxBounds frame, Canvas canvas) {
        // Uses the separator painter installed by update().
        layout.paintSeparator(dirty, frame, canvas);
    }

    @Override
    protected void update() {
        /*
         * VGap
         */
        layout.setVGap(source().attributeValue(SystemAttributes.ATTRIBUTE_V_GAP).toPixel(dpi()));
        /*
         * Separator
         */
        layout.setSeparatorPainter(source().attributeValue(SystemAttributes.ATTRIBUTE_SEPARATOR).createHPainter(dpi()));
    }

    private void synchronizeColumnWidths(@Nullable ColumnWidthSynchronizer columnWidthSynchronizer) {
        // Null stands for detachment, so a fresh synchronizer replaces the shared one rather than
        // leaving the field null.
        this.columnWidthSynchronizer = columnWidthSynchronizer == null ? new ColumnWidthSynchronizer() : columnWidthSynchronizer;

        // Walks the children that already exist, because the list listener in the constructor only
        // sees children added or removed later.
        for (Object child : node().payloadChildren()) { ComponentProjection<?, ?> childProjection = (ComponentProjection<?, ?>) child;
            if (childProjection instanceof MenuBaseProjection menuBaseProjection) {
                menuBaseProjection.synchronizeColumnWidths(this.columnWidthSynchronizer);
            } else {
                if (childProjection.layout instanceof ColumnWidthProvider columnWidthProvider) {
                    columnWidthProvider.setColumnWidthSynchronizer(this.columnWidthSynchronizer);
                }
            }
        }
    }
}
