/*
 * Writes component trees with Scotty and reads them back, then checks that the read tree matches
 * the written one. The read tree must contain the same component classes in the same order.
 * Rewriting it must produce identical bytes, and once hosted it must give an identical layout
 * dump. Read components must also still react to clicks, property changes and answered file
 * dialogs as built ones do. The public static helpers turn a tree into a flat pre-order list, so
 * two trees can be compared position by position and the n-th component of a type can be looked
 * up.
 */
package com.calnolio.component.container.window;

import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.Scotty;
import com.calnolio.base.string.Text;
import com.calnolio.base.string.Qid;
import com.calnolio.component.container.base.HFlow;
import com.calnolio.component.container.base.HSplitPane;
import com.calnolio.component.container.base.MultiColumnPane;
import com.calnolio.component.container.base.ScrollPane;
import com.calnolio.component.container.base.TabPane;
import com.calnolio.component.container.base.TabularHBox;
import com.calnolio.component.container.base.VFlow;
import com.calnolio.component.container.base.XYPane;
import com.calnolio.component.container.book.ListItem;
import com.calnolio.component.container.book.Section;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.component.control.button.Option;
import com.calnolio.component.control.button.OptionGroup;
import com.calnolio.component.control.button.RadioButton;
import com.calnolio.component.control.button.SwitchButton;
import com.calnolio.component.control.button.ToggleButton;
import com.calnolio.component.control.combobox.ComboBoxes;
import com.calnolio.component.control.file.DirectoryPathChooser;
import com.calnolio.component.control.file.FilePathChooser;
import com.calnolio.component.control.input.PasswordInput;
import com.calnolio.component.control.menu.Menu;
import com.calnolio.component.control.menu.MenuButton;
import com.calnolio.component.control.menu.MenuGroup;
import com.calnolio.component.control.menu.MenuTitle;
import com.calnolio.component.control.menu.SubMenu;
import com.calnolio.component.control.listview.ListViewElementIndex;
import com.calnolio.component.container.detail.DetailPane;
import com.calnolio.component.control.Projection;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.component.control.progress.ProgressBar;
import com.calnolio.component.control.slider.HSlider;
import com.calnolio.component.control.treeview.TreeView;
import com.calnolio.component.css.States;
import com.calnolio.component.css.Tags;
import com.calnolio.component.view.BusyIndicatorView;
import com.calnolio.component.view.IconView;
import com.calnolio.component.view.ImageView;
import com.calnolio.component.view.RichTextView;
import com.calnolio.component.view.ShapeView;
import com.calnolio.base.collection.tree.WTree;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.attribute.Size;
import com.calnolio.document.shape.Rectangle;
import com.calnolio.document_resource.IconUris;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.TitledPane;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.button.CheckBox;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.component.control.listview.ListView;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.view.TextView;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.PopupMenu;
import com.calnolio.document.element.window.Tooltip;
import com.calnolio.file.DirectoryPath;
import com.calnolio.file.FilePath;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static com.calnolio.component.container.window.RootPaneTest.boundsInWindow;
import static com.calnolio.component.control.button.ButtonTest.click;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class ComponentTreeSerializationTest {

	@SuppressWarnings("unchecked")
	public static <T> T roundTrip(Beamable beamable) throws IOException {
		return (T) Scotty.read(Scotty.write(beamable));
	}

	// reads the beamable back and checks that the read one writes the same fields in the same order
	@SuppressWarnings("unchecked")
	public static <T> T roundTripExactly(Beamable beamable) throws IOException {
		byte[] written = Scotty.write(beamable);
		T read = (T) Scotty.read(written);
		// Comparing the bytes proves the stated order. A field that is read but not written back,
		// or written back in another place, would change the second byte array.
		assertArrayEquals(written, Scotty.write((Beamable) read));
		return read;
	}

	/**
	 * The list starts with the root and continues with its descendants in the order the node
	 * yields them. Both trees are walked the same way, so equal lists mean equal structure.
	 */
	static List<Component> tree(Component root) {
		List<Component> all = new ArrayList<>();
		root.node().followedByDescendants().map(RNode::payload).forEach(e -> all.add((Component) e));
		return all;
	}

	static List<String> classes(Component root) {
		return tree(root).stream().map(c -> c.getClass().getSimpleName()).toList();
	}

	@SuppressWarnings("unchecked")
	public static <C> C find(Component root, Class<C> type, int index) {
		return (C) tree(root).stream().filter(type::isInstance).skip(index).findFirst().orElseThrow();
	}

	@Test
	void aWindowsComponentTreeIsReadBackAndWorksLikeTheOneWritten() throws IOException {
		// The tree covers many component kinds and gives several of them non-default state, such
		// as a collapsed TitledPane, a selected toggle, text in an input, slider value 7 and
		// progress 0.25. This lets the read-back checks tell a restored state from a default one.
		ListView<String> list = ListView.of(WList.of("a", "b", "c"));
		TitledPane titled = TitledPane.of(Text.of("Title"), TextView.of("inner"));
		titled.collapsed.set(true);
		TabPane tabs = TabPane.of();
		tabs.pages.inject(TabPane.Page.of("one", TextView.of("1")), TabPane.Page.of("two", TextView.of("2")));
		WTree<String> tree = WTree.of("root");
		tree.root().inject("leaf");
		VBox box = VBox.of(list,
			HBox.of(Button.of("Go"), CheckBox.of("check", false), ToggleButton.of("toggle", true), SwitchButton.of(false)),
			OptionGroup.of(OptionGroup.Style.H_RADIO, "a", Option.of("a", "A"), Option.of("b", "B")),
			OptionGroup.of(OptionGroup.Style.SEGMENTED, "x", Option.of("x", "X"), Option.of("y", "Y")),
			HFlow.of(TextInput.of(Text.of("abc")), PasswordInput.of(), FilePathChooser.ofOpen("open"), DirectoryPathChooser.of("dir"),
				ComboBoxes.colorComboBox()),
			titled, tabs, HSplitPane.of(TextView.of("left"), TextView.of("right")),
			VFlow.of(XYPane.of(TextView.of("xy")), ScrollPane.of(TextView.of("scroll")), MultiColumnPane.of(TextView.of("col")),
				TabularHBox.of(TextView.of("tab"))),
			Section.of("Section", ParagraphView.of("paragraph"), com.calnolio.component.container.book.List.of(ListItem.of("item"))),
			HBox.of(MessageStrip.of(MessageStrip.Type.ERROR, Text.of("error"), true), ProgressBar.of(0.25), HSlider.of(0, 10, 7)),
			HBox.of(RichTextView.of("rich"), IconView.of(Image.of(Size.of(16, 16), IconUris.URI_ICON_ALERT_OUTLINE)),
				ImageView.of(Image.of(Size.of(20, 10), IconUris.URI_ICON_ALERT_OUTLINE)), ShapeView.of(Rectangle.of(32, 16, Color.of(1, 2, 3))),
				BusyIndicatorView.of(BusyIndicatorView.Style.SAP)),
			Menu.of("menu", MenuTitle.of("title"), MenuGroup.of("group", MenuButton.of(TextView.of("p"), Qid.of("a.b"), "item")),
				SubMenu.of(TextView.of("owner"), Qid.of("a.sub"), "sub", TextView.of("inner"))),
			HBox.of(DetailPane.of(WOptional.of("detail"), value -> Projection.of(TextView.of(value))), ListViewElementIndex.of()));
		FrameRootPane root = FrameRootPane.of("Tree", box);

		// The original window is opened before writing, and its layout dump is compared with the
		// read window's below.
		Host.open(root.window, 800, 1200);
		FrameRootPane read = roundTrip(root);
		ListView<String> readList = find(read, ListView.class, 0);
		// The read ListView starts with no element components. Setting the list again builds them,
		// and the class lists below are compared only after that.
		assertEquals(0, readList.listViewElements().size());
		readList.list.set(WList.of("a", "b", "c"));
		assertEquals(classes(root), classes(read));
		// TreeView is round-tripped on its own rather than inside the box, and only its class is
		// checked.
		assertEquals(TreeView.class, roundTrip(TreeView.of(tree)).getClass());
		// The read root pane is set as its window's content again, and only then is the window
		// opened at the same 800 by 1200 size as the original.
		read.window.content.set(read);
		Host.open(read.window, 800, 1200);
		// Equal bytes from the written and the read tree, after both were hosted, show that no
		// state was lost or added. Equal layout dumps show that both trees lay out the same.
		assertArrayEquals(Scotty.write(root), Scotty.write(read));
		assertEquals(Host.projection(root.window).layoutHierarchyDump(), Host.projection(read.window).layoutHierarchyDump());

		assertEquals("abc", find(read, TextInput.class, 0).text.get().value);
		assertTrue(find(read, TitledPane.class, 0).collapsed.isTrue());
		assertTrue(find(read, ToggleButton.class, 0).states.contains(States.STATE_SELECTED));

		// A one-element array serves as a counter, because the lambda cannot assign to a local
		// variable.
		int[] fired = {0};
		find(read, Button.class, 0).onFire(e -> fired[0]++);
		click(read.window, find(read, Button.class, 0));
		assertEquals(1, fired[0]);
		click(read.window, find(read, CheckBox.class, 0));
		assertTrue(find(read, CheckBox.class, 0).selected.isTrue());
		click(read.window, find(read, SwitchButton.class, 0));
		assertTrue(find(read, SwitchButton.class, 0).selected.isTrue());
		// The horizontal radio group comes first in the tree, so radio index 1 is its "b" option,
		// and clicking it moves the group value from "a" to "b".
		click(read.window, find(read, RadioButton.class, 1));
		assertEquals("b", find(read, OptionGroup.class, 0).value.get());

		// Clicking the second list row selects it, which shows that the rebuilt elements are wired
		// to the read list's selection.
		click(read.window, find(read, ListViewElement.class, 1));
		assertEquals(1, readList.selection.get().leadingIndex());
	}

	@Test
	void rootPanesOfEveryWindowKindAndWindowDecorationsAreReadBack() throws IOException {
		// Each root pane kind is read back exactly, and the window class of each must survive:
		// Dialog settings, PopupMenu and Tooltip.
		DialogRootPane dialog = roundTripExactly(DialogRootPane.ofUndecorated("dialog", TextView.of("content")));
		assertTrue(dialog.window.undecorated.isTrue());
		assertEquals("content", ((TextView) dialog.content.get()).text.get().value);
		TextView owner = TextView.of("owner");
		assertEquals(PopupMenu.class, ((PopupMenuRootPane) roundTripExactly(PopupMenuRootPane.of(owner, TextView.of("menu")))).window.getClass());
		assertEquals(Tooltip.class, ((TooltipRootPane) roundTripExactly(TooltipRootPane.of(owner, TextView.of("tip")))).window.getClass());

		// After the read, replacing the decoration's content must swap its third child. This shows
		// that the read decoration still links its content property to its children.
		WindowDecoration decoration = roundTripExactly(WindowDecoration.of(dialog.window, Text.of("title"), TextView.of("old")));
		assertTrue(decoration.showTitleBar);
		TextView replacement = TextView.of("new");
		decoration.content.set(replacement);
		assertEquals(3, decoration.children().size());
		assertSame(replacement, decoration.children().get(2));
	}

	@Test
	void readComponentsReactAsTheBuiltOnesDo() throws IOException {
		HBox hbox = HBox.of(TextView.of("h"), TextView.of("b"));
		VBox vbox = VBox.of(TextView.of("v"), TextView.of("b"));
		ListViewElement row = ListViewElement.of(TextView.of("r"), TextView.of("b"));
		// Each container's flexible child is set to its first child. After the read, extracting
		// that child must clear flexible, which shows that the link between flexible and the
		// children list survives reading.
		hbox.flexible.set(hbox.children().first());
		vbox.flexible.set(vbox.children().first());
		row.flexible.set(row.children().first());
		VBox body = VBox.of(hbox, vbox, row, MessageStrip.of(MessageStrip.Type.WARNING, Text.of("careful"), true),
			HBox.of(FilePathChooser.ofOpen("Open"), DirectoryPathChooser.of("Dir")), TabPane.of());
		TabPane.Page second = TabPane.Page.of("Second", TextView.of("page two"));
		second.closable.set(true);
		((TabPane) body.children().last()).pages.inject(TabPane.Page.of("One", TextView.of("page one")), second);
		// Unlike the first test, this tree is written without being hosted first.
		FrameRootPane read = roundTrip(FrameRootPane.of("R", body));
		read.window.content.set(read);
		Host.open(read.window, 320, 240);
		VBox readBody = (VBox) read.content.get();
		HBox readH = (HBox) readBody.children().get(0);
		VBox readV = (VBox) readBody.children().get(1);
		ListViewElement readRow = (ListViewElement) readBody.children().get(2);
		readH.children().extract(readH.flexible.get());
		readV.children().extract(readV.flexible.get());
		readRow.children().extract(readRow.flexible.get());
		assertFalse(readH.flexible.isPresent() || readV.flexible.isPresent() || readRow.flexible.isPresent());

		MessageStrip strip = (MessageStrip) readBody.children().get(3);
		// The strip lays itself out in an inner HBox: the content sits at index 1 and is the
		// flexible child, and the close control sits at index 2.
		HBox stripLayout = (HBox) strip.children().first();
		TextView retry = TextView.of("Retry");
		strip.content.set(retry);
		assertSame(retry, stripLayout.children().get(1));
		assertSame(retry, stripLayout.flexible.get());
		// Changing the type has to swap the strip's tags, adding the ERROR tag and dropping the
		// WARNING one.
		strip.type.set(MessageStrip.Type.ERROR);
		assertTrue(strip.extras.get().tags().contains(Tags.TAG_MESSAGE_STRIP_ERROR));
		assertFalse(strip.extras.get().tags().contains(Tags.TAG_MESSAGE_STRIP_WARNING));
		// Turning closeable off hides the close control. Turning it on again and clicking the
		// control hides the whole strip.
		strip.closeable.set(false);
		assertFalse(stripLayout.children().get(2).visible.isTrue());
		strip.closeable.set(true);
		click(read.window, stripLayout.children().get(2));
		assertFalse(strip.visible.isTrue());

		HBox choosers = (HBox) readBody.children().get(4);
		FilePath file = FilePath.of(Path.of("/data/q3/report.csv"));
		// The answer is set before the click, and the dialog the click opens returns it, so the
		// chooser's path becomes that file.
		Host.answerFileDialog(file);
		click(read.window, choosers.children().get(0));
		assertEquals(file, ((FilePathChooser) choosers.children().get(0)).filePath().get());
		DirectoryPath directory = DirectoryPath.of(Path.of("/data/work"));
		Host.answerDirectoryDialog(directory);
		click(read.window, choosers.children().get(1));
		assertEquals(directory, ((DirectoryPathChooser) choosers.children().get(1)).directoryPath().get());

		TabPane tabs = (TabPane) readBody.children().get(5);
		// The first child of the tab pane holds the tab headers, so index 1 is the header of the
		// second page.
		Component tab = tabs.children().first().children().get(1);
		click(read.window, tab);
		assertEquals(1, tabs.selectedIndex.get());
		int x = boundsInWindow(tab).x;
		// A longer title on the first tab must push the second tab to the right, which shows that
		// the read headers still follow page titles.
		tabs.pages.get(0).title.set(RichText.of("First tab"));
		assertTrue(boundsInWindow(tab).x > x);
		Component closeTab = tab.children().first().children().last();
		// closable controls whether the close control is visible. Clicking it while visible
		// removes the page, leaving one of the two.
		tabs.pages.get(1).closable.set(false);
		assertFalse(closeTab.visible.isTrue());
		tabs.pages.get(1).closable.set(true);
		click(read.window, closeTab);
		assertEquals(1, tabs.pages.size());

		read.buttonBar.visible.set(true);
		read.buttonBar.closeVisible.set(true);
		Component close = read.buttonBar.buttons.children().last().children().first();
		// The bar's bottom edge lies at the window height of 240, and the close button's right
		// edge lies at the window width of 320. Clicking that button hides the read window.
		assertEquals(240, boundsInWindow(read.buttonBar.buttons).y2());
		assertEquals(320, boundsInWindow(close).x2());
		click(read.window, close);
		assertFalse(read.window.visible().isTrue());
	}
}
