/*
 * Tests TooltipShow, which shows a hint in its own tooltip window above an owner component after a
 * delay and hides it again after a duration. It also stops when the owner loses hover or focus,
 * and it runs its onHide callback once per show. Time is driven by Host.advance, and hovering is
 * simulated by moving the pointer to a component's window coordinates.
 */
package com.calnolio.component.container.window;

import com.calnolio.component.container.base.HBox;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.WindowBounds;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.Element;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Frame;
import com.calnolio.document.element.window.Window;
import org.junit.jupiter.api.Test;

import static com.calnolio.component.container.window.RootPaneTest.boundsInWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TooltipShowTest {

	/**
	 * Walks up to the root component and asks which window hosts it. For a hint, this finds the
	 * tooltip window that TooltipShow created for it.
	 */
	static Window windowOf(Component component) {
		Element root = component;
		while (root instanceof Component c && c.node().hasParent())
			root = c.node().parent().payload();
		return Window.hosting((Component) root);
	}

	static void hover(Component component) {
		// Moves the pointer 1 pixel inside the component's top-left corner, so the pointer is over
		// the component.
		PxBounds b = boundsInWindow(component);
		Host.move(windowOf(component), b.x + 1, b.y + 1);
	}

	@Test
	void tooltipShowsAboveItsOwnerAfterTheDelayAndHidesAfterTheDuration() {
		Button owner = Button.of("owner");
		Frame frame = FrameRootPane.of("F", HBox.of(TextView.of("left"), owner)).window;
		frame.bounds.set(WindowBounds.of(PxBounds.of(100, 200, 0, 0)));
		Host.open(frame, 300, 100);
		hover(owner);
		TextView hint = TextView.of("hint");
		int[] hidden = {0};
		TooltipShow.of(owner, hint, () -> hidden[0]++);
		Window tooltip = windowOf(hint);

		// With the default delay, the tooltip is still hidden at 740 ms and visible at 756 ms.
		Host.advance(740);
		assertFalse(tooltip.visible().isTrue());
		Host.advance(16);
		assertTrue(tooltip.visible().isTrue());
		PxBounds at = tooltip.bounds.get().boundsOnScreen, own = boundsInWindow(owner);
		// The frame sits at screen position (100,200), so the tooltip's left edge lines up with
		// the owner and its bottom edge meets the owner's top.
		assertEquals(100 + own.x, at.x);
		assertEquals(200 + own.y, at.y2());

		// After the duration, the tooltip hides and onHide has run exactly once.
		Host.advance(3000);
		assertFalse(tooltip.visible().isTrue());
		assertEquals(1, hidden[0]);
	}

	@Test
	void ownerLosingHoverOrFocusStopsTheTooltipAndOnHideRunsOnce() {
		Button owner = Button.of("owner"), other = Button.of("other");
		Frame frame = FrameRootPane.of("F", HBox.of(owner, other)).window;
		Host.open(frame, 300, 100);
		hover(owner);
		TextView hint = TextView.of("hint");
		int[] hidden = {0};
		// NO_DELAY shows the tooltip as soon as time is advanced by 0.
		TooltipShow show = TooltipShow.of(owner, hint, TooltipShow.NO_DELAY, 3000, () -> hidden[0]++);
		Host.advance(0);
		assertTrue(windowOf(hint).visible().isTrue());
		hover(other);
		assertFalse(windowOf(hint).visible().isTrue());
		assertEquals(1, hidden[0]);
		// Stopping after the hover loss does not run onHide a second time, and prolongate on the
		// ended show fails with an AssertionError.
		show.stop();
		assertEquals(1, hidden[0]);
		assertThrows(AssertionError.class, show::prolongate);

		// This time the owner holds focus, and moving focus to the other button hides the tooltip
		// and runs onHide, bringing the count to 2.
		owner.requestFocus();
		TextView focusHint = TextView.of("focus hint");
		TooltipShow.of(owner, focusHint, 0, 3000, () -> hidden[0]++);
		Host.advance(0);
		assertTrue(windowOf(focusHint).visible().isTrue());
		other.requestFocus();
		assertFalse(windowOf(focusHint).visible().isTrue());
		assertEquals(2, hidden[0]);
	}

	@Test
	void prolongateRestartsTheDelayAndTheDuration() {
		Button owner = Button.of("owner");
		Host.open(FrameRootPane.of("F", owner).window, 300, 100);
		TextView hint = TextView.of("hint");
		// Delay 100 and duration 1000: without prolongate, the tooltip would be hidden at 1100 ms.
		// After prolongate at 500 ms, it is still visible 1000 ms later, because the new delay and
		// duration last until 1100 ms after the call, and it is hidden 1200 ms later.
		TooltipShow show = TooltipShow.of(owner, hint, 100, 1000, () -> {});
		Host.advance(500);
		assertTrue(windowOf(hint).visible().isTrue());
		show.prolongate();
		Host.advance(1000);
		assertTrue(windowOf(hint).visible().isTrue());
		Host.advance(200);
		assertFalse(windowOf(hint).visible().isTrue());
	}
}
