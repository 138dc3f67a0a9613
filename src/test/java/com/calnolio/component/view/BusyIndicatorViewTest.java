/*
 * Checks that busy indicators size themselves from their style and keep an animation show running
 * only while they are visible. A ripple indicator and a SAP-style indicator are opened side by
 * side. The test then watches the global count of running shows as time passes and as visibility
 * changes.
 */
package com.calnolio.component.view;

import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.cinema.movie.Show;
import org.junit.jupiter.api.Test;

import static com.calnolio.component.container.base.HBoxTest.bounds;
import static org.junit.jupiter.api.Assertions.assertEquals;

class BusyIndicatorViewTest {

	@Test
	void indicatorsTakeTheirStyleSizeAndAnimateOnlyWhileVisible() {
		BusyIndicatorView ripple = BusyIndicatorView.of(BusyIndicatorView.Style.RIPPLE);
		BusyIndicatorView dots = BusyIndicatorView.of(BusyIndicatorView.Style.SAP);
		// The count is a static shared value, so it is read before the window opens and every
		// later check is relative to it; shows left running by other tests therefore do not upset
		// the result.
		int running = Show.RUNNING_SHOW_COUNT.get();
		Host.open(FrameRootPane.of("busy", HBox.of(ripple, dots)).window, 400, 100);
		assertEquals(40, bounds(ripple).width);
		assertEquals(40, bounds(ripple).height);
		assertEquals(120, bounds(dots).width);
		assertEquals(40, bounds(dots).height);
		// Opening the window is expected to start exactly one show per indicator, two in all.
		assertEquals(running + 2, Show.RUNNING_SHOW_COUNT.get());

		// Advancing the host clock by 5000 checks that the shows are still running later, not only
		// right after opening.
		Host.advance(5000);
		assertEquals(running + 2, Show.RUNNING_SHOW_COUNT.get());
		// Hiding one indicator must stop only its own show, and showing it again must start
		// exactly one show again.
		ripple.visible.set(false);
		assertEquals(running + 1, Show.RUNNING_SHOW_COUNT.get());
		ripple.visible.set(true);
		assertEquals(running + 2, Show.RUNNING_SHOW_COUNT.get());
	}
}
