/*
 * Tests context and popup menus built for a text input: opening them at a point or under their
 * owner, firing and refusing items, moving focus by keys, sub menus, and hiding of groups. Each
 * test opens the input in a 300 by 40 window. Most tests reach items through the popup held by the
 * owner's surface, finding buttons by action id. The click and hover helpers aim just inside a
 * component, found by adding up the offsets of its ancestors.
 */
package com.calnolio.component.control.menu;

import com.calnolio.base.collection.solo.IBoolean;
import com.calnolio.base.collection.solo.IObject;
import com.calnolio.base.collection.solo.IOptional;
import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.control.input.TextContent;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.component.css.Actions;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.css.SystemStates;
import com.calnolio.document.element.Element;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.FocusState;
import com.calnolio.document.element.window.Popup;
import com.calnolio.document.element.window.PopupMenu;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.event.Key;
import com.calnolio.document.event.KeyStroke;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ContextMenuTest {

	// The bounds of a component in its window: its own bounds moved by those of every ancestor.
	static PxBounds inWindow(Component component) {
		PxBounds b = component.view.get().boundsInParent();
		int x = b.x, y = b.y;
		// Walks up while the current element is a Component with a parent; a parent that is not a
		// Component ends the walk on the next check. Example: an item at (4, 3) in a box at (10,
		// 20) in content at (0, 0) comes out at (14, 23), keeping its own width and height.
		for (Element e = component; e instanceof Component c && c.node().hasParent(); ) {
			e = c.node().parent().payload();
			if (e instanceof Component parent) {
				x += parent.view.get().boundsInParent().x;
				y += parent.view.get().boundsInParent().y;
			}
		}
		return PxBounds.of(x, y, b.width, b.height);
	}

	static void click(Window window, Component component) {
		PxBounds b = inWindow(component);
		// Targets 2 px right of and below the top-left corner, so the point lands inside the
		// component rather than on its edge.
		Host.click(window, b.x + 2, b.y + 2);
	}

	static void hover(Window window, Component component) {
		PxBounds b = inWindow(component);
		Host.move(window, b.x + 2, b.y + 2);
	}

	static MenuButton button(PopupMenu popup, Qid action) {
		// Searches the popup content and all its descendants for the first MenuButton with that
		// action id, and gives null if there is none.
		return (MenuButton) popup.content.get().node().followedByDescendants().map(n -> n.payload())
			.firstMatchOrNull(c -> c instanceof MenuButton b && b.actionId.equals(action));
	}

	static Window show(TextInput input) {
		Window window = FrameRootPane.of("ContextMenu", input).window;
		Host.open(window, 300, 40);
		return window;
	}

	@Test
	void showContextAndPopupMenus() {
		TextInput input = TextInput.of(Text.of("hello world"));
		Window window = show(input);
		Host.click(window, 5, 5);

		Host.requestPopup(window, 20, 10);
		PopupMenu popup = input.surface().popupMenu.get();
		assertTrue(popup.visible().isTrue());
		// The popup's top-left on screen is the point given to requestPopup.
		assertEquals(20, popup.bounds.get().boundsOnScreen.x);
		assertEquals(10, popup.bounds.get().boundsOnScreen.y);

		click(popup, button(popup, Actions.COPY));
		assertEquals(Text.of("hello world"), Cinema.current().clipboard().loadAsText());
		// Firing an item closes the popup and clears it from the owner's surface.
		assertFalse(popup.visible().isTrue());
		assertFalse(input.surface().popupMenu.isPresent());
	}

	static void key(Window window, Key key) {
		Host.key(window, KeyStroke.down(key));
	}

	@Test
	void disabledItemsDoNotFireAndUpDownMoveTheFocusOverTheEnabledOnes() {
		TextInput input = TextInput.of(Text.of("hello world"));
		Window window = show(input);
		Host.click(window, 5, 5);
		Host.click(window, 5, 5);
		Cinema.current().clipboard().save(Text.of("kept"));

		Host.requestPopup(window, 20, 10);
		PopupMenu popup = input.surface().popupMenu.get();
		MenuButton copy = button(popup, Actions.COPY), paste = button(popup, Actions.PASTE);
		MenuButton selectAll = button(popup, Actions.SELECT_ALL);
		// Copy is not enabled here. Clicking it leaves the saved clipboard text in place and keeps
		// the popup open.
		assertFalse(copy.states.contains(SystemStates.STATE_ENABLED));
		click(popup, copy);
		assertEquals(Text.of("kept"), Cinema.current().clipboard().loadAsText());
		assertTrue(popup.visible().isTrue());

		hover(popup, paste);
		assertEquals(FocusState.FOCUSED, paste.focusState.get());
		key(popup, Key.KEY_DOWN);
		assertEquals(FocusState.FOCUSED, selectAll.focusState.get());
		// A second Down goes back to paste, so focus cycles over the enabled items only.
		key(popup, Key.KEY_DOWN);
		assertEquals(FocusState.FOCUSED, paste.focusState.get());
		key(popup, Key.KEY_UP);
		assertEquals(FocusState.FOCUSED, selectAll.focusState.get());
		key(popup, Key.KEY_ENTER);
		// Enter fires select all: the whole 11-character text is selected from 0 to 11, and the
		// popup closes.
		assertEquals(TextContent.of(Text.of("hello world"), 0, 11), input.content.get());
		assertFalse(popup.visible().isTrue());
	}

	@Test
	void aSubMenuOpensItsOwnPopupAndLeftOrEscapeClosesOnePopup() {
		TextInput input = TextInput.of(Text.of("hello world"));
		Qid more = Qid.of("test.more");
		SubMenu subMenu = SubMenu.of(input, more, "Mehr", MenuButtons.copy(input, IBoolean.TRUE));
		ContextMenu contextMenu = ContextMenu.of(input, "Edit", MenuButtons.selectAll(input, IBoolean.TRUE), subMenu);
		Window window = show(input);
		Host.click(window, 5, 5);

		contextMenu.show(Popup.ShowPolicy.UNDER_OWNER);
		PopupMenu popup = input.surface().popupMenu.get();
		// Shown under the owner, the popup's top is at 40, the height of the window the input is
		// shown in.
		assertEquals(40, popup.bounds.get().boundsOnScreen.y);
		click(popup, subMenu);
		PopupMenu subPopup = popup.surface().popupMenu.get();
		assertTrue(subPopup.visible().isTrue());
		// The sub popup opens beside its item: its x is the popup's screen x plus the item's right
		// edge within the popup.
		assertEquals(popup.bounds.get().boundsOnScreen.x + inWindow(subMenu).x2(), subPopup.bounds.get().boundsOnScreen.x);

		hover(subPopup, button(subPopup, Actions.COPY));
		// Left closes only the sub popup, and the parent popup stays open.
		key(subPopup, Key.KEY_LEFT);
		assertFalse(subPopup.visible().isTrue());
		assertTrue(popup.visible().isTrue());
		hover(popup, subMenu);
		key(popup, Key.KEY_RIGHT);
		// Right on the hovered sub menu opens a new sub popup, so it is fetched again.
		subPopup = popup.surface().popupMenu.get();
		click(subPopup, button(subPopup, Actions.COPY));
		assertEquals(Text.of("hello world"), Cinema.current().clipboard().loadAsText());
		assertFalse(subPopup.visible().isTrue());
		// Firing an item in the sub popup closes both popups.
		assertFalse(popup.visible().isTrue());

		contextMenu.show(Popup.ShowPolicy.UNDER_OWNER);
		popup = input.surface().popupMenu.get();
		hover(popup, subMenu);
		// Escape closes the popup even while the sub menu item is hovered.
		key(popup, Key.KEY_ESCAPE);
		assertFalse(popup.visible().isTrue());
	}

	@Test
	void aGroupHoldingOnlyItsTitleIsHidden() {
		TextInput input = TextInput.of(Text.of("hello world"));
		MenuGroup empty = MenuGroup.of("Empty"), filled = MenuGroup.of("Filled", MenuButtons.selectAll(input, IBoolean.TRUE));
		show(input);

		ContextMenu.of(input, empty, filled).show(Popup.ShowPolicy.UNDER_OWNER);
		// A group holding just its title is hidden, while a group with an item stays visible.
		assertFalse(empty.visible.isTrue());
		assertTrue(filled.visible.isTrue());
	}

	@Test
	void aGroupWhoseOnlyItemIsDisabledIsHidden() {
		TextInput input = TextInput.of(Text.of("hello world"));
		MenuGroup group = MenuGroup.of("Group",
			MenuButton.of(input, Actions.COPY, IObject.of(Text.of("Copy")), IOptional.of(), IBoolean.TRUE, IBoolean.FALSE));
		show(input);

		ContextMenu.of(input, group).show(Popup.ShowPolicy.UNDER_OWNER);
		assertFalse(group.visible.isTrue());
	}
}
