/*
 * Tests the structure of root panes. The first child of a root pane is a BorderPane, whose
 * StackPane center holds the content and whose bottom holds a button bar with a close button that
 * hides the window. Each window kind tags its center and its bar differently. The static helpers
 * here turn a component's position into window coordinates, click at its center and check its
 * tags.
 */
package com.calnolio.component.container.window;

import com.calnolio.component.container.base.BorderPane;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.StackPane;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.css.Tags;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.css.SystemTags;
import com.calnolio.document.element.Element;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Window;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RootPaneTest {

	/** The component's bounds in its window. */
	static PxBounds boundsInWindow(Component component) {
		PxBounds b = component.view.get().boundsInParent();
		int x = b.x, y = b.y;
		for (Element e = component; e instanceof Component c && c.node().hasParent(); ) {
			e = c.node().parent().payload();
			if (e instanceof Component p) {
				x += p.view.get().boundsInParent().x;
				y += p.view.get().boundsInParent().y;
			}
		}
		return PxBounds.of(x, y, b.width, b.height);
	}

	static void click(Window window, Component component) {
		PxBounds b = boundsInWindow(component);
		// Clicks at the integer center of the bounds; for example, x 10 and width 30 give a click
		// at x 25.
		Host.click(window, b.x + b.width / 2, b.y + b.height / 2);
	}

	static boolean tagged(Component component, Object tag) {
		return component.extras.get().tags().contains(tag);
	}

	@Test
	void rootPaneHostsTheContentInItsCenterAndTheCloseButtonHidesTheWindow() {
		TextView x = TextView.of("x");
		DialogRootPane root = DialogRootPane.of("T", x);
		// The plain factory gives a decorated dialog, while ofUndecorated sets the flag.
		assertFalse(root.window.undecorated.isTrue());
		assertSame(root, root.window.content.get());
		BorderPane border = (BorderPane) root.children().first();
		StackPane center = (StackPane) border.center.get();
		assertSame(x, center.children().first());
		assertTrue(tagged(center, SystemTags.TAG_WINDOW_ROOT_PANE_FRAME_OR_DIALOG));

		// The bar and its close button are made visible before opening. The checks then place the
		// bar's bottom at the window height of 200 and the button's right edge at the width of
		// 300.
		root.buttonBar.visible.set(true);
		root.buttonBar.closeVisible.set(true);
		Host.open(root.window, 300, 200);
		HBox bar = (HBox) border.bottom.get();
		Button close = (Button) bar.children().last().children().first();
		assertEquals(200, boundsInWindow(bar).y2());
		assertEquals(300, boundsInWindow(close).x2());
		click(root.window, close);
		assertFalse(root.window.visible().isTrue());

		// Clearing the content removes the center from the border as well.
		root.content.clear();
		assertFalse(border.center.isPresent());
	}

	@Test
	void eachWindowKindTagsItsCenterAndButtonBar() {
		TextView owner = TextView.of("owner");
		RootPane<?> frame = FrameRootPane.of("F", TextView.of("f"));
		RootPane<?> popup = PopupMenuRootPane.of(owner, TextView.of("p"));
		RootPane<?> tooltip = TooltipRootPane.of(owner, TextView.of("t"));
		BorderPane frameBorder = (BorderPane) frame.children().first();
		BorderPane popupBorder = (BorderPane) popup.children().first();
		BorderPane tooltipBorder = (BorderPane) tooltip.children().first();
		assertSame(frame, frame.window.content.get());
		assertSame(popup, popup.window.content.get());
		assertSame(tooltip, tooltip.window.content.get());

		// Frame and popup each tag the center for their kind, while the tooltip center carries no
		// tags at all. Popup and tooltip share the popup button-bar tag.
		assertTrue(tagged(frameBorder.center.get(), SystemTags.TAG_WINDOW_ROOT_PANE_FRAME_OR_DIALOG));
		assertTrue(tagged(popupBorder.center.get(), SystemTags.TAG_WINDOW_ROOT_PANE_POPUP_MENU));
		assertTrue(tooltipBorder.center.get().extras.get().tags().isEmpty());
		assertTrue(tagged(frameBorder.bottom.get(), Tags.TAG_ROOT_PANE_BUTTON_BAR));
		assertTrue(tagged(popupBorder.bottom.get(), Tags.TAG_ROOT_PANE_POPUP_BUTTON_BAR));
		assertTrue(tagged(tooltipBorder.bottom.get(), Tags.TAG_ROOT_PANE_POPUP_BUTTON_BAR));

		// Null content gives an undecorated dialog whose border has no center.
		assertTrue(DialogRootPane.ofUndecorated("U", null).window.undecorated.isTrue());
		assertFalse(((BorderPane) DialogRootPane.ofUndecorated("U", null).children().first()).center.isPresent());
	}
}
