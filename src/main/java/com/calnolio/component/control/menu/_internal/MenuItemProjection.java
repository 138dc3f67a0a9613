/*
 * Renders a menu item as a horizontal row of sprites: icon, text and shortcut, plus an arrow when
 * the item is a SubMenu. It also maps the rapid-fire action to running the item's action. The
 * constructor builds the sprites and the layout, and hovering focuses the item. install() makes
 * text changes re-run update() and icon changes re-run stateChanged(). update() refreshes content,
 * while stateChanged() restyles the sprites for the current states and picks the enabled or
 * disabled icon. The disabled icon is cached until the icon changes.
 */
package com.calnolio.component.control.menu._internal;

import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.IMapBuilder;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.io.Uri;
import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.component.control.menu.MenuButton;
import com.calnolio.component.control.menu.SubMenu;
import com.calnolio.component.css.Attributes;
import com.calnolio.component.layout.HBoxLayout;
import com.calnolio.document.attribute.IconSize;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.attribute.RunStyle;
import com.calnolio.document.attribute.px.PxTextStyle;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.peer.sprite.IconSprite;
import com.calnolio.document.cinema.projection.peer.sprite.ShapeSprite;
import com.calnolio.document.cinema.projection.peer.sprite.TextSprite;
import com.calnolio.document.css.SystemActions;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.css.SystemStates;
import com.calnolio.document.element.component.FocusState;
import com.calnolio.document.event.Interaction;
import com.calnolio.document.event.KeyStroke;
import com.calnolio.document.layout.LayoutManager;

import java.util.function.BiConsumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Internal projection of {@link MenuItem}
 */
final class MenuItemProjection extends ComponentProjection<HBoxLayout, MenuItem> {

    /**
     * Built once and shared by every instance; keyed by action id, it holds only the rapid-fire
     * entry.
     */
    private static final IMap<Qid, BiConsumer<MenuItemProjection, Interaction>> ACTIONS = buildActions();

    @NotNull
    private final IconSprite iconSprite;
    private final TextSprite textSprite;
    private final TextSprite shortcutSprite;

    @Nullable
    private final ShapeSprite arrowSprite;

    @Nullable
    private Image icon;
    @Nullable
    private Image disabledIcon;

