/*
 * Lays out VBoxes in a 300 x 100 px window and checks the vertical geometry. A flexible child
 * takes the height that is left. Labels share one column as wide as the widest label. A separator
 * tag paints lines in the gaps and widens them. The VBoxLayout is also checked on its own with
 * bare Gaps.
 */
package com.calnolio.component.container.base;

import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.css.Tags;
import com.calnolio.component.layout.VBoxLayout;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.layout.Gap;
import com.calnolio.document.layout.LayoutManager;
import org.junit.jupiter.api.Test;

import static com.calnolio.component.container.base.HBoxTest.bounds;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class VBoxTest {

	@Test
	void flexibleChildTakesTheRestAndTheChildrenBelowItShiftDown() {
		TextView a = TextView.of("A"), flexible = TextView.of("F"), b = TextView.of("B");
		VBox box = VBox.of(a, flexible, b);
		box.flexible.set(flexible);
		Host.open(FrameRootPane.of("VBox", box).window, 300, 100);

		// the default vGap is one gap of 8 px; a text line of the 16 px default font is 19 px high
		assertEquals(PxBounds.of(0, 0, 10, 19), bounds(a));
		// The flexible child takes 100 - 19 - 19 - 2 x 8 = 46 px and starts at 19 + 8 = 27. b
		// follows at 27 + 46 + 8 = 81.
		assertEquals(PxBounds.of(0, 27, 10, 46), bounds(flexible));
		assertEquals(PxBounds.of(0, 81, 10, 19), bounds(b));

		// a flexible first child: no gap above it, one below it
		box.flexible.set(a);
		// With a as the flexible child, F moves to 46 + 8 = 54. b stays at 54 + 19 + 8 = 81.
		assertEquals(PxBounds.of(0, 0, 10, 46), bounds(a));
		assertEquals(54, bounds(flexible).y);
		assertEquals(81, bounds(b).y);
	}

	@Test
	void labelledChildrenShareTheWidestLabelWidth() {
		TextView name = TextView.of("x"), street = TextView.of("y");
		name.setLabel("Name");
		street.setLabel("Street No");
		Host.open(FrameRootPane.of("VBox", VBox.of(name, street)).window, 300, 100);

		// "Street No" is 9 characters of 9.6 px
		assertEquals(86, bounds(name).x);
		// Both fields start at the same x: the label column is as wide as the wider label, 9 x 9.6
		// = 86.4 px, rounded to 86.
		assertEquals(86, bounds(street).x);
	}

	@Test
	void separatorsArePaintedInTheGapsWhenTheBoxHasOne() {
		TextView a = TextView.of("A"), b = TextView.of("B"), c = TextView.of("C");
		VBox box = VBox.of(a, b, c);
		Window window = FrameRootPane.of("VBox", box).window;
		Host.open(window, 300, 100);
		// Without the separator tag, the projection paints no lines.
		assertFalse(Host.projection(window).targetHierarchyDump().contains("painted"));

		// the default separator: a 1 px line in a vGap of 9 px
		box.extras.set(e -> e.withTag(Tags.TAG_DEFAULT_SEPARATOR));
		// The gap grows from 8 to 9 px, so b starts at 19 + 9 = 28.
		assertEquals(28, bounds(b).y);
		// Each line is drawn 4 px into its gap: 19 + 4 = 23, and 28 + 19 + 4 = 51. Each line spans
		// the full 300 px width.
		assertTrue(Host.projection(window).targetHierarchyDump().contains("painted [[0, 23, 300x1], [0, 51, 300x1]]"));
	}

	@Test
	void flexibleMustBeAChild() {
		VBox box = VBox.of(TextView.of("child"));
		assertThrows(IllegalArgumentException.class, () -> box.flexible.set(TextView.of("stranger")));
		// A set that was refused leaves the flexible empty.
		assertFalse(box.flexible.isPresent());
	}

	@Test
	void aFlexibleThatLeftTheLayoutsChildrenIsLaidOutWithoutIt() {
		VBoxLayout layout = new VBoxLayout(LayoutManager.of());
		Gap a = Gap.of(10, 20), flexible = Gap.of(10, 30);
		layout.children().inject(a, flexible);
		layout.setFlexible(flexible);
		layout.children().extract(flexible);
		// Only the 20 px gap a is left, so the pref height is 20: the removed flexible and any
		// vGap add nothing.
		assertEquals(20, layout.layoutPref(PxSize.of(300, 100)).height);
	}
}
