/*
 * Shared base for root panes of frames, dialogs and popup menus. It holds the hosting window, an
 * observable content slot, a button bar bound to the window and a private BorderPane that is its
 * only child. Each content value is wrapped in a new StackPane tagged by window kind and placed in
 * the border pane's center. The button bar's buttons go to the bottom, with a gap of zero. The
 * beam writer emits the Region state, window, content, button bar and border pane in that order,
 * and the reading constructor reads them back in the same order. It then re-registers the content
 * listener and rebinds the button bar to the restored window.
 */
package com.calnolio.component.container.window;

import com.calnolio.base.collection.solo.OptionalChangeEvent;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.base.BorderPane;
import com.calnolio.component.container.base.StackPane;
import com.calnolio.component.container.window._internal.RootPaneProjection;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.css.SystemTags;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Region;
import com.calnolio.document.element.window.Dialog;
import com.calnolio.document.element.window.Frame;
import com.calnolio.document.element.window.PopupMenu;
import com.calnolio.document.element.window.Tooltip;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This is the shared layout for all surfaces that contain a (main) window. The window is supposed to contain the
 * content of this root pane.
 */
@EnhancedBySuperJava
public abstract class RootPane<WINDOW extends Window> extends Region {

	// window hosting this root pane
	public final WINDOW window;

	// centered content of the rootPane (inner content)
	public final WOptional<Component> content;

	/**
	 * Built from the window in the normal constructor and rebound with listen after reading.
	 */
	@NotNull public final ButtonBar buttonBar;

	/**
	 * Sole child of this pane; content goes to its center and the button bar to its bottom.
	 */
	private final BorderPane borderPane;

	@EnhancedBySuperJava protected RootPane(@NotNull WINDOW window, @Nullable Component content) {
		this.content = WOptional.of();

		// The listener is registered before content is set, so non-null initial content is wrapped
		// like any later value. It reads borderPane and window, which is why both are assigned
		// before content.set; moving that call earlier would make the listener touch a null field.
		this.content.onChanged(this::onContentChanged);

		this.borderPane = BorderPane.of();

		// setup members
		this.window = window;
		this.content.set(content);
		// The bar is bound to the window it was given.
		this.buttonBar = new ButtonBar(window);

		// append content of root pane
		this.children0().inject(this.borderPane);

		// add button bar to bottom
		this.borderPane.bottom.set(this.buttonBar.buttons);

		// Overrides the border pane's gap attribute with zero, so center and bottom sit with no
		// gap.
		this.borderPane.extras.set(extras -> extras.withAttributeValue(SystemAttributes.ATTRIBUTE_GAP, Quantum.ZERO));

		// validate class structure
		BEAM_INFO.validate(this);
	}

	@Override public final SupportedAttributes supportedAttributes() { return COMPONENT_SUPPORTED_ATTRIBUTES; }

	@Override protected final ComponentProjection<?, ?> createProjection(LayoutManager layoutManager) {
		return new RootPaneProjection(layoutManager, this);
	}

	/**
	 * Builds a fresh StackPane for each new value. For example, a Frame or Dialog window gets the
	 * frame-or-dialog tag, a PopupMenu gets the popup-menu tag, and any other window gets no tag.
	 * An empty value clears the center.
	 */
	private void onContentChanged(OptionalChangeEvent<Component> ocEvent) {
		if (ocEvent.isNewValuePresent()) {
			final StackPane stackPane = StackPane.of(ocEvent.newValue());

			if (this.window instanceof PopupMenu) {
				stackPane.presentTag(SystemTags.TAG_WINDOW_ROOT_PANE_POPUP_MENU);
			} else if (this.window instanceof Frame || this.window instanceof Dialog) {
				stackPane.presentTag(SystemTags.TAG_WINDOW_ROOT_PANE_FRAME_OR_DIALOG);
			} else {
				// Checked only when assertions are enabled; otherwise other window types get an
				// untagged wrapper.
				assert this.window instanceof Tooltip;
			}

			// add content of root pane
			this.borderPane.center.set(stackPane);
		} else {
			this.borderPane.center.clear();
		}
	}

	// ########## BEAMABLE ##########
	static public final BeamInfo<RootPane> BEAM_INFO =  BeamInfo.ofAbstract(RootPane.class, 779, 5832);

	/**
	 * Reads fields in the order $write emits them; the window's concrete type comes from the
	 * subclass's reader at index 0.
	 */
	@GeneratedBySuperJava protected RootPane(BeamableObjectReader reader, GenericReader[] typeParamReaders) throws IOException {
		super(reader);

		ValueReader valueReader = reader.position("window");

		this.window = (WINDOW) typeParamReaders[0].read(valueReader);

		// Re-registers the listener on the restored optional; the reader does not replay it, so
		// the restored border pane is relied on to already hold the wrapped content.
		this.content = valueReader.<WOptional<Component>>readBeamable(WOptional.class, new GenericReader<?>[] { elementReader -> elementReader.readBeamable(Component.class)}).onChanged(this::onContentChanged);

		this.buttonBar = valueReader.readBeamable(ButtonBar.class);
		// Repeats the binding the normal constructor gets from new ButtonBar(window).
		this.buttonBar.listen(this.window);

		this.borderPane = valueReader.readBeamable(BorderPane.class);

		reader.validate(this, BEAM_INFO);
	}

	/**
	 * The order window, content, button bar, border pane must match the reading constructor
	 * exactly.
	 */
	@GeneratedBySuperJava static protected <WINDOW extends Window> void $write(RootPane<WINDOW> bean, ValueWriter writer, GenericWriter[] typeParamWriters) throws IOException {
		Region.$write(bean, writer);

		typeParamWriters[0].write(writer, bean.window);

		writer.writeBeamable(bean.content, new GenericWriter<?>[] { (w, element) -> { w.writeBeamable((Beamable) element); }}).writeBeamable(bean.buttonBar).writeBeamable(bean.borderPane);
	}
	// ########## /BEAMABLE ##########

}
