package com.calnolio.component.control.menu;

import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.window.PopupMenuRootPane;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Popup;
import com.calnolio.document.element.window.PopupMenu;
import com.calnolio.document.event.Interaction;
import com.calnolio.document.event.RequestPopupEvent;

import org.jetbrains.annotations.Nullable;

public final class ContextMenu {

	public final Component owner;

	public final Menu menu;

	/**
	 * @param owner the owner component
	 * @param menu  the menu to be displayed
	 * @return a new ContextMenu that displays {@code menu} when triggered.
	 */
	public static ContextMenu of(Component owner, Component... menu) {
		return of(owner, null, menu);
	}

	/**
	 * @param owner     the owner component
	 * @param menuTitle the menu's title
	 * @param menuItems the menu's items
	 * @return a new ContextMenu that displays {@code menu} when triggered.
	 */
	public static ContextMenu of(Component owner, String menuTitle, Component... menuItems) {
		return new ContextMenu(owner, menuTitle, menuItems);
	}

	private ContextMenu(Component owner, @Nullable String menuTitle, Component... menuItems) {
		this.owner = owner;
		this.menu = menuTitle == null ? Menu.of(menuItems) : Menu.of(menuTitle, menuItems);
	}

	public void show(Interaction interaction) {
		if (menu.visible.isTrue()) {
			interaction.consume();
			PopupMenu popup = PopupMenuRootPane.of(owner, VBox.of(menu)).window;
			if (interaction.isButtonStroke()) {
				popup.show(Popup.ShowPolicy.atMouseLocation(interaction.buttonStrokeLocationInLocal()));
			} else {
				popup.show(Popup.ShowPolicy.UNDER_OWNER);
			}
		}
	}

	public void show(RequestPopupEvent event) {
		if (menu.visible.isTrue()) {
			event.consume();
			PopupMenu popup = PopupMenuRootPane.of(owner, menu).window;
			if (event.isRequestedByMouse()) {
				popup.show(Popup.ShowPolicy.atMouseLocation(event.mouseLocation()));
			} else {
				popup.show(Popup.ShowPolicy.UNDER_OWNER);
			}
		}
	}

	public void show(Popup.ShowPolicy policy) {
		if (menu.visible.isTrue()) {
			PopupMenuRootPane.of(owner, menu).window.show(policy);
		}
	}
}
