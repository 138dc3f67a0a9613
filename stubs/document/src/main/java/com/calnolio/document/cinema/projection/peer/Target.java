// Plain stand-in for the renderer: the render target of one projection (sprites, pointer, focus, visibility, peer).
package com.calnolio.document.cinema.projection.peer;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.RInt;
import com.calnolio.base.collection.solo.ROptional;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.collection.tree.project.NodeProjection;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.peer.sprite.Sprite;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.layout.Scrollable;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class Target implements Scrollable {

	public final ComponentProjection<?, ?> projection;
	public final Component component;
	public final MouseManager mouseManager = new MouseManager();
	public final WBoolean hoverBarrier = WBoolean.ofFalse();
	public final WOptional<Peer> peer = WOptional.of();
	public final WListSet<Sprite> sprites = WListSet.of();
	private final WBoolean effectivelyVisible = WBoolean.ofFalse();
	private final Consumer<Object> visibility = e -> updateVisibility();
	@Nullable Target parent;

	private Target(ComponentProjection<?, ?> projection) {
		this.projection = projection;
		this.component = projection.source();
	}

	public static Target of(ComponentProjection<?, ?> projection) {
		return new Target(projection);
	}

	public void attach(@Nullable Target parent, Peer peer) {
		this.parent = parent;
		this.peer.set(peer);
		component.visible.onChanged(visibility);
		if (parent != null)
			parent.effectivelyVisible.onChanged(visibility);
		updateVisibility();
	}

	public void detach() {
		Peer p = peer.get();
		p.forget(this);
		component.visible.offChanged(visibility);
		if (parent != null)
			parent.effectivelyVisible.offChanged(visibility);
		peer.clear();
		updateVisibility();
	}

	private void updateVisibility() {
		effectivelyVisible.set(peer.isPresent() && component.visible.isTrue() && (parent == null || parent.effectivelyVisible.isTrue()));
	}

	public Peer peer() {
		return peer.get();
	}

	public RBoolean effectivelyVisible() {
		return effectivelyVisible;
	}

	public boolean isEffectivelyFocusable() {
		return component.focusable.isTrue() && component.isEnabled() && effectivelyVisible.isTrue();
	}

	public void requestFocus() {
		if (peer.isPresent() && isEffectivelyFocusable())
			peer.get().focus(this);
	}

	public ObjectIterable<Target> followedByVirtualDescendants() {
		List<Target> all = new ArrayList<>();
		collect(all);
		return ObjectIterable.of(all.toArray(new Target[0]));
	}

	void collect(List<Target> into) {
		into.add(this);
		for (NodeProjection<Component, Target> child : projection.childProjections())
			child.target().collect(into);
	}

	public RInt scrollX() {
		return component.scrollX;
	}

	public RInt scrollY() {
		return component.scrollY;
	}

	public PxBounds calcBoundsInPeer() {
		PxBounds own = component.view.get().boundsInParent();
		if (parent == null)
			return own;
		PxBounds p = parent.calcBoundsInPeer();
		return own.move(p.x, p.y);
	}

	public final class MouseManager {
		private final WOptional<PxPoint> location = WOptional.of();
		private final WBoolean hover = WBoolean.ofFalse();

		public ROptional<PxPoint> locationInLocal() {
			return location;
		}

		public RBoolean hover() {
			return hover;
		}

		void update(@Nullable PxPoint pointInPeer, boolean hovered) {
			if (pointInPeer == null) {
				location.clear();
			} else {
				location.set(Peer.local(Target.this, pointInPeer));
			}
			hover.set(hovered);
		}
	}
}
