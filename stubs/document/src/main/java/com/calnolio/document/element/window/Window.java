// Stand-in for com.calnolio.document.element.window: a top-level surface hosting a root component, with bounds and visibility.
package com.calnolio.document.element.window;

import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Text;
import com.calnolio.document.attribute.WindowBounds;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component._internal.InternalComponentTrojan;
import com.calnolio.document.layout.LayoutPref;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

import org.jetbrains.annotations.Nullable;

public abstract class Window implements Beamable {
	public static final BeamInfo<Window> BEAM_INFO = BeamInfo.ofAbstract(Window.class, Component.MODULE_ID, 10);
	private static final Map<Component, Window> HOSTS = new WeakHashMap<>();
	private static final WList<Window> SHOWING = WList.of();

	private final Text title;
	public final WOptional<Component> content = WOptional.of();
	public final WObject<WindowBounds> bounds = WObject.of(WindowBounds.of(PxBounds.of(0, 0, 0, 0)));
	private final WBoolean visible = WBoolean.ofFalse();
	private final Surface surface = new Surface();

	protected Window(String title) {
		this.title = Text.of(title);
		init();
	}

	protected Window(BeamableObjectReader reader) throws IOException {
		this.title = reader.position("title").readBeamableParticle(Text.BEAM_INFO);
		bounds.set(WindowBounds.of(PxBounds.of(reader.position("x").readInt(), reader.position("y").readInt(),
				reader.position("width").readInt(), reader.position("height").readInt())));
		init();
	}

	protected static void $write(Window window, ValueWriter writer) throws IOException {
		PxBounds b = window.bounds.get().boundsOnScreen;
		writer.writeBeamableParticle(window.title).writeInt(b.x).writeInt(b.y).writeInt(b.width).writeInt(b.height);
	}

	private void init() {
		content.onChanged(e -> {
			if (e.isOldValuePresent()) HOSTS.remove(e.oldValue());
			if (e.isNewValuePresent()) HOSTS.put(e.newValue(), this);
		});
		visible.onChanged(e -> {
			if (e.isTrue()) SHOWING.inject(this);
			else SHOWING.extract(this);
		});
	}

	public static @Nullable Window hosting(Component root) {
		return HOSTS.get(root);
	}

	public static RList<Window> showing() {
		return SHOWING;
	}

	public WBoolean visible() {
		return visible;
	}

	public void hide() {
		visible.set(false);
	}

	// Every window has its own surface; a popup's holds the popup menu opened from within it (a sub menu).
	public Surface surface() {
		return surface;
	}

	public void pack(boolean shrink) {
		@Nullable Component root = content.getOrNull();
		@Nullable ComponentProjection<?, ?> projection = root == null ? null : InternalComponentTrojan.projection(root);
		if (projection == null) return;
		LayoutPref pref = projection.layout.layoutPref(PxSize.of(Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2));
		PxBounds b = bounds.get().boundsOnScreen;
		int width = shrink ? pref.width : Math.max(pref.width, b.width), height = shrink ? pref.height : Math.max(pref.height, b.height);
		bounds.set(WindowBounds.of(PxBounds.of(b.x, b.y, width, height)));
	}
}
