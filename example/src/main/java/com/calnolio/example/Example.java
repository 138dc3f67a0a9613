/*
 * Builds a small demo: a row of three labels above a border pane whose five regions each hold a
 * label. It places them in a frame, opens it at 400 by 300 and prints the layout hierarchy dump.
 */
package com.calnolio.example;

import com.calnolio.component.container.base.BorderPane;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.view.TextView;
import com.calnolio.document.cinema.Host;

public final class Example {

	public static void main(String[] args) {
		BorderPane borderPane = BorderPane.of();
		borderPane.top.set(TextView.of("Top"));
		borderPane.left.set(TextView.of("Left"));
		borderPane.center.set(TextView.of("Center"));
		borderPane.right.set(TextView.of("Right"));
		borderPane.bottom.set(TextView.of("Bottom"));

		VBox content = VBox.of(HBox.of(TextView.of("One"), TextView.of("Two"), TextView.of("Three")), borderPane);
		// Marks the border pane as the column's flexible child.
		content.flexible.set(borderPane);

		FrameRootPane rootPane = FrameRootPane.of("Example", content);
		System.out.println(Host.open(rootPane.window, 400, 300).layoutHierarchyDump());
	}
}
