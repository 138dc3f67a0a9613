/*
 * Root pane hosted by a frame. The factory creates a Frame with the given title, constructs the
 * pane, and only then sets the pane as the frame's content. The constructor itself just delegates
 * to RootPane, which builds the content wrapper and button bar. Beam reading and writing delegate
 * to RootPane, with an element reader or writer that treats the window as a Frame.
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
import com.calnolio.document.element.window.Frame;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A root pane hosted by a frame, containing a component as inner content.
 */
@EnhancedBySuperJava
public final class FrameRootPane extends RootPane<Frame> {

	/**
	 * A null content leaves the center of the pane empty.
	 */
	public static FrameRootPane of(String title, @Nullable Component content) {
		final Frame frame = Frame.of(title);
		final FrameRootPane rootPane = new FrameRootPane(frame, content);

		// let the frame host this root pane
		frame.content.set(rootPane);

		// The returned pane is already the frame's content.
		return rootPane;
	}

	/**
	 * Does not attach itself to the frame; callers other than of must set frame.content
	 * themselves.
	 */
	@EnhancedBySuperJava private FrameRootPane(@NotNull Frame frame, @Nullable Component contents) {
		super(frame, contents);

		// validate class structure
		BEAM_INFO.validate(this);
	}

	// ########## BEAMABLE ##########
	static public final BeamInfo<FrameRootPane> BEAM_INFO =  BeamInfo.of(FrameRootPane.class, 779, 5833);
	@GeneratedBySuperJava @Override public BeamId beamId() { return BEAM_INFO.beamId(); }

	/**
	 * The generic reader at index 0 reads RootPane's window field as a Frame.
	 */
	@GeneratedBySuperJava protected FrameRootPane(BeamableObjectReader reader) throws IOException {
		super(reader, new com.calnolio.base.scotty.underthehood.GenericReader<?>[] { newFrameReader -> newFrameReader.readBeamable(Frame.class)});

		reader.validate(this, BEAM_INFO);
	}

	/**
	 * Passes RootPane the writer for its window, written as a beamable element.
	 */
	@GeneratedBySuperJava static protected void $write(FrameRootPane bean, ValueWriter writer) throws IOException {
		RootPane.$write(bean, writer, new GenericWriter<?>[] { (w, element) -> { w.writeBeamable((Beamable) element); }});
	}
	// ########## /BEAMABLE ##########

}
