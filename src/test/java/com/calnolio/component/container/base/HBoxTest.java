/*
 * Checks the layout of an HBox and of the HBoxLayout it uses. A flexible child takes the width
 * that is left, and the children are aligned on their text baselines. The flexible must be one of
 * the children, and it is cleared when that child leaves. The bounds helper defined here is used
 * by the other layout tests.
 */
package com.calnolio.component.container.base;

import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.layout.HBoxLayout;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.layout.Gap;
import com.calnolio.document.layout.LayoutManager;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

public class HBoxTest {

	/**
	 * Reads the position and size of the component's view relative to its parent. The values are
	 * only meaningful after Host.open has laid out the window.
	 */
	public static PxBounds bounds(Component component) {
		return component.view.get().boundsInParent();
	}

	@Test
	void flexibleChildTakesTheRestAndTheChildrenAfterItShiftRight() {
		TextView a = TextView.of("AAAA");
		TextView flexible = TextView.of("F");
		TextView b = TextView.of("BBBBB");
		HBox box = HBox.of(a, flexible, b);
		// The flexible view is made the flexible child. With a 10 px hGap, the views on both sides
		// are pushed apart so that b ends exactly at the right edge, 300.
		box.flexible.set(flexible);
		box.extras.set(e -> e.withAttributeValue(SystemAttributes.ATTRIBUTE_H_GAP, Quantum.px(10)));
		Host.open(FrameRootPane.of("HBox", box).window, 300, 100);

		assertEquals(0, bounds(a).x);
		assertEquals(bounds(a).x2() + 10, bounds(flexible).x);
		assertEquals(bounds(flexible).x2() + 10, bounds(b).x);
		assertEquals(300, bounds(b).x2());
	}

	@Test
	void childrenAreAlignedOnTheirBaseline() {
		TextView small = TextView.of("small");
		TextView large = TextView.of("large");
		large.extras.set(e -> e.withAttributeValue(SystemAttributes.ATTRIBUTE_FONT_SIZE, Quantum.px(40)));
		Host.open(FrameRootPane.of("HBox", HBox.of(small, large)).window, 300, 100);

		// ascents are 0.9 of the font sizes 16 and 40: the small text moves down by 36 - 14
		assertEquals(0, bounds(large).y);
		assertEquals(22, bounds(small).y);
	}

	@Test
	void flexibleMustBeAChildAndIsClearedWhenItLeaves() {
		TextView child = TextView.of("child");
		HBox box = HBox.of(child);
		// A view that is not a child of the box is refused, and the box stays unchanged.
		assertThrows(IllegalArgumentException.class, () -> box.flexible.set(TextView.of("stranger")));
		box.flexible.set(child);
		// Removing the flexible child from the children also clears the flexible.
		box.children().extract(child);
		assertFalse(box.flexible.isPresent());
	}

	@Test
	void aFlexibleThatLeftTheLayoutsChildrenIsLaidOutWithoutIt() {
		HBoxLayout layout = HBoxLayout.of(LayoutManager.of());
		Gap a = Gap.of(20, 10), flexible = Gap.of(30, 10);
		layout.children().inject(a, flexible);
		layout.setFlexible(flexible);
		layout.children().extract(flexible);
		// Only the 20 px gap a is left. The pref width is 20: the removed 30 px flexible is not
		// counted, and no hGap is added for a single child.
		assertEquals(20, layout.layoutPref(PxSize.of(300, 100)).width);
	}
}
