/*
 * Draws a shape view through a ShapeSprite and answers geometry and hover queries from it. The
 * shape field holds a state-dependent value: the constructor seeds the sprite with its default,
 * while update picks the value for the view's current states and also applies the scale. install
 * and uninstall attach and detach listeners on both shape and scale, and stateChanged lets the
 * sprite react to state changes.
 */
package com.calnolio.component.view._internal;

import com.calnolio.component._internal.SpriteLayout;
import com.calnolio.component.view.ShapeView;
import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.peer.sprite.ShapeSprite;
import com.calnolio.document.layout.LayoutManager;

public final class ShapeViewProjection extends ComponentProjection<SpriteLayout<ShapeSprite>, ShapeView> {

	public ShapeViewProjection(LayoutManager layoutManager, ShapeView source) {
		super(false, false, source.node(), projection -> new SpriteLayout<>(layoutManager, source.view,
			new ShapeSprite(projection.target(),
				source.states,
				source.shape.get().defaultValue()
			)
		));
	}

	public boolean isNormalizedRectangle() {
		return layout.sprite.isNormalizedRectangle();
	}

	/**
	 * A position counts as a hover trigger exactly when the sprite's shape contains it.
	 */
	public boolean isHoverTrigger(PxPoint position) {
		return layout.sprite.contains(position);
	}

	@Override
	protected void install() {
		super.install();
		source().shape.onChanged(callUpdate());
		source().scale.onChanged(callUpdate());
	}

	@Override
	protected void uninstall() {
		super.uninstall();
		source().shape.offChanged(callUpdate());
		source().scale.offChanged(callUpdate());
	}

	@Override
	protected void update() {
		// Resolves the shape for the current states, unlike the constructor, which uses the
		// default value.
		layout.sprite.setShape(source().shape.get().get(source().states));
		layout.sprite.setScale(source().scale.get());
	}

	@Override
	protected void stateChanged() {
		layout.sprite.handleStateChanged();
	}
}
