/*
 * A menu item that holds a child Menu and, when an Interaction reaches it, shows that menu in a
 * popup, but only while the menu has a visible and enabled entry that is not a MenuTitle. The
 * factories build the item from plain components or from menu groups. The private constructor
 * stores the item in the owner's actions under its action id and, each time projecting turns true,
 * hides the item if nothing in its menu could be used. The reader constructor and $write store and
 * restore the menu after the MenuItem state, in the order the package's _ScottysAgent registers.
 */
package com.calnolio.component.control.menu;

import com.calnolio.base.collection.solo.IObject;
import com.calnolio.base.collection.solo.IOptional;
import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.window.PopupMenuRootPane;
import com.calnolio.component.control.menu._internal.MenuItem;
import com.calnolio.component.control.menu._internal.MenuSugar;
import com.calnolio.component.css.Attributes;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Popup;
import com.calnolio.document.element.window.PopupMenu;
import com.calnolio.document.event.Interaction;

import java.io.IOException;
import java.util.function.Consumer;

/**
 * Sub menus open their menu in a popup when interacted with.
 */
@EnhancedBySuperJava
public final class SubMenu extends MenuItem implements Consumer<Interaction> {

    /**
     * The ids 779 and 4898 must match the SubMenu case in this package's _ScottysAgent, and both
     * constructors validate the instance against this info.
     */
    public static final BeamInfo<SubMenu> BEAM_INFO = BeamInfo.of(SubMenu.class, 779, 4898);

    /**
     * Wraps all the children in one MenuGroup headed by a MenuTitle, and passes the title's text
     * field as the item's label instead of making a new Text.
     */
    public static SubMenu ofMenuGroup(Component owner, Qid actionId, String text, Component... children) {
        MenuTitle menuTitle = MenuTitle.of(text);

        MenuGroup menuGroup = MenuGroup.of(menuTitle);
        menuGroup.children().inject(children);

        return new SubMenu(owner, actionId, menuTitle.text, menuGroup);
    }

    public static SubMenu of(
        Component owner,
        Qid actionId,
        String text,
        Component... children
    ) {
        // Wraps the label in a fresh IObject, and the children go straight into the menu without a
        // group.
        return new SubMenu(
            owner,
            actionId,
            IObject.of(Text.of(text)),
            children
        );
    }

    public static SubMenu ofMenuGroups(
        Component owner,
        Qid actionId,
        String text,
        MenuGroup... children
    ) {
        // Same as of, but typed so that every child is a MenuGroup.
        return new SubMenu(
            owner,
            actionId,
            IObject.of(Text.of(text)),
            children
        );
    }

    /**
     * Set once in each constructor, and it holds the entries that accept shows.
     */
    public final Menu menu;

    @EnhancedBySuperJava
    private SubMenu(
        Component owner, Qid actionId,
        RObject<Text> text,
        Component... children
    ) {
        // The icon is always an empty IOptional, so sub menus carry no icon.
        super(owner, actionId, text, IOptional.of());

        this.menu = Menu.of();
        menu.children().inject(children);
        // Stores this item under actionId as a Consumer, which is the role accept implements.
        owner.actions.inject(actionId, this);

        // Only a change to true recomputes visibility; when projecting turns false, visible keeps
        // its last value.
        projecting.onChanged((event) -> {
            if(event.isTrue()) {
                // Only show the sub menu while its menu holds a visible and enabled entry
                visible.set(MenuSugar.hasVisibleAndEnabledChildren(menu));
            }
        });

        // Runs last, after menu has been assigned.
        BEAM_INFO.validate(this);
    }

    @Override
    public void accept(Interaction event) {
        // If the menu has no usable entry, the event stays unconsumed and no popup opens.
        if (MenuSugar.hasVisibleAndEnabledChildren(menu)) {
            event.consume();

            // Each interaction builds a new popup root pane around a VBox holding the menu.
            PopupMenu popupMenu = PopupMenuRootPane.of(event.source, VBox.of(menu)).window;

            if (event.source == this) {
                // Position the menu right of the sub menu button
                popupMenu.show(Popup.ShowPolicy.RIGHT_OF_OWNER);
            } else {
                // The source is some other component here: a button stroke opens the menu at the
                // stroke location in local coordinates, and anything else opens it under the
                // owner.
                popupMenu.show(
                    event.isButtonStroke()
                        ? Popup.ShowPolicy.atMouseLocation(event.buttonStrokeLocationInLocal())
                        : Popup.ShowPolicy.UNDER_OWNER
                );
            }
        }
    }

    /**
     * The menu item attributes plus the sub menu arrow attribute.
     */
    private static final SupportedAttributes SUB_MENU_SUPPORTED_ATTRIBUTES = MENU_ITEM_SUPPORTED_ATTRIBUTES.with(
        Attributes.ATTRIBUTE_SUB_MENU_ARROW
    );

    @Override
    public SupportedAttributes supportedAttributes() {
        return SUB_MENU_SUPPORTED_ATTRIBUTES;
    }

    @GeneratedBySuperJava
    @Override
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected SubMenu(BeamableObjectReader in) throws IOException {
        super(in);
        // Reads menu after super(in) has read the MenuItem part, matching the order in $write.
        this.menu = in.position("menu").readBeamable(Menu.class);

        in.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(SubMenu instance, ValueWriter out) throws IOException {
        // The MenuItem part comes first, then menu, which is the single field the agent registers
        // for SubMenu.
        MenuItem.$write(instance, out);

        out.writeBeamable(instance.menu);
    }

}
