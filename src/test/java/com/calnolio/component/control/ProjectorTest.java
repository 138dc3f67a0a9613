/*
 * Checks that Projector turns items into ListViewElement projections and that ListView runs their
 * destroy actions. The built-in projectors put the item's text in a TextView child. A custom
 * projector records each destroyed item and rewrites the text when its item is updated.
 */
package com.calnolio.component.control;

import com.calnolio.base.collection.Update;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.control.listview.ListView;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.view.TextView;
import com.calnolio.document.cinema.Host;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

class ProjectorTest {

	/**
	 * Reads the text of the element's first child, which every projector here makes a TextView.
	 */
	static String text(ListViewElement element) {
		return ((TextView) element.children().first()).text.get().value;
	}

	@Test
	void projectorsTurnItemsIntoListElementsAndDestroyTheirProjections() {
		Projection<ListViewElement> projection = Projector.usingToString().project(42);
		// The text child made by usingToString is also found by the id "text".
		assertSame(projection.component.children().first(), projection.component.lookup(Qid.of("text")));
		assertEquals("42", text(projection.component));
		assertEquals("<7>", text(Projector.<Integer>usingStringSupply(i -> "<" + i + ">").project(7).component));

		List<String> destroyed = new ArrayList<>();
		WList<StringBuilder> items = WList.of(new StringBuilder("a"), new StringBuilder("b"));
		// The first function makes an element that adds the item's current text to destroyed when
		// it is torn down. The second sets the text to "updated" whenever an item changes.
		Projector<StringBuilder, ListViewElement> projector = Projector.of(
				item -> Projection.of(ListViewElement.of(TextView.of(item.toString())), () -> destroyed.add(item.toString())),
				(Update<StringBuilder> update) -> p -> ((TextView) p.component.children().first()).text.set(Text.of("updated")));
		ListView<StringBuilder> view = ListView.of(items, projector);
		Host.open(FrameRootPane.of("Projector", view).window, 200, 200);

		// Updating item 1 runs the update function on its element only.
		items.update(1, item -> item.append("!"));
		assertEquals("updated", text(view.listViewElements().get(1)));
		// Removing index 0 destroys the projection of "a" at once.
		items.extractAt(0);
		assertEquals(List.of("a"), destroyed);
		// Replacing the list with an empty one destroys what is left, which is "b!" after the
		// earlier append.
		view.list.set(WList.of());
		assertEquals(List.of("a", "b!"), destroyed);
	}
}