    MenuItemProjection(LayoutManager layoutManager, MenuItem menuItem) {
        // The layout factory builds an HBoxLayout over the source's view and this projection's
        // target.
        super(false, false, menuItem.node(), (projection) -> HBoxLayout.of(layoutManager, projection.source().view, projection.target(), true, false));
        /*
         * Construct sprites
         */
        this.iconSprite = new IconSprite(target(), Image.ofIcon(Uri.ofResource("dummy", "dummy"), IconSize.XS));
        // Starts empty; update() sets the real text.
        this.textSprite = new TextSprite(target(), Text.EMPTY, textStyle());
        // Initial style comes from the attribute's default value, derived from the text sprite's
        // style; stateChanged() later replaces it with the style for the current states.
        this.shortcutSprite = new TextSprite(target(), Text.EMPTY, source().attributeValue(SystemAttributes.ATTRIBUTE_SHORT_CUT_STYLE).defaultValue().toTextStyle(textSprite.textStyle(), dpi()));
        // Only SubMenu sources get an arrow; for other items it stays null, and both the layout
        // step and update() check for that.
        this.arrowSprite = (source() instanceof SubMenu) ? new ShapeSprite(target(), ISet.of(), source().attributeValue(Attributes.ATTRIBUTE_SUB_MENU_ARROW)) : null;
        /*
         * Set layout
         */
        layout.children().inject(iconSprite, textSprite, shortcutSprite);
        layout.setFlexible(textSprite);
        // The arrow is appended after the shortcut, so it is always the last child.
        if (arrowSprite != null) {
            layout.children().inject(arrowSprite);
        }
        /*
         * Hovering an unfocused item closes open popups and focuses the item
         */
        target().mouseManager.hover().onChanged(event -> {
            // Reacts only when the hover begins and the item is not already focused, so moving
            // over the focused item does not clear popups again.
            if (event.newValue() && source().focusState.get() != FocusState.FOCUSED) {
                source().surface().popupMenu.clear();
                menuItem.requestFocus();
            }
        });
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RMap<Qid, BiConsumer<ComponentProjection<?, ?>, Interaction>> actions() {
        // The raw cast returns the map typed for this class as the general action map that the
        // base type declares.
        return (RMap) ACTIONS;
    }

    @Override
    protected void install() {
        super.install();
        // Icon changes go to stateChanged() rather than update() because icon visibility and the
        // enabled or disabled choice are made there.
        source().text.onChanged(callUpdate());
        source().icon.onChanged(callStateChanged());
    }

    @Override
    protected void uninstall() {
        super.uninstall();
        source().text.offChanged(callUpdate());
        source().icon.offChanged(callStateChanged());
    }

    @Override
    protected void update() {
        /*
         * Text
         */
        textSprite.setText(source().text.get());
        /*
         * ShortCut
         */

        @Nullable
        KeyStroke shortCut = source().owner.lookupInputMethods(source().actionId).mapOrSkip(method -> method instanceof KeyStroke ? (KeyStroke) method : null).firstMatchOrNull(KeyStroke::isShortCut);

        // The shortcut is the first input method bound to the action id that is a KeyStroke and a
        // shortcut, or null. It is shown only if found and the item is enabled; a disabled item
        // with a shortcut hides it.
        shortcutSprite.setVisible(shortCut != null && source().isEnabled());
        if (shortCut != null) {
            shortcutSprite.setText(shortCut.toText());
        }

        /*
         * Arrow
         */
        if (arrowSprite != null) {
            arrowSprite.setShape(source().attributeValue(Attributes.ATTRIBUTE_SUB_MENU_ARROW));
        }
    }

    @Override
    protected void stateChanged() {
        // The current states select the state-specific attribute values used below.
        WSet<Qid> states = source().states;

        /*
         * Text
         */
        PxTextStyle textStyle = textStyle();
        textSprite.setTextStyle(textStyle);
        /*
         * ShortCut
         */
        RunStyle shortcutRunStyle = source().attributeValue(SystemAttributes.ATTRIBUTE_SHORT_CUT_STYLE).get(states);
        // The shortcut style is derived from the freshly computed text style, so both follow the
        // same state.
        shortcutSprite.setTextStyle(shortcutRunStyle.toTextStyle(textStyle, dpi()));
        /*
         * HGap
         */
        layout.setHGap(source().attributeValue(SystemAttributes.ATTRIBUTE_H_GAP).toPixel(dpi()));
        /*
         * Icon
         */
        @Nullable
        Image anIcon = source().icon.getOrNull();
        // With no icon, the sprite is hidden and both cached images are dropped.
        if (anIcon == null) {
            iconSprite.setVisible(false);
            icon = null;
            disabledIcon = null;
        } else {
            iconSprite.setVisible(true);
            iconSprite.setFont(textStyle().font);
            // Identity comparison: setting a new Image object discards the cached disabled
            // variant, so it is rebuilt from the new icon.
            if (icon != anIcon) {
                icon = anIcon;
                disabledIcon = null;
            }
            // When enabled, the plain icon is shown. Otherwise the disabled variant is computed
            // once and reused on later state changes until the icon changes.
            if (states.contains(SystemStates.STATE_ENABLED)) {
                iconSprite.setImage(icon);
            } else {
                if (disabledIcon == null) {
                    disabledIcon = icon.disabled();
                }
                iconSprite.setImage(disabledIcon);
            }
        }
    }

    private static IMap<Qid, BiConsumer<MenuItemProjection, Interaction>> buildActions() {
        return IMapBuilder.<Qid, BiConsumer<MenuItemProjection, Interaction>>of().inject(SystemActions.RAPID_FIRE, (p, i) -> {
            MenuItem menuItem = p.source();
            // Only a MenuButton clears the surface's popup menu before the action runs; other item
            // types leave popups open.
            if (menuItem instanceof MenuButton closingMenuItem) {
                closingMenuItem.owner.surface().popupMenu.clear();
            }

            // The action runs through the owner by the item's action id, with the triggering
            // interaction passed along.
            menuItem.owner.executeAction(menuItem.actionId, i);
        }).build();
    }

}
