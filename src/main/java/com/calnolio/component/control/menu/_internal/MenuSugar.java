package com.calnolio.component.control.menu._internal;

import com.calnolio.base.collection.tree.RNode;
import com.calnolio.component.control.menu.MenuTitle;
import com.calnolio.document.element.component.Component;

/**
 * Menu sugar provides the menus and menu-elements with auxiliary function that help the system to implement
 * its functionality.
 */
public final class MenuSugar {

    private MenuSugar() {
    }

    public static boolean hasVisibleAndEnabledChildren(MenuBase menu) {
        return menu
            .node()
            .descendants()
            .map(RNode::payload)
            .filter((component) -> {
                // Titles don't count, so a group holding only a title is treated as empty.
                return !(component instanceof MenuTitle);
            })
            .anyMatch(
                (component) -> component.isEnabled() && component.visible.isTrue()
            )
        ;
    }

}
