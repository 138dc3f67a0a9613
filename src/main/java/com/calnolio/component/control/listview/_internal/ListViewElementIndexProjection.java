/*
 * Shows a list element's position as text, displaying a counter value plus one. It listens to the
 * counter while installed and re-runs update on each change. It tracks the projection's text style
 * when state changes.
 */
package com.calnolio.component.control.listview._internal;

import com.calnolio.base.collection.solo.RInt;
import com.calnolio.base.string.Text;
import com.calnolio.component._internal.SpriteLayout;
import com.calnolio.component.control.listview.ListViewElementIndex;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.peer.sprite.TextSprite;
import com.calnolio.document.layout.LayoutManager;

/**
 * the projection for a {@link ListViewElementIndex}
 */
public final class ListViewElementIndexProjection extends ComponentProjection<SpriteLayout<TextSprite>, ListViewElementIndex> {

	/**
	 * Shared position value; update shows it plus one, so a counter of 0 displays "1".
	 */
	private final RInt counter;

	public ListViewElementIndexProjection(LayoutManager layoutManager, ListViewElementIndex source, RInt counter) {
		// The sprite starts with empty text and gets its number only on the first update.
		super(false, false, source.node(), np ->
				new SpriteLayout<>(layoutManager, source.view, new TextSprite(np.target(), Text.EMPTY, np.textStyle())));

		this.counter = counter;
	}

	@Override
	protected void install() {
		super.install();

		// Registered after the base install so counter changes trigger an update only while
		// installed.
		counter.onChanged(callUpdate());
	}

	@Override
	protected void uninstall() {
		super.uninstall();

		// Removes the listener added in install so an uninstalled projection no longer reacts to
		// the counter.
		counter.offChanged(callUpdate());
	}

	@Override
	protected void update() {
		layout.sprite.setText(Text.of(String.valueOf(counter.get() + 1)));
	}

	@Override
	protected void stateChanged() {
		// Style changes reach the sprite only here, since update sets just the text.
		layout.sprite.setTextStyle(textStyle());
	}
}
