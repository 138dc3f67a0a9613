// Stand-in for com.calnolio.document.element.window: an owner-anchored transient window.
package com.calnolio.document.element.window;

import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.document.attribute.WindowBounds;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.element.Element;
import com.calnolio.document.element.component.Component;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

public abstract class Popup extends Window {
	private final @Nullable Component owner;
	private @Nullable Popup child;

	protected Popup(Component owner) {
		super("");
		this.owner = owner;
		init();
	}

	protected Popup(BeamableObjectReader reader) throws IOException {
		super(reader);
		this.owner = reader.position("owner").readBeamable(Component.class);
		init();
	}

	protected static void $write(Popup popup, ValueWriter writer) throws IOException {
		Window.$write(popup, writer);
		writer.writeBeamable(popup.owner);
	}

	private void init() {
		visible().onChanged(e -> {
			if (e.isFalse() && child != null) child.hide();
		});
	}

	public void show(ShowPolicy policy) {
		@Nullable Popup parent = owner == null ? null : ownerWindow() instanceof Popup p ? p : null;
		if (parent != null) {
			if (parent.child != null && parent.child != this) parent.child.hide();
			parent.child = this;
		}
		beforeShow(parent == null);
		visible().set(true);
		pack(false);
		PxBounds anchor = ownerBoundsOnScreen();
		PxBounds b = bounds.get().boundsOnScreen;
		PxPoint at = policy.mouseLocation != null ? PxPoint.of(anchor.x + policy.mouseLocation.x, anchor.y + policy.mouseLocation.y)
				: policy == ShowPolicy.RIGHT_OF_OWNER ? PxPoint.of(anchor.x2(), anchor.y)
				: policy == ShowPolicy.ABOVE_OWNER ? PxPoint.of(anchor.x, anchor.y - b.height) : PxPoint.of(anchor.x, anchor.y2());
		bounds.set(WindowBounds.of(PxBounds.of(at.x, at.y, b.width, b.height)));
	}

	void beforeShow(boolean topLevel) {
	}

	@Nullable Window ownerWindow() {
		if (owner == null) return null;
		Element root = owner;
		while (root instanceof Component c && c.node().hasParent()) root = c.node().parent().payload();
		return root instanceof Component c ? Window.hosting(c) : null;
	}

	private PxBounds ownerBoundsOnScreen() {
		if (owner == null) return PxBounds.of(0, 0, 0, 0);
		PxBounds own = owner.view.get().boundsInParent();
		int x = own.x, y = own.y;
		for (Element e = owner; e instanceof Component c && c.node().hasParent(); ) {
			e = c.node().parent().payload();
			if (e instanceof Component p) {
				PxBounds b = p.view.get().boundsInParent();
				x += b.x;
				y += b.y;
			}
		}
		@Nullable Window window = ownerWindow();
		PxBounds screen = window == null ? PxBounds.of(0, 0, 0, 0) : window.bounds.get().boundsOnScreen;
		return PxBounds.of(screen.x + x, screen.y + y, own.width, own.height);
	}

	public static final class ShowPolicy {
		public static final ShowPolicy UNDER_OWNER = new ShowPolicy(null);
		public static final ShowPolicy ABOVE_OWNER = new ShowPolicy(null);
		public static final ShowPolicy RIGHT_OF_OWNER = new ShowPolicy(null);
		final @Nullable PxPoint mouseLocation;

		private ShowPolicy(@Nullable PxPoint mouseLocation) {
			this.mouseLocation = mouseLocation;
		}

		public static ShowPolicy atMouseLocation(PxPoint locationInLocal) {
			return new ShowPolicy(locationInLocal);
		}
	}
}
