/*
 * Checks that image, icon and shape views take the size of what they show once the window is open.
 * It also checks that they resize when their image or scale is changed later. Each view is built
 * with explicit sizes, and every asserted width and height follows from those sizes or from the
 * scale.
 */
package com.calnolio.component.view;

import com.calnolio.base.io.Uri;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.attribute.Size;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.css.SystemStates;
import com.calnolio.document.shape.Rectangle;
import com.calnolio.document.shape.Shape;
import org.junit.jupiter.api.Test;

import static com.calnolio.component.container.base.HBoxTest.bounds;
import static org.junit.jupiter.api.Assertions.assertEquals;

class ImageViewTest {

	/**
	 * The same resource backs every image here; the asserted sizes match the Size each image is
	 * built with.
	 */
	static final Uri URI = Uri.ofResource("com.calnolio.component", "picture.png");

	@Test
	void imageIconAndShapeViewsTakeTheSizeOfWhatTheyShow() {
		ImageView image = ImageView.of(Size.of(30, 20), URI);
		IconView icon = IconView.of(Image.of(Size.of(16, 16), URI));
		// The base shape is a 10×10 rectangle, and the STATE_ENABLED variant is 12×6; the asserts
		// expect 12×6, so the enabled variant is the one shown in an open window.
		Stateful<Shape<?>> shapes = Stateful.of((Object) Rectangle.of(10, 10, Color.BLACK))
			.with(Rectangle.of(12, 6, Color.BLACK), SystemStates.STATE_ENABLED).build();
		ShapeView shape = ShapeView.of(shapes);
		Host.open(FrameRootPane.of("views", HBox.of(image, icon, shape)).window, 400, 100);
		// The actual x and y are reused in the expected bounds, so only the 30×20 width and height
		// are really checked.
		assertEquals(PxBounds.of(bounds(image).x, bounds(image).y, 30, 20), bounds(image));
		assertEquals(16, bounds(icon).width);
		assertEquals(12, bounds(shape).width);
		assertEquals(6, bounds(shape).height);

		image.image.set(Image.of(Size.of(40, 25), URI));
		icon.image.set(Image.of(Size.of(24, 24), URI));
		// Scale 2 doubles the enabled 12×6 rectangle, so the asserts expect 24×12.
		shape.scale.set(2);
		assertEquals(40, bounds(image).width);
		assertEquals(25, bounds(image).height);
		assertEquals(24, bounds(icon).width);
		assertEquals(24, bounds(shape).width);
		assertEquals(12, bounds(shape).height);
	}
}
