/*
 * Root pane hosted by a popup menu. The factory builds a PopupMenu for the given target component,
 * constructs the pane, and then sets the pane as the popup's content. The constructor only
 * delegates to RootPane; because the window is a PopupMenu, content there is wrapped in a
 * StackPane tagged for popup menus. Beam reading and writing delegate to RootPane with a PopupMenu
 * element reader or writer.
 */
package com.calnolio.component.container.window;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.PopupMenu;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A popup root pane is a pane containing a component as inner content. It is hosted by a popup menu.
 */
@EnhancedBySuperJava
public final class PopupMenuRootPane extends RootPane<PopupMenu> {

	/**
	 * The target is handed only to PopupMenu.of; a null contents leaves the center empty.
	 */
	public static PopupMenuRootPane of(@NotNull Component target, @Nullable Component contents) {
		final PopupMenu popup = PopupMenu.of(target);
		final PopupMenuRootPane rootPane = new PopupMenuRootPane(popup, contents);

		// let the popup host this root pane
		popup.content.set(rootPane);

		return rootPane;
	}

	/**
	 * Does not attach itself to the popup; only the factory sets popup.content.
	 */
	@EnhancedBySuperJava private PopupMenuRootPane(@NotNull PopupMenu popup, @Nullable Component contents) {
		super(popup, contents);

		// validate class structure
		BEAM_INFO.validate(this);
	}

	// ########## BEAMABLE ##########
	static public final BeamInfo<PopupMenuRootPane> BEAM_INFO =  BeamInfo.of(PopupMenuRootPane.class, 779, 5834);
	@GeneratedBySuperJava @Override public BeamId beamId() { return BEAM_INFO.beamId();}

	/**
	 * The generic reader at index 0 reads RootPane's window field as a PopupMenu.
	 */
	@GeneratedBySuperJava protected PopupMenuRootPane(BeamableObjectReader reader) throws IOException {
		super(reader, new com.calnolio.base.scotty.underthehood.GenericReader<?>[] { newPopupReader -> newPopupReader.readBeamable(PopupMenu.class)});

		reader.validate(this, BEAM_INFO);
	}

	/**
	 * Passes RootPane the writer for its window, written as a beamable element.
	 */
	@GeneratedBySuperJava static protected void $write(PopupMenuRootPane bean, ValueWriter writer) throws IOException {
		RootPane.$write(bean, writer, new GenericWriter<?>[] { (w, element) -> { w.writeBeamable((Beamable) element); }});
	}
	// ########## /BEAMABLE ##########

}
