/*
 * Serializes a frame of shape views and reads it back, then checks that the copy lays out exactly
 * as the original. The views show an ellipse, a circle with a per-state style, a polygon with an
 * ascent, a polyline, and a shape that becomes a group when selected. Both trees are opened in
 * same-sized windows and their layout hierarchy dumps are compared as a whole. One direct width
 * check follows on the read-back tree.
 */
package com.calnolio.component.view;

import com.calnolio.base.collection.list.IList;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.css.States;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.EllipseStyle;
import com.calnolio.document.attribute.Point;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.RectangleStyle;
import com.calnolio.document.attribute.SolidStroke;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.shape.Circle;
import com.calnolio.document.shape.Ellipse;
import com.calnolio.document.shape.Group;
import com.calnolio.document.shape.Polygon;
import com.calnolio.document.shape.Polyline;
import com.calnolio.document.shape.Rectangle;
import com.calnolio.document.shape.Shape;
import org.junit.jupiter.api.Test;

import java.io.IOException;

import static com.calnolio.component.container.window.ComponentTreeSerializationTest.find;
import static com.calnolio.component.container.window.ComponentTreeSerializationTest.roundTripExactly;
import static org.junit.jupiter.api.Assertions.assertEquals;

class ShapeViewSerializationTest {

	@Test
	void shapeViewsOfEllipsesPolygonsAndPerStateShapesAreReadBack() throws IOException {
		Stateful<EllipseStyle> ellipseStyle = Stateful.of(EllipseStyle.of(Color.WHITE, SolidStroke.of(Color.BLACK)))
			.with(EllipseStyle.of(Color.BLACK), States.STATE_SELECTED).build();
		// The rectangle small is used in both states: alone by default, and inside a Group with a
		// 30×5 ellipse when STATE_SELECTED applies.
		Rectangle small = Rectangle.of(10, 10, Stateful.of(RectangleStyle.of(Color.WHITE)).with(RectangleStyle.of(Color.BLACK), States.STATE_SELECTED).build());
		HBox box = HBox.of(ShapeView.of(Ellipse.of(20, 12, Color.of(1, 2, 3))), ShapeView.of(Circle.of(Point.of(8, 8), Quantum.px(8), ellipseStyle)),
			ShapeView.of(Polygon.of(IList.of(Point.of(0, 0), Point.of(14, 0), Point.of(7, 9)), Color.of(4, 5, 6)).withAscent(6)),
			ShapeView.of(Polyline.of(IList.of(Point.of(0, 0), Point.of(12, 4)), SolidStroke.of(Color.BLACK))),
			ShapeView.of(Stateful.<Shape<?>>of(small).with(Group.of(small, Ellipse.of(30, 5, Color.BLACK)), States.STATE_SELECTED).build()));
		FrameRootPane root = FrameRootPane.of("shapes", box);
		// The copy is made from the root before the original window is opened.
		FrameRootPane read = roundTripExactly(root);
		Host.open(root.window, 400, 100);
		read.window.content.set(read);
		Host.open(read.window, 400, 100);
		// Both windows are opened at 400×100, so equal dumps mean the read-back tree gives the
		// same layout as the original.
		assertEquals(Host.projection(root.window).layoutHierarchyDump(), Host.projection(read.window).layoutHierarchyDump());
		// Index 0 is the first ShapeView, which shows the 20×12 ellipse, so its read-back view
		// must be 20 wide.
		assertEquals(20, find(read, ShapeView.class, 0).view.get().boundsInParent().width);
	}
}
