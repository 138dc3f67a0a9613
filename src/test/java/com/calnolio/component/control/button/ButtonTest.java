/*
 * Shared helpers for button tests, plus checks on push buttons, type tags and the sprites a button
 * draws. center and at turn a point on a component into a window point by adding the offset of
 * each ancestor. click and show use those points to drive a 400x200 frame through Host. sprites
 * reads the drawn sprites through the internal projection, and typeTags counts the type tags a
 * button carries.
 */
package com.calnolio.component.control.button;

import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.css.Tags;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.cinema.projection.peer.sprite.RichTextSprite;
import com.calnolio.document.cinema.projection.peer.sprite.Sprite;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component._internal.InternalComponentTrojan;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.event.Key;
import com.calnolio.document.event.KeyStroke;
import com.calnolio.document_resource.IconUris;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class ButtonTest {

	/**
	 * Halves the component's own size, so a 40x20 button clicks at local (20, 10).
	 */
	public static PxPoint center(Component component) {
		PxBounds b = component.view.get().boundsInParent();
		return at(component, b.width / 2, b.height / 2);
	}

	// the window point of a point local to the component
	public static PxPoint at(Component component, int x, int y) {
		PxBounds b = component.view.get().boundsInParent();
		x += b.x;
		y += b.y;
		// Adds the offset of each ancestor in its own parent until the root is reached. Example:
		// local (3, 4) in a component at (10, 20), inside a parent at (5, 5), inside a root at (0,
		// 0), gives (18, 29).
		for (Component c = component; c.node().hasParent(); ) {
			c = (Component) c.node().parent().payload();
			PxBounds p = c.view.get().boundsInParent();
			x += p.x;
			y += p.y;
		}
		return PxPoint.of(x, y);
	}

	public static void click(Window window, Component component) {
		PxPoint p = center(component);
		Host.click(window, p.x, p.y);
	}

	public static Window show(Component content) {
		Window window = FrameRootPane.of("t", content).window;
		Host.open(window, 400, 200);
		return window;
	}

	/**
	 * Copies the sprites of the component's projection target in drawing order.
	 */
	public static List<Sprite> sprites(Component component) {
		List<Sprite> sprites = new ArrayList<>();
		InternalComponentTrojan.projection(component).target().sprites.forEach(sprites::add);
		return sprites;
	}

	/**
	 * Uses simple class names such as "IconSprite", so the tests can compare whole lists of sprite
	 * kinds.
	 */
	static List<String> spriteKinds(Component component) {
		return sprites(component).stream().map(sprite -> sprite.getClass().getSimpleName()).toList();
	}

	/**
	 * Counts how many of the five type tags the button has; 1 means exactly one type is shown.
	 */
	static int typeTags(Button button) {
		Set<?> tags = button.extras.get().tags();
		return (int) Set.of(Tags.TAG_BUTTON_EMPHASIZED, Tags.TAG_BUTTON_GHOST, Tags.TAG_BUTTON_TRANSPARENT,
				Tags.TAG_BUTTON_APPROVE, Tags.TAG_BUTTON_REJECT).stream().filter(tags::contains).count();
	}

	@Test
	void pressAPushButton() {
		Button button = Button.of("OK");
		int[] fired = {0};
		button.onFire(e -> fired[0]++);
		Window window = show(button);

		click(window, button);
		assertEquals(1, fired[0]);
		// After the click the button has focus, so Enter and Space each fire once more, making 3
		// in all.
		Host.key(window, KeyStroke.down(Key.KEY_ENTER));
		Host.key(window, KeyStroke.down(Key.KEY_SPACE));
		assertEquals(3, fired[0]);
	}

	@Test
	void theTypeKeepsExactlyOneTypeTag() {
		Button button = Button.of(Button.Type.PAGE_APPROVE, RichText.of("Yes"));
		show(button);
		assertTrue(button.extras.get().tags().contains(Tags.TAG_BUTTON_APPROVE));
		button.type.set(Button.Type.PAGE_REJECT);
		assertTrue(button.extras.get().tags().contains(Tags.TAG_BUTTON_REJECT));
		assertEquals(1, typeTags(button));
		// PAGE_SECONDARY ends with the ghost tag, whatever type was set before it.
		button.type.set(Button.Type.COMPONENT_PRIMARY);
		button.type.set(Button.Type.PAGE_SECONDARY);
		assertTrue(button.extras.get().tags().contains(Tags.TAG_BUTTON_GHOST));
		assertEquals(1, typeTags(button));
	}

	@Test
	void textAndIconSpritesFollowTextAndIconUri() {
		// An icon-only button draws just an icon and has no present-text tag.
		Button button = Button.of(IconUris.URI_ICON_CLOSE);
		show(button);
		assertEquals(List.of("IconSprite"), spriteKinds(button));
		assertFalse(button.extras.get().tags().contains(Tags.TAG_BUTTON_PRESENT_TEXT));

		// Adding text adds a text sprite after the icon and sets the present-text tag.
		button.text.set(RichText.of("Close"));
		assertEquals(List.of("IconSprite", "RichTextSprite"), spriteKinds(button));
		assertEquals("Close", ((RichTextSprite) sprites(button).get(1)).richText().text);
		assertTrue(button.extras.get().tags().contains(Tags.TAG_BUTTON_PRESENT_TEXT));

		// Clearing the icon leaves only the text sprite.
		button.iconUri.clear();
		assertEquals(List.of("RichTextSprite"), spriteKinds(button));
	}
}
