/*
 * Projects a tree view as a stack layout whose first child node carries a list view, and fades
 * that list's row expanders with one shared alpha value. install hooks a listener on the first
 * child's children and uninstall removes it, so the two must run in pairs. Alpha changes, child
 * changes and install itself all lead to updateExpanderAlphas, which pushes the value to every
 * element under the list body.
 */
package com.calnolio.component.control.treeview._internal;

import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.collection.solo.WDouble;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.project.NodeProjection;
import com.calnolio.component.control.listview.ListView;
import com.calnolio.component.control.listview._internal.ListViewBodyProjection;
import com.calnolio.component.control.listview._internal.ListViewElementProjection;
import com.calnolio.component.control.treeview.TreeView;
import com.calnolio.component.layout.StackLayout;
import com.calnolio.document.cinema.movie.Interpolation;
import com.calnolio.document.cinema.movie.Movie;
import com.calnolio.document.cinema.movie.Scene;
import com.calnolio.document.cinema.projection.RegionProjection;
import com.calnolio.document.cinema.projection.peer.Target;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.css.SystemStates;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.layout.LayoutManager;

import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

public final class TreeViewProjection extends RegionProjection<StackLayout, TreeView<?>> {

	/**
	 * Starts at 0.0, so expanders stay hidden until hover or focus; every change, including each
	 * animation step, pushes the value to all rows again.
	 */
	private final WDouble expanderAlpha = WDouble.of(0.0d).onChanged(ev -> updateExpanderAlphas());
	/**
	 * Kept in a field so uninstall can remove the same instance that install added.
	 */
	private final Consumer<ListChangeEvent<RNode<NodeProjection<Component, Target>>>> childrenListener = ev -> updateExpanderAlphas();
	/**
	 * Last hover-or-focus state acted on, so a movie starts only when that state flips.
	 */
	private boolean hoverActive;

	public TreeViewProjection(LayoutManager manager, TreeView<?> source) {
		super(source.node().asBranch(), p -> new StackLayout(manager, p.source().view, p.target()));
	}

	@Override
	protected void install() {
		super.install();
		// Needs a first child; when its children change, for example when the body node appears,
		// the alpha is pushed again.
		this.node().children().first().children().onListChanged(this.childrenListener);
		// Applies the current alpha to rows that already exist.
		this.updateExpanderAlphas();
	}

	@Override
	protected void uninstall() {
		super.uninstall();
		this.node().children().first().children().offListChanged(this.childrenListener);
	}

	// fades the expanders in while hovered or focused, and out again after a delay
	protected void stateChanged() {
		final boolean focused = this.source().states.contains(SystemStates.STATE_FOCUS_WITHIN);
		// Focus within counts as hover, so a focused tree keeps its expanders shown after the
		// pointer leaves.
		final boolean hovered = this.source().states.contains(SystemStates.STATE_HOVER_WITHIN) || focused;
		if (hovered != this.hoverActive) {
			this.hoverActive = hovered;
			if (hovered) {
				// Fade-in runs linearly for 400 ms up to 1.0; the fade-out below first pauses 1000
				// ms, then takes 750 ms down to 0.0.
				Movie.of(this, "expanderAlpha").interpolation(Interpolation.LINEAR).scene(Scene.of(400).motion(this.expanderAlpha, 1.0d)).show();
			}
			else {
				Movie.of(this, "expanderAlpha").interpolation(Interpolation.LINEAR).pause(1000).scene(Scene.of(750).motion(this.expanderAlpha, 0.0d)).show();
			}
		}
	}

	/**
	 * Copies the tree's vertical gap onto the list view's extras; the first child's source must be
	 * a ListView, or the cast fails.
	 */
	@Override
	protected void update() {
		((ListView<?>) this.node().children().first().payload().source()).extras.set(e -> e.withAttributeValue(SystemAttributes.ATTRIBUTE_V_GAP, this.source().attributeValue(SystemAttributes.ATTRIBUTE_V_GAP)));
	}

	// pushes the current expander alpha to every element of the list body
	private void updateExpanderAlphas() {
		// Null while no body projection exists, and then nothing is pushed.
		@Nullable final RNode<NodeProjection<Component, Target>> body = this.node().children().first().children().firstMatchOrNull(n -> n.payload() instanceof ListViewBodyProjection);
		if (body != null) {
			// Each body child's payload must be a ListViewElementProjection, or the cast fails.
			for (final ListViewElementProjection p : body.children().map(n -> (ListViewElementProjection) n.payload())) {
				p.updateExpanderAlpha(this.expanderAlpha.get());
			}
		}
	}

}
